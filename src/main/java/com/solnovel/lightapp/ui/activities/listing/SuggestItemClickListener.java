/*
 * Handles a tap on a suggestion. It fills the search box with the suggestion, starts the search
 * and saves the word to history, reaching the fragment through the handler's owner field.
 */
package com.solnovel.lightapp.ui.activities.listing;

import android.view.View;
import android.widget.AdapterView;

final class SuggestItemClickListener implements AdapterView.OnItemClickListener {
	private final String[] suggestions;
	private SuggestHandler owner;

	// 联想关键词的item点击监听

	SuggestItemClickListener(SuggestHandler owner, String[] suggestions) {
		this.owner = owner;
		this.suggestions = suggestions;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Set before setText so the text watcher skips a new fetch and hides the suggestion layer
		// instead.
		owner.owner.suppressSuggest = true;

		owner.owner.searchInput.setText(suggestions[position]);

		owner.owner.searchInput.setSelection(suggestions[position].length());
		owner.owner.startSearch(suggestions[position]);

		owner.owner.saveHistory(suggestions[position]);
	}
}
