/*
 * Serializable holder for one user review of an app. It has string ids for the review, the app and
 * the user, a nickname, an int score, a long timestamp and the review text. Every field is filled
 * only through setters, so a new instance has null strings and zero numbers.
 */
package com.solnovel.lightapp.model.items;

import java.io.Serializable;

public class CommentItem implements Serializable {
	/**
	 * 点评item 
	 */  
	private static final long serialVersionUID = 1L;	
	/** 点评ID  */
	private String commentid;
	/** 软件平台ID  */
	private String appid;
	/** 用户ID  */
	private String userid;
	/** 昵称  */
	private String nickname;
	/** 得分  */
	private int scores;
	/** 时间戳  */
	private long tm;
	/** 内容  */
	private String content;
	/**
	 * A numeric id kept apart from the string commentid; nothing in this class links the two.
	 */
	private int id; 
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getAppid() {
		return appid;
	}
	public String getCommentid() {
		return commentid;
	}
	public String getContent() {
		return content;
	}
	public String getNickname() {
		return nickname;
	}
	public int getScores() {
		return scores;
	}
	public long getTm() {
		return tm;
	}
	public String getUserid() {
		return userid;
	}
	public void setAppid(String appid) {
		this.appid = appid;
	}
	public void setCommentid(String commentid) {
		this.commentid = commentid;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setScores(int scores) {
		this.scores = scores;
	}
	public void setTm(long tm) {
		this.tm = tm;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	
	
}
