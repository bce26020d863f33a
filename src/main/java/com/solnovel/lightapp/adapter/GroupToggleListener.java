package com.solnovel.lightapp.adapter;

import android.view.View;
import android.view.animation.Animation;

final class GroupToggleListener implements View.OnClickListener {

	private ProductListAdapter2 adapterSuper;
	private final View view;
	private final int position;

	GroupToggleListener(ProductListAdapter2 adapterSuper, View v, int pos) {
		this.adapterSuper = adapterSuper;
        this.view = v;
        this.position = pos;
	}

	@Override
	public final void onClick(final View v) {
        Animation animation = this.view.getAnimation();

        if (animation == null || !animation.hasStarted() || animation.hasEnded()) {
            animation = null;
            view.setAnimation(animation);
            boolean show = (this.view.getVisibility() == View.VISIBLE);

            boolean flag = !show;// 展开or合上？

            if (flag) {// 展开
                adapterSuper.expandedFlags.set(position, true);

            } else {
                adapterSuper.expandedFlags.set(position, false);

            }

            if (flag) {
                if (adapterSuper.expandedPosition != -1
                        && adapterSuper.expandedPosition != position) {
                    if (adapterSuper.expandedView != null) {// 合上先前被展开的view
                        // expandedView在view被复用时会被置为空，这里要判断
                        adapterSuper.animateExpansion(adapterSuper.expandedView, 1);
                    }
                    adapterSuper.expandedFlags.set(adapterSuper.expandedPosition,
                    		 false);
                }

                adapterSuper.expandedView = this.view;
                adapterSuper.expandedPosition = position;

            } else {
                if (adapterSuper.expandedPosition == position) {

                    adapterSuper.expandedPosition = -1;
                }

            }
            adapterSuper.animateExpansion(this.view, show ? 1 : 0);
        }else {
            // 动画还在进行中，结束后再处理这次点击
            animation.setAnimationListener(new AnimationEndListener(GroupToggleListener.this, v));
        }
	}

}
