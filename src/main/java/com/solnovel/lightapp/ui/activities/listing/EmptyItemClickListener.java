/*
 * Item click listener that ignores every click; its constructor accepts the owning joke list
 * fragment but keeps no reference to it.
 */
package com.solnovel.lightapp.ui.activities.listing;

import android.view.View;
import android.widget.AdapterView;

final class EmptyItemClickListener implements AdapterView.OnItemClickListener {

	EmptyItemClickListener(JokeListFragment owner) {
	}
	
	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		
	}
	
}
