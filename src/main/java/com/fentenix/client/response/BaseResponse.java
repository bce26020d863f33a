/*
 * Base class for parsed server replies. parse creates an instance of the given subclass with its
 * no-argument constructor, fills the shared header, then lets the subclass read its body.
 */
package com.fentenix.client.response;

import com.fentenix.payflow.protocol.ProtocolMessage;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseResponse {
	
	protected ProtocolMessage header = new ProtocolMessage();

	public abstract void parseBody (final JSONObject forFromJson);
	
	/**
	 * Returns null for null input or when the class can't be instantiated. A failure after the
	 * object is created is printed, and the partly filled object is still returned.
	 */
	public static BaseResponse parse(final Class clazz,final JSONObject forFromJson) {
		BaseResponse obj;
		try {
			if(null != forFromJson) {
				
				obj = (BaseResponse) clazz.newInstance();
				
				try {
					obj.header.fromJson(forFromJson);
					
					obj.parseBody(forFromJson);
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				} catch (Error e) {
					e.printStackTrace();
				}
				
			} else {
				obj = null;
			}
		} catch (IllegalAccessException e) {
			obj = null;
		} catch (InstantiationException e) {
			obj = null;
		}
		return obj;
	}
	
	public final ProtocolMessage getHeader(){
		return header;
	}
	
}
