/*
 * A request with command id 803 that sends the shared header with no body.
 */
package com.fentenix.client.request;

import org.json.JSONObject;

public final class QueryRequest extends BaseRequest {

	public QueryRequest() {
		header.cmdId = 803;
	}

	@Override
	protected final JSONObject populate(JSONObject forToJson) {
		
		return forToJson;
	}

}
