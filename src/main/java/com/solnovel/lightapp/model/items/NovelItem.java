/*
 * Plain holder for one novel: an id, title, page address and cover image address. These are set by
 * the four-argument constructor or directly on the public fields.
 */
package com.solnovel.lightapp.model.items;

public class NovelItem {
	public String id;
	public String novelTitle;
	public String novelUrl;
	public String novelImageUrl;
	
	public NovelItem(){
	}
	
	public NovelItem(String id, String novelTitle, String novelUrl, String novelImageUrl){
		this.id = id;
		this.novelTitle = novelTitle;
		this.novelUrl = novelUrl;
		this.novelImageUrl = novelImageUrl;
	}
}
