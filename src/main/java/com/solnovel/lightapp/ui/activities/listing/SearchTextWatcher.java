/*
 * Reacts to edits in the search box. onTextChanged switches the button between its cancel and
 * search labels and shows the clear icon only for non-empty text. afterTextChanged starts a
 * SuggestThread with the text URL-encoded as UTF-8. When suppressSuggest is set or the box is
 * empty, it instead clears the flag and hides the suggestion layer.
 */
package com.solnovel.lightapp.ui.activities.listing;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class SearchTextWatcher implements TextWatcher {
	private SearchFragment owner;

	SearchTextWatcher(SearchFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		String keyword = owner.searchInput.getText().toString();

		// 如果输入框的内容不为空，查询关键词联想
		if (!owner.suppressSuggest && !StringUtils.isEmpty(keyword)) {
			// Java requires every platform to support UTF-8, so the catch is not reached and the
			// keyword is always encoded.
			try {
				keyword = URLEncoder.encode(keyword, "UTF-8");
			} catch (final UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Each qualifying edit starts its own thread, and every result comes back through
			// suggestHandler.
			new SuggestThread(owner, keyword).start();
		} else {
			owner.suppressSuggest = false;
			owner.suggestLayout.setVisibility(View.GONE);// 将联想层去掉
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		System.out.println("-1-beforeTextChanged-->"
				+ owner.searchInput.getText().toString() + "<--");
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		if (StringUtils.isEmpty(owner.searchInput.getText().toString())) {
			// Label resources are read only while the fragment is attached; the clear icon is
			// toggled in either case.
			if (owner.isAdded())
				owner.searchButton.setText(owner.getResources().getString(
						R.string.input_cancel_text));

			owner.clearButton.setVisibility(View.GONE);
		} else {
			if (owner.isAdded())
				owner.searchButton.setText(owner.getResources().getString(
						R.string.input_action_search));
			owner.clearButton.setVisibility(View.VISIBLE);
		}
		System.out.println("-1-onTextChanged-->"
				+ owner.searchInput.getText().toString() + "<--");
	}
}
