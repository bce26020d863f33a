/*
 * Toggles one product row's detail view and keeps ProductListAdapter's expansion state in step, so
 * expanding a row collapses the one expanded before it. A click that arrives mid-animation is
 * deferred until the animation ends.
 */
package com.solnovel.lightapp.adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;

final class ExpandClickListener implements OnClickListener {
	private final int position;
	private final View view;
	private ProductListAdapter adapter;

	ExpandClickListener(ProductListAdapter adapter, View view, int position) {
		this.adapter = adapter;
		this.view = view;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		Animation animation = this.view.getAnimation();
        
        // While an animation is running, the click is replayed on the clicked view through
        // ClickAfterAnimationListener once it ends, instead of starting a second animation.
        if (animation != null && animation.hasStarted() && !animation.hasEnded()) {
        	animation.setAnimationListener(new ClickAfterAnimationListener(this, view));
        	return;
        } else {
        	this.view.setAnimation(null);
        }

        // 0 expands, 1 collapses
        int toggle;
        // A visible detail view means the row is open, so toggle becomes 1 to collapse; a hidden
        // one gives 0 to expand.
        if (this.view.getVisibility() == View.VISIBLE) {
        	toggle = 1;
        } else {
        	toggle = 0;
        }
        
        // Swap the state
        if (toggle == 0) {
        	adapter.expandedStates.set(position, true);
        } else {
        	adapter.expandedStates.set(position, false);
        }
        
        // Check and close other Expanded View
        // if the collapse / expand clicked view
        // isn't the current expanded view
        if (toggle == 0) {
        	// Expanding row 3 while row 1 is open animates row 1's view closed and clears bit 1
        	// before row 3 is recorded as the expanded one.
        	if (adapter.expandedPosition != -1 && adapter.expandedPosition != position) {
        		// Close old, Expand new
                if (adapter.expandedView != null) {
                	adapter.animateExpand(adapter.expandedView, 1);
                }
                adapter.expandedStates.set(adapter.expandedPosition, false);
        	}
            adapter.expandedView = this.view;
            adapter.expandedPosition = position;
        } else {
            // The recorded position is only cleared when the collapsed row is that row.
            if (adapter.expandedPosition == position) {
            	adapter.expandedPosition = -1;
            }
        }
        
        adapter.animateExpand(this.view, toggle);
	}

}
