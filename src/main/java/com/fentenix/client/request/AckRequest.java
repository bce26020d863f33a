/*
 * A request with command id 802 that sends only the shared header and adds no body of its own.
 */
package com.fentenix.client.request;

import org.json.JSONObject;

public final class AckRequest extends BaseRequest {

	public AckRequest() {
		header.cmdId = 802;
	}
	
	@Override
	protected final JSONObject populate(JSONObject forToJson) {
		return forToJson;
	}

}
