/*
 * Turns a numeric withdrawal result into a localized toast and makes the submit button clickable
 * again. CashRequestCallback sends the code as msg.what, and the success code also makes the
 * activity reload the balance. A code with no case of its own shows the generic failure text set
 * first. That includes 0, which the callback sends on request errors.
 */
package com.solnovel.lightapp.ui.activities;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.util.Utils;

final class CashHandler extends Handler
{
	/** 提现Activity. */
	private CashActivity activity;
	
	/**
	 * 构造方法
	 * @param _activity 提现Activity
	 */
	CashHandler(CashActivity _activity)
	{
		activity = _activity;
	}

	/**
	 * 处理提现结果
	 * 
	 * @param msg 提现结果
	 */
	@Override
	public final void handleMessage(Message msg)
	{
		// This default text is kept for 0 and for any code that no case below matches.
		String result = activity.getResources().getString(R.string.cash_fail);
		switch (msg.what)
		{
			case 1:
				result = activity.getResources().getString(R.string.cash_success);
				// 重新获取余额
				activity.refreshBalance();
				break;
			case -1:
				result = activity.getResources().getString(R.string.server_is_busy);
	        	break;
			case -2:
				result = activity.getResources().getString(R.string.cash_credits_not_ur_defined);
	        	break;
			case -3:
				result = activity.getResources().getString(R.string.cash_three_hundred);
	        	break;
			case -4:
				result = activity.getResources().getString(R.string.cash_in_seven_two);
	        	break;
			case -5:
				result = activity.getResources().getString(R.string.cash_should_over_seven_tow);
	        	break;
			case -6:
				result = activity.getResources().getString(R.string.cash_money_not_enough);
	        	break;
			case -7:
				result = activity.getResources().getString(R.string.cash_index_error);
	        	break;
	        default:
	        	break;
		}
		Utils.showToast(activity, result, Toast.LENGTH_SHORT);
		// This runs for every code, so the button is clickable again after both success and
		// failure.
		activity.findViewById(R.id.cash_submit).setClickable(true);
		super.handleMessage(msg);
	}
}
