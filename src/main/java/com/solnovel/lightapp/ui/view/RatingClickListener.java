/*
 * Sets the rating of a CustomRatingBar from taps on its items and shows the new value in a toast;
 * notifyDataSetChanged then redraws the items.
 */
package com.solnovel.lightapp.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

final class RatingClickListener implements AdapterView.OnItemClickListener {

	private CustomRatingBar ratingBar;
	private final Context context;
	private final CustomRatingBar.RatingAdapter adapter;

	RatingClickListener(CustomRatingBar ratingBar, Context context, CustomRatingBar.RatingAdapter adapter) {
		this.ratingBar = ratingBar;
		this.context = context;
		this.adapter = adapter;
	}

	public final void onItemClick(AdapterView<?> adaperView, View view, int position, long id) {
		// Tapping the item at the current rating steps it down by one: with rating 3, tapping
		// position 2 gives 2, while tapping position 4 sets 5.
		if (position == ratingBar.rating - 1) {
			CustomRatingBar customRatingBar = ratingBar;
			customRatingBar.rating--;
		} else {
			ratingBar.rating = position + 1;
		}
		Toast.makeText(context, (CharSequence) ("你的评分为:" + this.ratingBar.rating),
				Toast.LENGTH_SHORT).show();
		this.adapter.notifyDataSetChanged();
	}
}
