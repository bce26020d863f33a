/*
 * Animation callback that asks MainActivity to show its panel with an animation once the watched
 * animation ends. It reacts to no other animation event.
 */
package com.solnovel.lightapp.ui.activities;

import android.view.animation.Animation;

/**
 * 动画结束时, 通知MainActivity显示面板.
 *
 */
final class MainAnimationEndListener implements Animation.AnimationListener{

    private MainActivity activity;

    MainAnimationEndListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.activity.showPanelAnimated();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
