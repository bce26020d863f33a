/*
 * Toggles one child row's detail area with an animation and keeps the adapter's expand bookkeeping
 * in step: the flag bit for the row's key, expandedPosition and expandedView. Opening a row
 * collapses the row that was open before. A click made during a running animation is deferred and
 * replayed when that animation ends.
 */
package com.solnovel.lightapp.adapter;

import android.view.View;
import android.view.animation.Animation;

final class GroupToggleListener implements View.OnClickListener {

	private ExpandableProductListAdapter adapter;
	private final View view;
	private final int position;

	GroupToggleListener(ExpandableProductListAdapter adapter, View v, int pos) {
		this.adapter = adapter;
        this.view = v;
        this.position = pos;
	}

	@Override
	public final void onClick(final View v) {
        Animation animation = this.view.getAnimation();

        // Acts only when no animation is running on the detail view; clearing a finished animation
        // lets the next click see none.
        if (animation == null || !animation.hasStarted() || animation.hasEnded()) {
            animation = null;
            view.setAnimation(animation);
            // Visibility is read before any animation starts, so it reflects the settled state:
            // visible means this click collapses.
            boolean show = (this.view.getVisibility() == View.VISIBLE);

            boolean flag = !show;// 展开or合上？

            if (flag) {// 展开
                adapter.expandedFlags.set(position, true);

            } else {
                adapter.expandedFlags.set(position, false);

            }

            if (flag) {
                if (adapter.expandedPosition != -1
                        && adapter.expandedPosition != position) {
                    // If the earlier row's view was recycled, only its flag is cleared here, and
                    // that row shows collapsed when it is bound again.
                    if (adapter.expandedView != null) {// 合上先前被展开的view
                        // expandedView在view被复用时会被置为空，这里要判断
                        adapter.animateExpansion(adapter.expandedView, 1);
                    }
                    adapter.expandedFlags.set(adapter.expandedPosition,
                    		 false);
                }

                adapter.expandedView = this.view;
                adapter.expandedPosition = position;

            } else {
                if (adapter.expandedPosition == position) {

                    adapter.expandedPosition = -1;
                }

            }
            // Flag 1 collapses a visible area and 0 expands a hidden one, matching
            // animateExpansion.
            adapter.animateExpansion(this.view, show ? 1 : 0);
        }else {
            // 动画还在进行中，结束后再处理这次点击
            animation.setAnimationListener(new AnimationEndListener(GroupToggleListener.this, v));
        }
	}

}
