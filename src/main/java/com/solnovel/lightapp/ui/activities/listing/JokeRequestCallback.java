/*
 * Turns a joke-list response into a Message for the owning fragment's handler, using the
 * fragment's parseJokes. The handler field is read when the response arrives, not when the
 * callback is created.
 */
package com.solnovel.lightapp.ui.activities.listing;

import android.os.Message;

import com.solnovel.lightapp.RequestHelper;
import com.solnovel.lightapp.model.items.JokeItem;

import java.util.List;

final class JokeRequestCallback implements RequestHelper.ResultCallback {
	private final int mode;
	private JokeListFragment owner;

	JokeRequestCallback(JokeListFragment owner, final int mode) {
		this.owner = owner;
		this.mode = mode;
	}

	@Override
	public final void back(final String result, final int id) {
		if (id == 0) {
            // Takes a Message from the shared pool instead of allocating a new one.
            Message msg = Message.obtain();
			List<JokeItem> jokes = JokeListFragment.parseJokes(result);
			if (jokes != null) {
				msg.what = jokes.size();
				msg.obj = jokes;
			} else {
				// A null parse result is reported as failure with what -1.
				msg.what = -1;
			}
			msg.arg1 = mode;
			if (owner.handler != null && msg != null)
				owner.handler.sendMessage(msg);
		}

		
	}

	@Override
	public final void onError(final int id) {
		// Unlike a successful result, errors also carry arg1 set to the request kind.
		if (id == 0) {
            Message msg = Message.obtain();
            msg.what = -1;
            
			msg.arg1 = mode;
			if (owner.handler != null && msg != null)
				owner.handler.sendMessage(msg);
		}
	}
	
}
