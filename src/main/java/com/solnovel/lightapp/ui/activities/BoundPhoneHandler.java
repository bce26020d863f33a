/*
 * Handles the bind-phone screen's messages by calling back into BoundPhoneActivity for the
 * countdown, reset, success and failure cases.
 */
package com.solnovel.lightapp.ui.activities;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.solnovel.lightapp.R;

/**
 * 绑定手机：1 倒计时（arg1 秒，0 时可重新发送），2 验证码发送失败，3 绑定成功，4 绑定失败
 */
final class BoundPhoneHandler extends Handler {
	private final BoundPhoneActivity activity;

	BoundPhoneHandler(BoundPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (msg.arg1 > 0) {
				activity.showCountdown(msg.arg1);
				// Self-rescheduling countdown: a message with arg1 60 shows 60 and queues 59 one
				// second later, and so on until 0 resets the send-code view.
				sendMessageDelayed(obtainMessage(1, msg.arg1 - 1, 0), 1000);
			} else {
				activity.resetSendCodeView();
			}
			break;
		case 2:
			activity.resetSendCodeView();
			break;
		case 3:
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			break;
		case 4:
			// A failed bind makes the verify button clickable again and restores its clickable
			// background.
			activity.verifyButton.setClickable(true);
			activity.verifyButton.setBackgroundColor(activity.getResources().getColor(R.color.view_clickable_background));
			break;
		default:
			break;
		}
	}
}
