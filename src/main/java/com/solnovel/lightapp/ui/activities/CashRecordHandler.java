/*
 * Applies a loaded page of withdrawal records to the list and sets the list's tag as a load state,
 * which CashRecordScrollListener reads. msg.what holds the record count, or -1 on failure, and
 * msg.arg1 holds the load mode. A count under the page size of 15 sets tag 3. Exactly 15 sets tag
 * 1, which allows the next page to load.
 */
package com.solnovel.lightapp.ui.activities;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.solnovel.lightapp.R;

import java.util.Date;

final class CashRecordHandler extends Handler
{
	private CashRecordActivity activity;
	
	CashRecordHandler(CashRecordActivity _activity)
	{
		activity = _activity;
	}

	/**
	 * 处理提现记录的加载结果，更新列表状态.
	 */
	@Override
	public final void handleMessage (Message msg)
	{
		if(msg.what >= 0)
		{
			activity.appendRecords(msg.what, msg.obj, msg.arg2, msg.arg1);
    		if(msg.what < 15)
    		{
    			activity.listView.setTag(3);
    			activity.adapter.notifyDataSetChanged();
    			activity.footerText.setText(R.string.records_of_categoty_loadout);
    		}
    		else if(msg.what == 15)
    		{
    			activity.listView.setTag(1);
    			activity.adapter.notifyDataSetChanged();
    			activity.footerText.setText(R.string.loading_more);
    		}
		}
		else if(msg.what == -1)
		{
			activity.listView.setTag(1);
			activity.footerText.setText(R.string.load_fail);
		}
		// This check runs after every result, so an empty adapter replaces any tag set above with
		// 4 and shows the empty view.
		if(activity.adapter.getCount() == 0)
		{
			activity.listView.setTag(4);
			activity.footerText.setText(R.string.no_record);
			activity.emptyView.setVisibility(View.VISIBLE);
		}
		activity.footerProgress.setVisibility(View.GONE);
		// Mode 1 is the pull-to-refresh load, which shows the fetch time and scrolls back to the
		// top.
		if(msg.arg1 == 1)
		{
			activity.listView.showMessage(activity.getString(R.string.download_data) + new Date().toLocaleString());
			activity.listView.setSelection(0);
		}
	}
}
