/*
 * Applies a topic load result. It passes what, obj, arg2 and arg1 to the fragment's
 * onTopicsLoaded, then sets the list tag and footer text using a page size of 10.
 */
package com.solnovel.lightapp.ui.activities.listing;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.solnovel.lightapp.R;

import java.util.Date;

final class TopicHandler extends Handler
{
	private TopicListFragment owner;
	
	TopicHandler(TopicListFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void handleMessage(final Message message)
	{
		if (message.what >= 0)
		{
			owner.onTopicsLoaded(message.what, message.obj, message.arg2, message.arg1);
			// Fewer than 10 items marks no more data (tag 3); exactly 10 keeps load more open (tag
			// 1); more than 10 changes neither.
			if (message.what < 10)
			{
				owner.listView.setTag(3);
				owner.adapter.notifyDataSetChanged();
				owner.footerText.setText(R.string.tip_no_more_data);
			}
			else if (message.what == 10)
			{
				owner.listView.setTag(1);
				owner.adapter.notifyDataSetChanged();
				owner.footerText.setText(R.string.action_more);
			}
		}
		else if (message.what == -1)
		{
			owner.listView.setTag(1);
			owner.footerText.setText(R.string.tip_network_error);
		}
		// An empty adapter sets tag 4 whatever the outcome.
		if (owner.adapter.getCount() == 0)
		{
			owner.listView.setTag(4);
			owner.footerText.setText(R.string.tip_empty);
		}
		owner.footerProgress.setVisibility(View.GONE);
		// Here arg1 1 triggers the refresh-time banner and the return to the top.
		if (message.arg1 == 1)
		{
			owner.listView.showMessage(owner.getString(R.string.label_last_refresh) + new Date().toLocaleString());
			owner.listView.setSelection(0);
		}
	}
}
