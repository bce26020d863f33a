/*
 * Forwards a withdrawal result code to the handler as an empty message. The code is parsed from
 * the response when the request returned 0, and is 0 otherwise, which CashHandler shows as the
 * generic failure.
 */
package com.solnovel.lightapp.ui.activities;

import android.os.Handler;

import com.solnovel.lightapp.RequestHelper.ResultCallback;

final class CashRequestCallback implements ResultCallback
{
	/** 消息句柄. */
	private final Handler handler;

	CashRequestCallback(CashActivity _activity, Handler handler)
	{
		this.handler = handler;
	}

	@Override
	public final void back(String result, int resCode)
	{
		int resultCode = 0;
		switch (resCode)
		{
			case 0:
					resultCode = CashActivity.parseCashCode(result);
				break;
			default:
				break;
		}
		if(handler != null)
			handler.sendEmptyMessage(resultCode);
	}

	@Override
	public final void onError(int resCode)
	{
		// Errors also send 0, which maps to the generic failure text.
		if(handler != null)
			handler.sendEmptyMessage(0);
	}

}
