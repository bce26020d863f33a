package com.solnovel.lightapp.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtil 
{
	/**
	 * Only controls whether parse errors print stack traces.
	 */
	private static boolean logEnabled = true;

	/**
	 * Get json array from the fields, if the field empty or not found. return the default value
	 * @param jsonObject one json object
	 * @param field field of the json object
	 * @param defValue if the field not found, return the default value
	 * @return json array
	 */
	public static JSONArray getJsonArray(JSONObject jsonObject, String field, JSONArray defValue) {
		// defValue is returned for a null object, a blank field, or a missing or non-array value.
		JSONArray jsonArray = defValue;
		if (jsonObject != null && !StringUtils.isBlank(field)) {
			try {
				jsonArray = jsonObject.getJSONArray(field);
			} catch (JSONException e) {
				if (logEnabled) {
					e.printStackTrace();
				}
			}
		}
		return jsonArray;
	}
	


}
