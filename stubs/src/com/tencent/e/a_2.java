package com.tencent.e;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the HTTP response that HttpUtil fills (a bundled copy of a small HTTP helper
 * library, under an obfuscated name): the URL, the body and the cache headers.
 */
public class a_2 {

	private final String url;
	private String body;
	private final Map<String, String> headers = new HashMap<String, String>();

	public a_2(String url) {
		this.url = url;
	}

	/** sets the body */
	public void a(String body) {
		this.body = body;
	}

	/** sets a header */
	public void a(String name, String value) {
		headers.put(name, value);
	}

	/** the body */
	public String a() {
		return body;
	}
}
