/*
 * A request with command id 801 that carries a page id and that page's name/value elements under
 * the shared body key.
 */
package com.fentenix.client.request;

import android.text.TextUtils;

import com.fentenix.client.element.PageElement;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PageRequest extends BaseRequest {

	private String pageId = null;
	
	private PageElement[] elements = null;
	
	public PageRequest(String pageId, PageElement[] elements) {
		super();
		header.cmdId = 801;
		this.pageId = pageId;
		this.elements = elements;
	}

	@Override
	protected final JSONObject populate(JSONObject forToJson) {
		
		if (forToJson == null) return null;
		
		JSONObject jsonBody = new JSONObject();
		try {
			
			jsonBody.put("PageID", pageId);
			JSONArray jsonArray = new JSONArray();
			// Elements with a null or empty name or value are skipped. "ElementList" is added only
			// when the array is non-null and non-empty, but it can still be empty if every element
			// was skipped.
			if(elements != null && elements.length !=0){
				for(PageElement element : elements){
					if(!TextUtils.isEmpty(element.name)
							&& !TextUtils.isEmpty(element.value)) {
						JSONObject json = new JSONObject();
						json.put("Name", element.name);
						json.put("Value", element.value);
						jsonArray.put(json);
					}
				}
				jsonBody.put("ElementList", jsonArray);
			}
			
			// A JSON failure is printed and the header object is still returned, possibly without
			// a body.
			forToJson.put(bodyKey, jsonBody);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return forToJson;
	}

}
