/*
 * Holds the identifiers sent as a report request header and renders them as a JSON object. sdkType
 * is always "android" and platId is always 10000; the other five strings come from the
 * constructor.
 */
package com.fentenix.report;

import android.util.Log;

import org.json.JSONObject;

public final class RequestHeader {
	private String version;
	private String sdkType;
	private String sdkVersion;
	private String channelId;
	private String appId;
	private String deviceType;
	private int platId;
	
	public RequestHeader(String version, String sdkVersion, String channelId, String appId, String deviceType){
		// The arguments below replace these defaults, so a null argument ends up as null rather
		// than as the default.
		this.version = "";
        this.sdkType = "android";
        this.sdkVersion = "1.0";

        this.channelId = "";
        this.appId = "";
        this.deviceType = "";
        this.platId = 10000;
        this.version = version;
        this.sdkType = "android";
        this.sdkVersion = sdkVersion;
        this.channelId = channelId;
        this.appId = appId;
        this.deviceType = deviceType;
        this.platId = 10000;
	}
	
	public final JSONObject toJson()
    {
		JSONObject jobj;
        try
        {
            jobj = new JSONObject();
            jobj.put("version", version);
            jobj.put("sdkType", sdkType);
            jobj.put("sdkVersion", sdkVersion);
            jobj.put("channelId", channelId);
            jobj.put("appId", appId);
            jobj.put("deviceType", deviceType);
            // The key is spelled platID, unlike the field name.
            jobj.put("platID", platId);
        } catch (Exception exception)
        {
            Log.e("Header", "to jason fail why?", exception);
            jobj = null;
        }
        return jobj;
    }
}
