package com.solnovel.lightapp.util;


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
	private static com.tencent.e.a_2 requestGet(final com.tencent.smtt.sdk.a.d request) 
	{
		HttpURLConnection connection = null;
		BufferedReader bufferedReader = null;
		com.tencent.e.a_2 response;
		try 
		{
			URL url = new URL(request.a());
			response = new com.tencent.e.a_2(request.a());
			connection = (HttpURLConnection) url.openConnection();
			HttpUtil.applyRequest(request, connection);
			bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			StringBuilder resStr = new StringBuilder();
			String line = "";
			while ((line = bufferedReader.readLine()) != null) 
			{
				resStr.append(line).append("\n");
			}
			response.a(resStr.toString());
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
		final com.tencent.smtt.sdk.a.d dr = new com.tencent.smtt.sdk.a.d(url);
		final com.tencent.e.a_2 response = requestGet(dr);
		return response == null ? null : response.a();
	}
	
	
	/** 发送post请求 */
	public static String post(String url, Map<String, String> params) 
	{
		final com.tencent.smtt.sdk.a.d dr = new com.tencent.smtt.sdk.a.d(url, params);
		final com.tencent.e.a_2 response = requestPost(dr);
		return response == null ? null : response.a();
	}
	
	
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
	private static void applyRequest(final com.tencent.smtt.sdk.a.d request, final HttpURLConnection conn) 
	{
		if (request == null || conn == null) return;
		HttpUtil.setHeaders(request.e(), conn);
		if (request.b() >= 0)
		{
			conn.setConnectTimeout(request.b());
		}
		if (request.c() >= 0) 
		{
			conn.setReadTimeout(request.c());
		}
		
	}
	
	
	/** response cache */
	private static void copyCacheHeaders(final HttpURLConnection conn, final com.tencent.e.a_2 response)
	{
		if (conn == null)
			return;
		try 
		{
			conn.getResponseCode();
		}
		catch (IOException e) 
		{}
		
		response.a("expires", conn.getHeaderField("Expires"));
		response.a("cache-control", conn.getHeaderField("Cache-Control"));
	}
	
	
	/** 请求通用头 */
	public static void setHeaders(final Map<String, String> headers, final HttpURLConnection conn)
	{
		if (Utils.isEmpty(headers) || conn == null) return;
		
		for (final Map.Entry<String, String> entry : headers.entrySet())
		{
			if (!StringUtils.isBlank(entry.getKey()))
			{
				conn.setRequestProperty(entry.getKey(), entry.getValue());
			}
		}
	}
	
	
	/** params中为空，也会发送一个空的request */
	private static com.tencent.e.a_2 requestPost(final com.tencent.smtt.sdk.a.d request)
	{
		HttpURLConnection connection = null;
		BufferedReader bufferedReader = null;
		com.tencent.e.a_2 response;
		try 
		{
			URL url = new URL(request.a());
			response = new com.tencent.e.a_2(request.a());
			connection = (HttpURLConnection) url.openConnection();
			HttpUtil.applyRequest(request, connection);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			
			String querystring = request.d();
			if(!StringUtils.isBlank(querystring))
			{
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
			response.a(resStr.toString());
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
