/*
 * A reply with command id 8801 that reads a page id, an array of page elements and a list of
 * element names from the "Body" object. Each field is set only when its key is present, so an
 * absent key leaves that field null.
 */
package com.fentenix.client.response;

import com.fentenix.payflow.protocol.BaseMessage;
import com.fentenix.client.element.PageElement;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayResponse extends BaseResponse implements Serializable, Cloneable {

	public String pageId = null;
	
	public PageElement[] elements = null;
	
	public ArrayList elementNames = null;
	
	public PayResponse() {
		header.cmdId = 8801;
	}
			
	@Override
	public final void parseBody (JSONObject forFromJson) {
		
		if(null != forFromJson && forFromJson.has("Body")) {
			JSONObject body;
			try {
				body = forFromJson.getJSONObject("Body");
				
				if(null != body) {
					
					if(body.has("PageID")) {
						pageId = body.getString("PageID");
					}
					
					if(body.has("ElementList")) {
						elements = (PageElement[]) BaseMessage.parseArray(PageElement.class, "ElementList", body);
					}
					if(body.has("ElementNameList")) {
						JSONArray elementNameList = body.getJSONArray("ElementNameList");
						elementNames = new ArrayList();
						for (int i = 0; i < elementNameList.length(); i++) {
							// Every entry is stored as its string form, so numbers or objects in
							// the list become text.
							elementNames.add(elementNameList.get(i).toString());
						}
					}
				}
				
			} catch (JSONException e) {
				// A JSON failure stops parsing but keeps whatever fields were already set.
				e.printStackTrace();
			}
		}
		
	}
	
}
