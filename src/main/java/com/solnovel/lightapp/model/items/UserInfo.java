/*
 * Holds a user's profile and money figures as strings, filled from a JSON object by the string
 * constructor and written back by toJson. auth, channel, headimgurl, nickname, sex, unionid and
 * userid default to empty strings, while phone and the money fields default to null. Several JSON
 * keys differ from field names: telphone feeds phone, checkout_money feeds income, money feeds
 * balance, and today_money feeds todayCanEarn.
 */
package com.solnovel.lightapp.model.items;

import com.solnovel.lightapp.util.StringUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String auth = "";
	private String balance;
	private String channel = "";
	private String headimgurl = "";
	private String income;
	private String nickname = "";
	private String payedMoney;
	private String phone;
	private String sex = "";
	private String todayCanEarn;
	private String todayComplete;
	private String unionid = "";
	private String userid = "";

	public UserInfo() {
	}

	/**
	 * Reads each key only if present, so absent keys keep the defaults above. A JSONException
	 * stops parsing and is printed and swallowed. Fields read before the error keep their new
	 * values and later ones keep defaults. Malformed text leaves a fully default object instead of
	 * throwing.
	 */
	public UserInfo(String json) {
		try {
			JSONObject object = new JSONObject(json);
			if (object.has("nickname")) {
				nickname = object.getString("nickname");
			}
			if (object.has("headimgurl")) {
				headimgurl = object.getString("headimgurl");
			}
			if (object.has("unionid")) {
				unionid = object.getString("unionid");
			}
			if (object.has("sex")) {
				sex = object.getString("sex");
			}
			if (object.has("channel")) {
				channel = object.getString("channel");
			}
			if (object.has("userid")) {
				userid = object.getString("userid");
			}
			if (object.has("auth")) {
				auth = object.getString("auth");
			}
			// The JSON key is spelled telphone, and toJson writes the same spelling, so its output
			// parses back into phone.
			if (object.has("telphone")) {
				phone = object.getString("telphone");
			}
			// checkout_money fills income and money fills balance, the reverse of what the names
			// suggest; toJson keeps the same pairing.
			if (object.has("checkout_money")) {
				income = object.getString("checkout_money");
			}
			if (object.has("money")) {
				balance = object.getString("money");
			}
			if (object.has("payed_money")) {
				payedMoney = object.getString("payed_money");
			}
			// today_money fills todayCanEarn, and today_complete fills todayComplete.
			if (object.has("today_money")) {
				todayCanEarn = object.getString("today_money");
			}
			if (object.has("today_complete")) {
				todayComplete = object.getString("today_complete");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Static accessor for the serial version constant; it does not depend on any instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getAuth() {
		return auth;
	}

	public String getBalance() {
		return balance;
	}

	public String getChannel() {
		return channel;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}

	public String getIncome() {
		return income;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPayedMoney() {
		return payedMoney;
	}

	public String getPhone() {
		return phone;
	}

	public String getSex() {
		return sex;
	}

	public String getTodayCanEarn() {
		return todayCanEarn;
	}

	public String getTodayComplete() {
		return todayComplete;
	}

	public String getUnionid() {
		return unionid;
	}

	public String getUserid() {
		return userid;
	}

	public void setAuth(String auth) {
		this.auth = auth;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}

	public void setIncome(String income) {
		this.income = income;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPayedMoney(String payedMoney) {
		this.payedMoney = payedMoney;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setTodayCanEarn(String todayCanEarn) {
		this.todayCanEarn = todayCanEarn;
	}

	public void setTodayComplete(String todayComplete) {
		this.todayComplete = todayComplete;
	}

	public void setUnionid(String unionid) {
		this.unionid = unionid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	/**
	 * Returns null when userid is empty. The keys match those the JSON constructor reads, so the
	 * output can be parsed back. Values are escaped as JSON strings; null fields are written as
	 * the text "null" in quotes and read back as the string "null", not as null.
	 */
	public String toJson() {
		// Starts null and stays null when userid is empty, so callers must check for null before
		// using the result.
		String json = null;
		if (!StringUtils.isEmpty(userid)) {
			// Each value goes through String.valueOf and then JSONObject.quote, which escapes
			// quotes and backslashes, e.g. a nickname a"b is written as "a\"b". Keys come out in a
			// different order than the constructor reads them, which does not affect parsing.
			json = "{\"unionid\":" + JSONObject.quote(String.valueOf(unionid));
			json += ",\"sex\":" + JSONObject.quote(String.valueOf(sex));
			json += ",\"nickname\":" + JSONObject.quote(String.valueOf(nickname));
			json += ",\"headimgurl\":" + JSONObject.quote(String.valueOf(headimgurl));
			json += ",\"channel\":" + JSONObject.quote(String.valueOf(channel));
			json += ",\"userid\":" + JSONObject.quote(String.valueOf(userid));
			json += ",\"auth\":" + JSONObject.quote(String.valueOf(auth));
			json += ",\"telphone\":" + JSONObject.quote(String.valueOf(phone));
			json += ",\"checkout_money\":" + JSONObject.quote(String.valueOf(income));
			json += ",\"money\":" + JSONObject.quote(String.valueOf(balance));
			json += ",\"payed_money\":" + JSONObject.quote(String.valueOf(payedMoney));
			json += ",\"today_money\":" + JSONObject.quote(String.valueOf(todayCanEarn));
			json += ",\"today_complete\":" + JSONObject.quote(String.valueOf(todayComplete));
			json += "}";
		}
		return json;
	}

}
