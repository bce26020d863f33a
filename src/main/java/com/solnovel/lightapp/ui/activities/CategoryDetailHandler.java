/*
 * Passes a successful category response, what 0 with the raw string in obj, to showCategories. Any
 * other what, such as the 1 sent on failure, is ignored.
 */
package com.solnovel.lightapp.ui.activities;

import android.os.Handler;
import android.os.Message;

final class CategoryDetailHandler extends Handler
{
	private CategoryDetailActivity activity;
	
	CategoryDetailHandler(CategoryDetailActivity _activity)
	{
		activity = _activity;
	}

	@Override
	public final void handleMessage (Message msg)
	{
		switch (msg.what)
		{
			case 0:
				String result = (String) msg.obj;
				activity.showCategories(result);
				break;
			default:
				break;
		}
	}
}
