/*
 * Holds one topic's id, title, image URL and "more" URL as public fields; the constructor only
 * assigns them, and the no-argument form leaves all of them null.
 */
package com.solnovel.lightapp.model.items;

public class TopicItem {
	
	public String topicId;
	public String topicTitle;
	public String topicImageUrl;
	public String topicMoreUrl;
	
	public TopicItem() {
		
	}
	
	public TopicItem(String topicId, String topicTitle, String topicImageUrl, String topicMoreUrl) {
		this.topicId = topicId;
		this.topicTitle = topicTitle;
		this.topicImageUrl = topicImageUrl;
		this.topicMoreUrl = topicMoreUrl;
		
	}
	
	

}
