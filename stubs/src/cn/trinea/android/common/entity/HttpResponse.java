package cn.trinea.android.common.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the HTTP response of the android-common helper library, which HttpUtil fills: the
 * URL, the body and the cache headers.
 */
public class HttpResponse {

	private final String url;
	private String body;
	private final Map<String, String> headers = new HashMap<String, String>();

	public HttpResponse(String url) {
		this.url = url;
	}

	public void setResponseBody(String body) {
		this.body = body;
	}

	public void setResponseHeader(String name, String value) {
		headers.put(name, value);
	}

	public String getResponseBody() {
		return body;
	}
}
