/*
 * Opens the web page of a tapped app from the cached myAppList. The position is first checked
 * against the list size, and items without a URL are ignored.
 */
package com.solnovel.lightapp.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import com.solnovel.lightapp.model.items.MyAppItem;
import com.solnovel.lightapp.util.StringUtils;
import com.solnovel.lightapp.util.SystemUtils;

final class CreatedAppItemClickListener implements AdapterView.OnItemClickListener
{
	private CreatedAppActivity activity;
	
	CreatedAppItemClickListener(CreatedAppActivity _activity)
	{
		activity = _activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// This guards against positions past the data, such as the footer row.
		if(activity.appData.myAppList.size() > position)
		{
			MyAppItem item = activity.appData.myAppList.get(position);
			if(item != null && !StringUtils.isEmpty(item.url))
			{
				SystemUtils.openWebPage(activity, item.url);
			}
		}
	}

}
