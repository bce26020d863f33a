/*
 * Turns SuggestThread results into the suggestion list on the handler's looper thread. Message 0
 * carries the response text, and any other code hides the suggestion layer. A response whose
 * "data" array yields at least one non-empty string fills suggestList with those strings and sends
 * taps to SuggestItemClickListener.
 */
package com.solnovel.lightapp.ui.activities.listing;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.util.StringUtils;
import com.solnovel.lightapp.util.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SuggestHandler extends Handler {
	/**
	 * Parse suggestion JSON data.
	 */
	SearchFragment owner;

	SuggestHandler(SearchFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: {
			final JSONObject json = Utils.parseJsonObject((String) msg.obj);
			if (null != json && json.has("data"))
				try {
					final JSONArray dataArray = json.getJSONArray("data");

					// Elements are joined with commas and then split again, so ["ab","c,d"]
					// becomes three suggestions: ab, c and d. An empty array gives "", which the
					// check below rejects.
					String keywords = "";
					for (int i = 0; i < dataArray.length(); i++) {
						if (0 != i)
							keywords += ",";
						keywords += dataArray.get(i).toString();
					}

					final String[] suggestions = keywords.split(",");

					// The ArrayAdapter needs the activity as its context, so nothing is shown once
					// the fragment is detached.
					if (suggestions.length > 0 && !StringUtils.isEmpty(keywords) && owner.getActivity() != null) {

						owner.suggestLayout.setVisibility(View.VISIBLE);
						final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
								this.owner.getActivity(), R.layout.singleview_layout,
								suggestions);
						owner.suggestList.setAdapter(arrayAdapter);
						owner.suggestList
								.setOnItemClickListener(new SuggestItemClickListener(
										this, suggestions));
					}
				} catch (final JSONException e) {
					e.printStackTrace();
				}
			break;
		}
		default:
			owner.suggestLayout.setVisibility(View.GONE);// 将联想层去掉
			break;
		}
	}

}
