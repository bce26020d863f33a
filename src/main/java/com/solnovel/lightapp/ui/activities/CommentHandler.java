/*
 * Shows the text that a CommentPostThread message carries in obj as a long toast. The result code
 * in what is read but doesn't change what is shown.
 */
package com.solnovel.lightapp.ui.activities;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solnovel.lightapp.util.Utils;

final class CommentHandler extends Handler
{

	private CommentActivity activity;
	
	CommentHandler(CommentActivity _activity)
	{
		activity = _activity;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		@SuppressWarnings("unused")
		int result = msg.what;
		String tip = (String) msg.obj;

		Utils.showToast(activity, tip, Toast.LENGTH_LONG);
		
	}

}
