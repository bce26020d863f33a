/*
 * Turns a network reply for the group product list into a Message for the given handler. In the
 * message, what carries the parsed item count (or -1 on failure), obj carries the parsed list, and
 * arg1 carries pageIndex (1 first load, 2 pull refresh, 3 load more) so the handler knows how to
 * merge.
 */
package com.solnovel.lightapp.ui.activities.listing;

import android.os.Handler;
import android.os.Message;

import com.solnovel.lightapp.RequestHelper;
import com.solnovel.lightapp.model.items.GroupProductItem;
import com.solnovel.lightapp.util.Utils;

import java.util.List;

final class GroupProductCallback implements RequestHelper.ResultCallback
{
	private final int pageIndex;
	private final Handler handler;
	
	GroupProductCallback(GroupProductFragment owner, final int pageIndex, final Handler handler)
	{
		this.pageIndex = pageIndex;
		this.handler = handler;
	}
	
	@Override
	public final void back(final String data, final int errCode)
	{
		// Only errCode 0 posts a message; any other code reaching back sends nothing.
		switch (errCode)
		{
		  case 0:
			final Message message = new Message();
			try 
			{
				final List<GroupProductItem> modelList = Utils.parseGroupProductList(data);
				message.obj = modelList;
				message.what = modelList.size();
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				message.obj = null;
				// A parse failure becomes what -1, which the handler shows as a network error.
				message.what = -1;
			}
			message.arg1 = pageIndex;
			if (handler != null) 
			{
				handler.sendMessage(message);
			}
		}
	}
	
	@Override
	public final void onError(final int errCode)
	{
		final Message message = new Message();
		message.what = -1;

		if (handler != null)
		{
			handler.sendMessage(message);
		}
	}
}
