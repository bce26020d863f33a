package com.solnovel.lightapp.ui.activities.listing;

import android.os.Handler;
import android.os.Message;

import com.solnovel.lightapp.RequestHelper;
import com.solnovel.lightapp.model.items.GroupProductItem;
import com.solnovel.lightapp.util.Utils;

import java.util.List;

/**
 * Parses the reply and posts its item count as what, with the load type in arg1.
 */
final class CardListCallback implements RequestHelper.ResultCallback {
	private final Handler handler;
	private final int page;
	
	CardListCallback(CardListFragment fragment, int page, Handler handler) {
		this.page = page;
		this.handler = handler;
	}

	@Override
	public final void back(String result, int resultType) {
		// Only result type 0 is handled; other types post nothing, so the footer stays as it was.
		switch(resultType) {
		case 0:
			Message msg = new Message();
			List<GroupProductItem> groups;
			try {
				groups = Utils.parseGroupProductList(result);
				if (groups != null) {
					msg.obj = groups;
					msg.what = groups.size();
				} else {
					// A null parse result is reported as -1, the same code the handler uses for
					// errors.
					msg.what = -1;
				}
			} catch (Exception e) {
				e.printStackTrace();
				msg.obj = null;
				msg.what = -1;
			}
			// page is the load type (1, 2 or 3), not a page number.
			msg.arg1 = page;
			// With a null handler the reply is dropped.
			if (handler != null) {
				handler.sendMessage(msg);
			}
			break;
		}
	}

	@Override
	public final void onError(int resultType) {
		// Error messages carry no arg1, so the handler applies no merge and no refresh behaviour.
		Message msg = new Message();
		msg.what = -1;
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}
}
