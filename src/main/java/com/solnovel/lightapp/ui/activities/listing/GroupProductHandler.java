/*
 * Applies a GroupProductCallback result. It merges the parsed list into the fragment's products by
 * cateid, remembers the last cateid for the next load-more request, then sets the list tag and
 * footer text. The tag drives LoadMoreScrollListener: 1 idle with more possible, 2 loading, 3 no
 * more data, 4 empty. Only tag 1 lets a scroll to the bottom start another request.
 */
package com.solnovel.lightapp.ui.activities.listing;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.adapter.GroupProductAdapter;
import com.solnovel.lightapp.model.items.GroupProductItem;
import com.solnovel.lightapp.ui.view.PullToRefreshListView;

import java.util.Date;
import java.util.List;

final class GroupProductHandler extends Handler
{
	private final int mode;
	private final PullToRefreshListView listView;
	private final GroupProductAdapter adapter;
	private final TextView footerText;
	private final ProgressBar footerProgress;
	private GroupProductFragment owner;
	
	GroupProductHandler(final GroupProductFragment owner, final int mode, final PullToRefreshListView listView, final GroupProductAdapter adapter, final TextView footerText, final ProgressBar footerProgress)
	{
		this.owner = owner;
		this.mode = mode;
		this.listView = listView;
		this.adapter = adapter;
		this.footerText = footerText;
		this.footerProgress = footerProgress;
	}
	
	@Override
	public final void handleMessage(final Message message)
	{
		if (message.what >= 0)
		{
            switch (message.arg1)
            {
			    case 1:
			    case 2:
					// On a first load or refresh, the reply replaces the whole list, but only if
					// it brings at least one cateid not already shown.
					final List<GroupProductItem> newData = (List<GroupProductItem>) message.obj;
					if (!newData.isEmpty()) 
					{
						owner.lastCateId = newData.get(newData.size() - 1).getCateid();
					}
					
					// With an empty list every item counts as new. Otherwise newCount counts the
					// reply items whose cateid is absent: 8 items with 6 already known gives 2,
					// and the list is then replaced by all 8.
					int newCount = message.what;
					if (owner.products.size() > 0) 
					{
						newCount = 0;
						for (GroupProductItem item : newData) 
						{
							boolean found = false;
							for (GroupProductItem current : owner.products) 
							{
								if (item.getCateid().equals(current.getCateid()))
								{
									found = true;
									break;
								}
							}
							if (!found)
							{
								newCount++;
							}
						}
					}
					// A reply holding only known cateids leaves products untouched, so a refresh
					// with nothing new keeps the current list.
					if (newCount > 0) 
					{
						owner.products.clear();
						owner.products.addAll(newData);
					}
					break;
			    case 3:
			    	
			    	final List<GroupProductItem> moreData = (List<GroupProductItem>) message.obj;
					if (!moreData.isEmpty()) 
					{
						owner.lastCateId = moreData.get(moreData.size() - 1).getCateid();
					}
			    	
					// Load more appends only items whose cateid is not yet listed, keeping their
					// order; repeats within the reply are dropped too, since products grows as
					// items are added.
					if (owner.products.size() > 0) 
					{
						for (GroupProductItem item : moreData) 
						{
							boolean found = false;
							for (GroupProductItem current : owner.products) 
							{
								if (item.getCateid().equals(current.getCateid())) 
								{
									found = true;
									break;
								}
							}
							if (!found) 
							{
								owner.products.add(item);
							}
						}
					} 
					else 
					{
						owner.products.addAll(moreData);
					}
			        break;
            }
			// A short page sets tag 3 and shows "no more". A full page (mode or more) sets tag 1.
			if (message.what < mode) 
			{
				listView.setTag(3);
				adapter.notifyDataSetChanged();
				footerText.setText(R.string.tip_no_more_data);
			} 
			else
			{
				listView.setTag(1);
				adapter.notifyDataSetChanged();
				footerText.setText(R.string.action_more);
			}
						
		} 
		else if (message.what == -1) 
		{
			// A failure sets tag 1 again so the next scroll to the bottom retries.
			listView.setTag(1);
			footerText.setText(R.string.tip_network_error);
		}
		// An empty adapter overrides either outcome with tag 4, which blocks load more until data
		// arrives.
		if (adapter.isEmpty()) 
		{
			listView.setTag(4);
			footerText.setText(R.string.tip_empty);
		}
		footerProgress.setVisibility(View.GONE);
		// Only a pull refresh (mode 2) shows the last refresh time and jumps back to the top.
		if (message.arg1 == 2)
		{
			listView.showMessage(owner.getString(R.string.label_last_refresh) + new Date().toLocaleString());
			listView.setSelection(0);
		}
	}
}
