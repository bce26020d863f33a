/*
 * Handles the keyboard's search action. When the trimmed input is not empty, it hides the
 * keyboard, records the text in history and opens the search results.
 */
package com.solnovel.lightapp.ui.activities.listing;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.solnovel.lightapp.util.StringUtils;

final class EditorActionListener implements TextView.OnEditorActionListener {
	// 监听软键盘上的搜索按钮
	private SearchFragment owner;

	EditorActionListener(SearchFragment owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returning true consumes the action. For any other action, or for blank input, false lets
		// the editor apply its default handling.
		boolean result = false;
		if (!StringUtils.isEmpty(owner.searchInput.getText().toString().trim())
				&& actionId == EditorInfo.IME_ACTION_SEARCH) {
			
			InputMethodManager imm = (InputMethodManager) owner.searchInput
					.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

			imm.hideSoftInputFromWindow(owner.getActivity().getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			// History and search both receive the untrimmed text, so " ab" is stored and searched
			// with its leading space.
			owner.saveHistory(owner.searchInput.getText().toString());
			owner.startSearch(owner.searchInput.getText().toString());
			
			result = true;
		}
		return result;
	}
}
