package com.tencent.smtt.sdk.a;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for the HTTP request that HttpUtil sends (a bundled copy of a small HTTP helper
 * library, under an obfuscated name): the URL, the form parameters as an
 * application/x-www-form-urlencoded body (names and values URL-encoded in UTF-8), request headers,
 * and no timeouts (-1).
 */
public class d {

	private final String url;
	private final Map<String, String> params;
	private final Map<String, String> headers = new HashMap<String, String>();

	public d(String url) {
		this(url, null);
	}

	public d(String url, Map<String, String> params) {
		this.url = url;
		this.params = params;
		if (params != null) {
			headers.put("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		}
	}

	/** URL */
	public String a() {
		return url;
	}

	/** connect timeout, -1 when not set */
	public int b() {
		return -1;
	}

	/** read timeout, -1 when not set */
	public int c() {
		return -1;
	}

	/** k=v&k=v, encoded, or null without parameters */
	public String d() {
		if (params == null || params.isEmpty()) {
			return null;
		}
		StringBuilder query = new StringBuilder();
		for (Iterator<Map.Entry<String, String>> it = params.entrySet().iterator(); it.hasNext();) {
			Map.Entry<String, String> entry = it.next();
			query.append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8)).append('=')
					.append(URLEncoder.encode(String.valueOf(entry.getValue()), StandardCharsets.UTF_8));
			if (it.hasNext()) {
				query.append('&');
			}
		}
		return query.toString();
	}

	/** request headers */
	public Map<String, String> e() {
		return headers;
	}
}
