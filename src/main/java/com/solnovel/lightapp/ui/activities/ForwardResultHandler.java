/*
 * Applies a forward-report result on this handler's thread. what 1 marks the task as forwarded and
 * restyles and relabels the forward button. Any non-empty msg text is shown as a toast, whatever
 * the outcome.
 */
package com.solnovel.lightapp.ui.activities;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.util.StringUtils;
import com.solnovel.lightapp.util.Utils;

/**
 * 转发上报成功后任务记为已转发，按钮改为无偿转发
 */
final class ForwardResultHandler extends Handler {
	private final TaskForwardActivity activity;

	ForwardResultHandler(TaskForwardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.taskItem.is_forward = true;
			activity.forwardButton.setBackgroundColor(activity.getResources().getColor(R.color.bg_color_light_blue));
			activity.forwardButton.setText("无偿转发");
		}
		// obj is null when the request failed or the reply did not parse.
		String message = (String) msg.obj;
		if (!StringUtils.isEmpty(message)) {
			Utils.showToast(activity, message, Toast.LENGTH_SHORT);
		}
	}
}
