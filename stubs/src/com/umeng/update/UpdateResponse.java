package com.umeng.update;

/**
 * Stand-in for Umeng update's answer: the new version and its notes.
 */
public class UpdateResponse {
	public String version;
	public String updateLog;
}
