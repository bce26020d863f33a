/*
 * Sends a rating and comment as a blocking HTTP GET on a background thread, then reports to the
 * activity's handler. The message has a code in what and toast text in obj: 0 for status 200, 1
 * for any other status, and 3 when the request throws. The activity's appId and userId go into the
 * query string.
 */
package com.solnovel.lightapp.ui.activities;

import android.os.Message;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class CommentPostThread extends Thread
{
	private CommentActivity activity;
	
	/** 评论内容. */
	private final String content;
	
	/** 用户评分. */
	private final int score;

	CommentPostThread(CommentActivity _activity, String _content, int _score)
	{
		activity = _activity;
		content = _content;
		score = _score;
	}

	@Override
	public final void run()
	{
		// 实例化httpclient
		HttpClient client = new DefaultHttpClient();
		String commentUTF8 = content;
		// If encoding fails, the raw text is sent as it is.
		try
		{
			commentUTF8 = URLEncoder.encode(commentUTF8, "UTF-8");
		}
		catch (UnsupportedEncodingException e1)
		{
			e1.printStackTrace();
		}
		// Only the content is URL-encoded, while appId and userId are inserted unchanged.
		String url = String.format("http://apps.appstore.example/comment/index?id=%1$s&userid=%2$s&content=%3$s&score=%4$s", activity.appId, activity.userId, commentUTF8, score);
		HttpGet get = new HttpGet(url);
		try
		{
			HttpResponse r = client.execute(get);
			if (r.getStatusLine().getStatusCode() == 200)
			{
				Message msg = Message.obtain();
				msg.what = 0;
				msg.obj = "您评定得级别为" + score;
				activity.handler.sendMessage(msg);
			}
			else
			{
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = "服务器错误";
				activity.handler.sendMessage(msg);
			}
		}
		catch (Exception e)
		{
			// Any exception, such as a network failure, reports code 3.
			Message msg = Message.obtain();
			msg.what = 3;
			msg.obj = "请检查网络";
			e.printStackTrace();
			activity.handler.sendMessage(msg);
		}
	}
}
