/*
 * Holds one pulled feed item as a mutable bean and turns it into a JSON object. Callers fill it
 * through the setters and read it through the getters. toJson writes each field under a fixed key,
 * so its output mirrors whatever state the setters last left. The two flags isShow and isClick
 * start as true and false on a fresh bean.
 */
package com.solnovel.lightapp.model.items;

import org.json.JSONException;
import org.json.JSONObject;

public class PullDataBean {
    public String id;
    private String title;
    private String from;
    private String readCount;
    private String time;
    private String intro;
    private String image;
    private String url;
    /**
     * Boxed, so setIsShow can store null, and toJson then drops the isShow key instead of writing
     * true.
     */
    private Boolean isShow = true;//记录是否展示
    private String picFormat;
    /**
     * like and dislike are primitives starting at 0, so they always appear in the JSON, unlike the
     * String counts readCount and shareCount, which vanish when null.
     */
    private int like;
    private int dislike;
    private String shareCount;
    private String author;
    private String authorAvater;
    private Boolean isClick = false;//记录是否点击
    private String gifUrl;

    public String getAuthor() {
        return author;
    }

    public String getAuthorAvater() {
        return authorAvater;
    }

    public int getDislike() {
        return dislike;
    }

    public String getFrom() {
        return from;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getIntro() {
        return intro;
    }

    public Boolean getIsClick() {
        return isClick;
    }

    public Boolean getIsShow() {
        return isShow;
    }

    public int getLike() {
        return like;
    }

    public String getPicFormat() {
        return picFormat;
    }

    public String getReadCount() {
        return readCount;
    }

    public String getShareCount() {
        return shareCount;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAuthorAvater(String authorAvater) {
        this.authorAvater = authorAvater;
    }

    public void setDislike(int dislike) {
        this.dislike = dislike;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    /**
     * Accepts null because the field is a boxed Boolean; getIsClick then returns null, and a
     * caller unboxing it to boolean would throw NullPointerException.
     */
    public void setIsClick(Boolean click) {
        isClick = click;
    }

    public void setIsShow(Boolean show) {
        isShow = show;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public void setPicFormat(String picFormat) {
        this.picFormat = picFormat;
    }

    public void setReadCount(String readCount) {
        this.readCount = readCount;
    }

    public void setShareCount(String shareCount) {
        this.shareCount = shareCount;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Builds a new JSONObject on each call. org.json removes a key when its value is null, so any
     * unset String field is simply absent rather than written as JSON null.
     */
    public JSONObject toJson() {
        JSONObject jb = new JSONObject();
        try {
            jb.put("id", getId());
            jb.put("title", getTitle());
            jb.put("from", getFrom());
            jb.put("readCount", getReadCount());
            jb.put("time", getTime());
            jb.put("intro", getIntro());
            // The image field is written under the key imgUrl, not image, so consumers must read
            // that name.
            jb.put("imgUrl", getImage());
            jb.put("url", getUrl());
            jb.put("isShow", getIsShow());
            jb.put("picFormat", getPicFormat());
            jb.put("like", getLike());
            jb.put("dislike", getDislike());
            jb.put("shareCount", getShareCount());
            jb.put("author", getAuthor());
            jb.put("authorAvater", getAuthorAvater());
            jb.put("isClick", getIsClick());
            jb.put("gifUrl", getGifUrl());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jb;
    }
}
