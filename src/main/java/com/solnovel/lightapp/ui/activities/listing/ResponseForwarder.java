package com.solnovel.lightapp.ui.activities.listing;

import android.os.Message;

import com.solnovel.lightapp.RequestHelper;

/**
 * Relays request outcomes for the user center fragment to its handler; nothing is sent while that
 * handler is null.
 */
final class ResponseForwarder implements RequestHelper.ResultCallback {
	private UserCenterFragment host;
	
	ResponseForwarder(UserCenterFragment userCenterFragment) {
		host = userCenterFragment;
	}

	@Override
	public final void back(String result, int resultType) {
		// Only result type 0 is forwarded; other types are dropped. A null result becomes what=0,
		// a non-null one what=1 carrying the string.
		if (resultType == 0) {
			Message msg = Message.obtain();
			if (result != null) {
				msg.what = 1;
				msg.obj = result;
			} else {
				msg.what = 0;
			}
			if (host.handler != null) {
				host.handler.sendMessage(msg);
			}
		}
	}

	@Override
	public final void onError(int resultType) {
		// Errors map to what=0, the same code as a null result, so the handler cannot tell the two
		// apart.
		if (resultType == 0) {
			Message msg = Message.obtain();
			msg.what = 0;
			if (host.handler != null) {
				host.handler.sendMessage(msg);
			}
		}
	}
}
