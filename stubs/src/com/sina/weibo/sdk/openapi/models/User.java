package com.sina.weibo.sdk.openapi.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Weibo SDK's user model: the profile fields the app reads.
 */
public class User implements Serializable {
	private static final long serialVersionUID = 1L;
	public String id;
	public String screen_name;
	public String gender;
	public String profile_image_url;

	public static User parse(String json) {
		try {
			JSONObject obj = new JSONObject(json);
			User user = new User();
			user.id = obj.optString("id");
			user.screen_name = obj.optString("screen_name");
			user.gender = obj.optString("gender");
			user.profile_image_url = obj.optString("profile_image_url");
			return user;
		} catch (JSONException e) {
			return null;
		}
	}
}
