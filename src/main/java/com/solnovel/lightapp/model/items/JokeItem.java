/*
 * Serializable joke record. The id, title, info, link, icon and image list are public fields,
 * while the content and raw image JSON are reached through accessors.
 */
package com.solnovel.lightapp.model.items;

import java.io.Serializable;
import java.util.List;

/**
 * 笑话：标题、内容、链接和图片
 */
public class JokeItem implements Serializable {
	/**
	 * Fixed, so serialized instances stay readable as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	public String id;
	public String title;
	public String info;
	public String href;
	public String icon;
	public List<ImageItem> images;
	private String content;
	/** 图片的原始 JSON，传给看图页 */
	private String jsonImgs;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getJsonImgs() {
		return jsonImgs;
	}

	public void setJsonImgs(String jsonImgs) {
		this.jsonImgs = jsonImgs;
	}

	public void setImages(List<ImageItem> images) {
		this.images = images;
	}
}
