/*
 * Sends one HTTP request and returns the status code, or a local code above the HTTP range: 1024
 * for a connection failure, 2048 for a bad URL, 4096 for other failures. When an Endpoint is
 * given, the URL is split into host and path. The request then goes to the endpoint's host:port
 * with the same path, and the original host goes in an X-Online-Host header. A non-null body is
 * gzip-compressed.
 */
package com.fentenix.http;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

public final class HttpRequester 
{
    private static int httpPrefixLength = 7;

    public static abstract class Endpoint
    {
        public static Endpoint DEFAULT = new DefaultEndpoint();

        public abstract String getHost();

        public abstract int getPort();

        @Override
        public String toString()
        {
            // Formats as host:port, which sendRequest puts in place of the original host.
            return (new StringBuilder()).append(getHost()).append(":").append(getPort()).toString();
        }
    }

    public static final class Mode
    {
        public static final int FIRST = 1; 
        public static final int SECOND = 2; 
        public static final int THIRD = 3; 

        private static final int VALUES[] = {
        	FIRST, SECOND, THIRD
        };

        public static int[] values()
        {
    		// Returns a copy so callers cannot change the shared array.
    		return VALUES.clone();
    	}

        protected Mode()
        {
        }

    }


    public static boolean isSuccess(int i)
    {
        // Example: 200 and 204 count as success, while local codes such as 1024 do not.
        return 200 <= i && i < 299;
    }

    public static int sendRequest(String url, String method, byte[] body, Endpoint endpoint) {
        String temp[] = null;
        if (endpoint != null)
        {
        	String strTemp = null;
        	temp = new String[] {null, null};
	        try {
	        	
	        	if (url != null && url.length() >= httpPrefixLength) {
					if (!url.toLowerCase().startsWith("http://")) {
						strTemp = (new StringBuilder()).append("http://").append(url).toString();
					} else {
						strTemp = url;
					}
					
					int separatorIndex = strTemp.indexOf('/', httpPrefixLength);
					if (separatorIndex <= httpPrefixLength){
						separatorIndex = strTemp.length();
					}
					temp[0] = strTemp.substring(httpPrefixLength, separatorIndex);
					if (separatorIndex < strTemp.length()) {
						temp[1] = strTemp.substring(separatorIndex, strTemp.length());
					} else {
						temp[1] = "";
					}
	        	}
                // With an endpoint that prints as gw:80, the example request goes to gw:80/a/b;
                // the scheme is added below.
                url = (new StringBuilder()).append(endpoint.toString()).append(temp[1]).toString();
            }
            catch (Exception exception)
            {
                Log.e("HTTP", "HTTP CODE ERROR", exception);
                return 4096;
            }
        }
        HttpURLConnection httpurlconnection = null;
        OutputStream outputStream = null;
        int i = -1;
        try {
			if (!url.toLowerCase().startsWith("http://"))
			    url = (new StringBuilder()).append("http://").append(url).toString();
			URL url1 = new URL(url);
			httpurlconnection = (HttpURLConnection)url1.openConnection();
			httpurlconnection.setReadTimeout(60000);
			httpurlconnection.setConnectTimeout(60000);
			httpurlconnection.setUseCaches(false);
			        
			httpurlconnection.setRequestMethod(method);
			httpurlconnection.setDoInput(true);
			
			httpurlconnection.setRequestProperty("Content-Encoding", "gzip");
			if (endpoint != null)
			    httpurlconnection.setRequestProperty("X-Online-Host", temp[0]);
			if (body != null)
			{
			    httpurlconnection.setDoOutput(true);
			    outputStream = httpurlconnection.getOutputStream();
			
			    // Closing the gzip stream writes its trailer and also closes the connection's
			    // output stream before the response code is read.
			    GZIPOutputStream gzipoutputstream = new GZIPOutputStream(outputStream);
			    gzipoutputstream.write(body);
			    gzipoutputstream.flush();
			    gzipoutputstream.close();
			} else
			{
			    httpurlconnection.setDoOutput(false);
			}
			
			i = httpurlconnection.getResponseCode();
		} catch (MalformedURLException e) {
			Log.e("HTTP", "http url not avalible", e);
            return 2048;
		} catch (IOException e) {
			Log.e("HTTP", "HTTP CONNECT ERROR", e);
			i = 1024;
        }
        catch (Exception e) {
			Log.e("HTTP", "HTTP CODE ERROR", e);
			i = 4096;
        }finally{
	        // Releases the connection whether the request succeeded or failed.
	        if( httpurlconnection != null ){
	        	httpurlconnection.disconnect();
	        }
        }
        
        return i;
    }

}
