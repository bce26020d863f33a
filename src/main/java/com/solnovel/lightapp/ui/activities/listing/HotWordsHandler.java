/*
 * Takes message 0 from HotWordsCallback and parses its JSON. When the JSON has a "tp" field and
 * the fragment is attached, it stores that string in preferences. The words are not shown at this
 * point; onCreateView splits the cached string on commas the next time the view is built. Every
 * other message code falls to the default case and is ignored.
 */
package com.solnovel.lightapp.ui.activities.listing;

import android.os.Handler;
import android.os.Message;

import com.solnovel.lightapp.util.PrefsUtil;
import com.solnovel.lightapp.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class HotWordsHandler extends Handler {
	/**
	 * Parse hot words here.
	 */
	private SearchFragment owner;

	HotWordsHandler(SearchFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: {
			final String json = (String) msg.obj;

			if (!StringUtils.isEmpty(json)) {
				SearchFragment fragment = this.owner;
				try {
					final JSONObject hotWords = new JSONObject(json);
					if (null != fragment.getActivity() && hotWords.has("tp")) {
						// 成功获得热词
						PrefsUtil.putString(fragment.getActivity(),
								"lightapp_search_hot_wd_cache",
								hotWords.getString("tp"));
					}
				} catch (final JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		}
		default:
			break;
		}
	}

}
