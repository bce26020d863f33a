/*
 * Fetches a user's tab list with an HTTP GET on its own thread and reports to the handler: what 0
 * carries the myAppList value as a string, and what 1 carries a failure text. The body is read
 * line by line into one string and parsed as JSON. The string in its d field is then parsed again
 * as a JSON object.
 */
package com.solnovel.lightapp.util;

import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

final class TabListFetcher extends Thread{
	
	private final String url;
	private final Handler handler;
	
	TabListFetcher(String url,Handler handler){
		super();
		this.url = url;
		this.handler = handler;
	}
	
	@Override
	public final void run() {
		HttpClient client = new DefaultHttpClient();
		HttpGet getRequest = new HttpGet(url);
		try {     
            HttpResponse response = client.execute(getRequest);  
            // A status other than 200 sends no message.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {  
              HttpEntity entity = response.getEntity();  
              InputStream is = entity.getContent();  
              BufferedReader reader = new BufferedReader(new InputStreamReader(is));
              String jsonStr = "";
              String line = null;
              // readLine strips line endings, so the lines are joined with nothing between them.
              while((line = reader.readLine())!=null){
            	  jsonStr += line;
              }
              JSONObject jsonObj = new JSONObject(jsonStr);
              // When d is present but lacks myAppList, the thread returns without sending a
              // message.
              if(jsonObj.has("d")){
            	  String r = jsonObj.getString("d");
            	  JSONObject jsonAppList = new JSONObject(r);
            	  if(jsonAppList.has("myAppList")){
            		  String string = jsonAppList.getString("myAppList");
            		  Message msg = Message.obtain();
            		  msg.what = 0;
            		  msg.obj = string;
            		  handler.sendMessage(msg);
            	  }
            	  return;
              }else{
            	  Message msg = Message.obtain();
        		  msg.what = 1;
        		  msg.obj = "获取信息失败"; 
        		  handler.sendMessage(msg);
              }   
            } 
        } catch (Exception e) {
        	  Message msg = Message.obtain();
    		  msg.what = 1;
    		  msg.obj = "网络异常";
    		  handler.sendMessage(msg);
              e.printStackTrace();  
        }
		
	}
}
