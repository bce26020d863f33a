/*
 * Toggles one list row's expandable panel and keeps the adapter's shared state in step: the
 * per-position bits in expandedItems and the single expandedView/expandedPosition pair, so opening
 * one panel collapses any other.
 */
package com.solnovel.lightapp.adapter;

import android.view.View;
import android.view.animation.Animation;

final class ItemToggleListener implements View.OnClickListener {
	private ProductOptionListAdapter adapter;
	private final View expandView;
	private final int position;

	ItemToggleListener(ProductOptionListAdapter adapter, View view, int position) {
		this.adapter = adapter;
		this.expandView = view;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		Animation anim = this.expandView.getAnimation();

		if (anim != null && anim.hasStarted() && !anim.hasEnded()) {
			// repeat the click once the running animation has finished
			anim.setAnimationListener(new ExpandEndListener(this, view));
		} else {
			expandView.setAnimation(null);
			// The panel's visibility, not the stored bit, decides whether this click collapses or
			// expands it.
			boolean isExpanded = expandView.getVisibility() == View.VISIBLE;

			if (!isExpanded) {
				adapter.expandedItems.set(position, true);
			} else {
				adapter.expandedItems.set(position, false);
			}

			if (!isExpanded) {
				// collapse the panel of another row that is still expanded
				if ((adapter.expandedPosition != -1) && (adapter.expandedPosition != position)) {
					if (adapter.expandedView != null) {
						adapter.animateExpand(adapter.expandedView, 1);
					}
					adapter.expandedItems.set(adapter.expandedPosition, false);
				}

				adapter.expandedView = expandView;
				adapter.expandedPosition = (position);
			} else if (adapter.expandedPosition == position) {
				// Collapsing a row other than the tracked one leaves the tracker unchanged.
				adapter.expandedPosition = -1;
			}

			// Type 1 is passed to collapse and 0 to expand, matching the call above for the other
			// row.
			adapter.animateExpand(expandView, isExpanded ? 1 : 0);
		}
	}
}
