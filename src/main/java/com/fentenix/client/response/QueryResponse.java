/*
 * A reply with command id 8803 that reads only the page id from the "Body" object.
 */
package com.fentenix.client.response;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryResponse extends BaseResponse implements Serializable, Cloneable {

	private String pageId = null;
	
	public QueryResponse() {
		header.cmdId = 8803;
	}

	public final String getPageId(){
		return this.pageId;
	}
	
	@Override
	public final void parseBody(JSONObject forFromJson) {
		
		if(null != forFromJson && forFromJson.has("Body")) {
			JSONObject body;
			try {
				body = forFromJson.getJSONObject("Body");
				
				if(null != body) {
					// Here "PageID" is required: if it is missing, getString throws, the error is
					// printed, and pageId stays null.
					pageId = body.getString("PageID");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
