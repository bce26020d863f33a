/*
 * Holds one name/value pair of a page, read from a JSON object. The "Name" and "Value" keys are
 * each optional: a missing key leaves its field unchanged, and a null object leaves both fields
 * untouched.
 */
package com.fentenix.client.element;

import com.fentenix.payflow.protocol.BaseMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class PageElement extends BaseMessage {
	
	public String name;
	public String value;
	
	@Override
	public final void parseBody(JSONObject forFromJson) throws JSONException {
		
		if(null != forFromJson) {
			if(forFromJson.has("Name")) {
				name = forFromJson.getString("Name");
			}
			
			if(forFromJson.has("Value")) {
				value = forFromJson.getString("Value");
			}
		}
		
	}
}
