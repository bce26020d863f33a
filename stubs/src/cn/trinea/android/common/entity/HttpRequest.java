package cn.trinea.android.common.entity;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for the HTTP request of the android-common helper library, which HttpUtil sends: the
 * URL, the form parameters as an application/x-www-form-urlencoded body (names and values
 * URL-encoded in UTF-8), request headers, and no timeouts (-1).
 */
public class HttpRequest {

	private final String url;
	private final Map<String, String> params;
	private final Map<String, String> headers = new HashMap<String, String>();

	public HttpRequest(String url) {
		this(url, null);
	}

	public HttpRequest(String url, Map<String, String> params) {
		this.url = url;
		this.params = params;
		if (params != null) {
			headers.put("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		}
	}

	public String getUrl() {
		return url;
	}

	/** -1 when not set */
	public int getConnectTimeout() {
		return -1;
	}

	/** -1 when not set */
	public int getReadTimeout() {
		return -1;
	}

	/** k=v&k=v, encoded, or null without parameters */
	public String getParas() {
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

	public Map<String, String> getRequestProperties() {
		return headers;
	}
}
