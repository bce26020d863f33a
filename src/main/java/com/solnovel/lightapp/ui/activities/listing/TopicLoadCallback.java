/*
 * Sends a topic reply to the fragment's handler. TopicListFragment.parseTopics builds the list;
 * what holds its size, or -1 when parsing returns null; arg1 carries pageIndex for TopicHandler.
 */
package com.solnovel.lightapp.ui.activities.listing;

import android.os.Message;

import com.solnovel.lightapp.RequestHelper;
import com.solnovel.lightapp.model.items.TopicItem;

import java.util.List;

final class TopicLoadCallback implements RequestHelper.ResultCallback
{
	private final int pageIndex;
	private TopicListFragment owner;
	
	TopicLoadCallback(TopicListFragment owner, final int pageIndex)
	{
		this.owner = owner;
		this.pageIndex = pageIndex;
	}
	
	@Override
	public final void back(final String data, final int errCode)
	{
		// Only errCode 0 posts a message from back.
		if (errCode == 0)
		{
			final List<TopicItem> models = TopicListFragment.parseTopics(data);
			final Message message = new Message();
			if (models != null)
			{
				message.obj = models;
				message.what = models.size();
			}
			else
			{
				message.what = -1;
			}
			message.arg1 = pageIndex;
			if (owner.handler != null)
			{
				owner.handler.sendMessage(message);
			}
		}
	}
	
	@Override
	public final void onError(final int errCode)
	{
		// onError posts what -1 with pageIndex only when errCode is 0; other codes send nothing.
		if (errCode == 0)
		{
			if (owner.handler != null)
			{
				final Message message = Message.obtain();
				message.what = -1;
				message.arg1 = pageIndex;
				if (owner.handler != null)
				{
					owner.handler.sendMessage(message);
				}
			}
		}
	}
}
