/*
 * Turns a JSON string into an Update holding a version code, version name, download URL and log
 * text. parse reads each key only if it is present, so absent keys leave the field at 0 or null.
 * Any failure inside parse is rethrown through NetworkException.fromException.
 */
package com.solnovel.lightapp.model.items;

import com.solnovel.lightapp.NetworkException;
import com.solnovel.lightapp.util.StringUtils;

import java.io.IOException;
import java.io.Serializable;

import org.json.JSONObject;

public class Update implements Serializable{
	
	public static final String UTF8 = "UTF-8";  
	
	private static final long serialVersionUID = 1L;
	
	private int versionCode;
	private String versionName;
	private String downloadUrl;
	private String updateLog;
	
	
	public Update() { }
	
	public static Update parse(String str) throws IOException, NetworkException{
		try {
			JSONObject obj = new JSONObject(str);
			Update update = new Update();
			if (obj.has("versionCode")) {
				// versionCode is read as a string and then parsed. An empty string becomes 0,
				// while text such as "1.2" makes Integer.parseInt throw, and the catch rethrows
				// that as a NetworkException.
				String code = obj.getString("versionCode");
				if (StringUtils.isEmpty(code)) {
					update.setVersionCode(0);
				} else {
					update.setVersionCode(Integer.parseInt(code));
				}
			}
			if (obj.has("versionName")) {
				update.setVersionName(obj.getString("versionName"));
			}
			if (obj.has("downloadUrl")) {
				update.setDownloadUrl(obj.getString("downloadUrl"));
			}
			if (obj.has("updateLog")) {
				update.setUpdateLog(obj.getString("updateLog"));
			}
			
			return update;
		}catch(Exception e)
		{
			throw NetworkException.fromException(e);
		}
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getUpdateLog() {
		return updateLog;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setUpdateLog(String updateLog) {
		this.updateLog = updateLog;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
}
