/*
 * Relays a category request to the activity's handler. It sends the raw response string with what
 * 0, or what 1 when the response is null or an error occurs.
 */
package com.solnovel.lightapp.ui.activities;

import android.os.Message;

import com.solnovel.lightapp.RequestHelper.ResultCallback;

final class CategoryDetailRequestCallback implements ResultCallback
{
	private CategoryDetailActivity activity;

	CategoryDetailRequestCallback(CategoryDetailActivity _activity)
	{
		activity = _activity;
	}

	@Override
	public final void back(String results, int resCode)
	{
		// A nonzero result code sends no message at all.
		switch (resCode)
		{
			case 0:
				Message msg = Message.obtain();
				if(results != null)
				{
					msg.what = 0;
					msg.obj = results;
				}
				else
				{
					msg.what = 1;
				}
				if(activity.handler != null)
					activity.handler.sendMessage(msg);
				break;
		}
	}

	@Override
	public final void onError(int resCode)
	{
		// This is sent for every error code, unlike in back.
		Message msg = Message.obtain();
		msg.what = 1;
		if(activity.handler != null)
			activity.handler.sendMessage(msg);
	}

}
