/*
 * Sends GET and POST requests through HttpURLConnection and returns the response body as text, or
 * null when the URL is malformed or any I/O fails. get and post wrap the URL in an HttpRequest.
 * The private request methods copy its headers and timeouts onto the connection, read the body
 * line by line and record the Expires and Cache-Control headers on the HttpResponse. buildQuery
 * turns a map into an encoded query string.
 */
package com.solnovel.lightapp.util;

import cn.trinea.android.common.entity.HttpRequest;
import cn.trinea.android.common.entity.HttpResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * 网络请求
 *
 */
public final class HttpUtil 
{
	private static final SimpleDateFormat DATA_GMT_FORMAT
		= new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss z", Locale.ENGLISH);
	
	
	/** GET请求 */
	private static HttpResponse requestGet(final HttpRequest request) 
	{
		HttpURLConnection connection = null;
		BufferedReader bufferedReader = null;
		HttpResponse response;
		try 
		{
			URL url = new URL(request.getUrl());
			response = new HttpResponse(request.getUrl());
			connection = (HttpURLConnection) url.openConnection();
			HttpUtil.applyRequest(request, connection);
			// getInputStream throws IOException for HTTP status 400 and above, so error responses
			// come back as null rather than as an error body.
			bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			StringBuilder resStr = new StringBuilder();
			String line = "";
			while ((line = bufferedReader.readLine()) != null) 
			{
				// A newline is appended after every line, so the body always ends with one, and
				// CRLF endings come out as plain newlines.
				resStr.append(line).append("\n");
			}
			response.setResponseBody(resStr.toString());
			copyCacheHeaders(connection, response);
		}
		catch (MalformedURLException e) 
		{
			e.printStackTrace();
			response = null;
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
			response = null;
		}
		finally
		{
			if (bufferedReader != null) 
			{
				try 
				{
					bufferedReader.close();
				}
				catch (IOException e) 
				{
					e.printStackTrace();
				}
			}
			if (connection != null)
			{
				connection.disconnect();
			}
		}
		
		return response;
	}
	
	
	public static String get(String url) 
	{
		final HttpRequest dr = new HttpRequest(url);
		final HttpResponse response = requestGet(dr);
		// Null stands for every failure, so callers cannot tell a malformed URL from a network
		// error.
		return response == null ? null : response.getResponseBody();
	}
	
	
	/** 发送post请求 */
	public static String post(String url, Map<String, String> params) 
	{
		final HttpRequest dr = new HttpRequest(url, params);
		final HttpResponse response = requestPost(dr);
		return response == null ? null : response.getResponseBody();
	}
	
	
	/**
	 * Example: {a=1, b=2} gives "a=1&b=2" in the map's iteration order. Keys are not encoded. A
	 * null or empty map gives "", and an exception stops the loop and keeps what was built so far.
	 */
	public static String buildQuery(Map<String, String> params){
		StringBuilder sb = new StringBuilder("");
		if(params != null && params.size()> 0){
			Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
			try {
				while (it.hasNext()) {
					Map.Entry<String, String> en = it.next();
					sb.append(en.getKey()).append("=").append(StringUtils.urlEncode(en.getValue()));
					if(it.hasNext()){
						sb.append("&");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}	
	
	
	/** 设置请求头和超时 */
	private static void applyRequest(final HttpRequest request, final HttpURLConnection conn) 
	{
		if (request == null || conn == null) return;
		HttpUtil.setHeaders(request.getRequestProperties(), conn);
		// Negative timeouts are skipped and the connection keeps its own defaults.
		if (request.getConnectTimeout() >= 0)
		{
			conn.setConnectTimeout(request.getConnectTimeout());
		}
		if (request.getReadTimeout() >= 0) 
		{
			conn.setReadTimeout(request.getReadTimeout());
		}
		
	}
	
	
	/** response cache */
	private static void copyCacheHeaders(final HttpURLConnection conn, final HttpResponse response)
	{
		if (conn == null)
			return;
		try 
		{
			// getResponseCode makes sure the response headers have been read before the lookups
			// below. Its IOException is ignored, and an absent header is stored as null.
			conn.getResponseCode();
		}
		catch (IOException e) 
		{}
		
		response.setResponseHeader("expires", conn.getHeaderField("Expires"));
		response.setResponseHeader("cache-control", conn.getHeaderField("Cache-Control"));
	}
	
	
	/** 请求通用头 */
	public static void setHeaders(final Map<String, String> headers, final HttpURLConnection conn)
	{
		if (Utils.isEmpty(headers) || conn == null) return;
		
		for (final Map.Entry<String, String> entry : headers.entrySet())
		{
			// Blank names are skipped, since setRequestProperty rejects a null key.
			if (!StringUtils.isBlank(entry.getKey()))
			{
				conn.setRequestProperty(entry.getKey(), entry.getValue());
			}
		}
	}
	
	
	/** params中为空，也会发送一个空的request */
	private static HttpResponse requestPost(final HttpRequest request)
	{
		HttpURLConnection connection = null;
		BufferedReader bufferedReader = null;
		HttpResponse response;
		try 
		{
			URL url = new URL(request.getUrl());
			response = new HttpResponse(request.getUrl());
			connection = (HttpURLConnection) url.openConnection();
			HttpUtil.applyRequest(request, connection);
			// The method and doOutput must be set before getOutputStream or getInputStream opens
			// the connection.
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			
			String querystring = request.getParas();
			if(!StringUtils.isBlank(querystring))
			{
				// The query is written in the platform default charset. Opening the input stream
				// below completes the request and reads the reply.
				OutputStream out = connection.getOutputStream();
				out.write(querystring.getBytes());
			}
			
			bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			StringBuilder resStr = new StringBuilder();
			String line = "";
			while ((line = bufferedReader.readLine()) != null) 
			{
				resStr.append(line).append("\n");
			}
			response.setResponseBody(resStr.toString());
			copyCacheHeaders(connection, response);
		}
		catch (MalformedURLException e) 
		{
			e.printStackTrace();
			response = null;
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
			response = null;
		}
		finally
		{
			if (bufferedReader != null) 
			{
				try 
				{
					bufferedReader.close();
				}
				catch (IOException e) 
				{
					e.printStackTrace();
				}
			}
			if (connection != null) 
			{
				connection.disconnect();
			}
		}
		
		return response;
	}
	
}
