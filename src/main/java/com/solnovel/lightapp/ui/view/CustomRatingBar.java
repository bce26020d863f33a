/*
 * Five-column grid of star images whose public rating field decides how many stars are lit. Clicks
 * go to RatingClickListener, which is given this bar and the adapter.
 */
package com.solnovel.lightapp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.solnovel.lightapp.R;

/**
 * 五颗星的评分条，点击星星设置评分
 */
public class CustomRatingBar extends GridView {
	/**
	 * Number of lit stars: position p shows star_on when p < rating, so 0 lights none and 5 or
	 * more lights all.
	 */
	public int rating;

	public CustomRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setNumColumns(5);
		RatingAdapter adapter = new RatingAdapter();
		setAdapter(adapter);
		setOnItemClickListener(new RatingClickListener(this, context, adapter));
	}

	final class RatingAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return 5;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled ImageView when one is passed in and creates a new one otherwise.
			ImageView star = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
			star.setImageResource(position < rating ? R.drawable.star_on : R.drawable.star_off);
			return star;
		}
	}
}
