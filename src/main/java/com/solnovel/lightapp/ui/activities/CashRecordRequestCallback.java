/*
 * Turns a records response into a message for the activity's handler. msg.what carries the parsed
 * record count, or -1 when parsing returns null or the request errors. msg.arg1 carries the load
 * mode given at construction, so the handler can tell a refresh from paging.
 */
package com.solnovel.lightapp.ui.activities;

import android.os.Message;

import com.solnovel.lightapp.RequestHelper.ResultCallback;
import com.solnovel.lightapp.model.items.WithdrawCashRecord;

import java.util.List;

final class CashRecordRequestCallback implements ResultCallback
{
	private CashRecordActivity activity;
	
	/**
	 * This is the mode passed to loadPage, sent back in arg1.
	 */
	private final int loadMode;

	CashRecordRequestCallback(CashRecordActivity _activity, int mode)
	{
		activity = _activity;
		loadMode = mode;
	}

	@Override
	public final void back(String results, int resCode)
	{
		// Only result code 0 is handled, and other codes send no message.
		switch (resCode)
		{
			case 0:
				List<WithdrawCashRecord> records = null;
				Message msg = Message.obtain();
				records = CashRecordActivity.parseRecords(results);
				if(records != null)
				{
					msg.what = records.size();
					msg.obj = records;
				}
				else
				{
					msg.what = -1;
				}
				msg.arg1 = loadMode;
				if(activity.handler != null && msg != null)
				{
					activity.handler.sendMessage(msg);
				}
				break;
    	}
	}

	@Override
	public final void onError(int resCode)
	{
		// As in back, only code 0 sends a message, here always a failure with what -1.
		switch (resCode)
		{
    		case 0:
    			Message msg = Message.obtain();
    			msg.what = -1;
    			msg.arg1 = loadMode;
    			if(activity.handler != null && msg != null)
				{
					activity.handler.sendMessage(msg);
				}
    			break;
    	}
	}

}
