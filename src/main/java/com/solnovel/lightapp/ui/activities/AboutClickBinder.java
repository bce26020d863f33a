/*
 * When run, attaches a new AboutViewClickListener to the activity's aboutView, so clicks on that
 * view are handled only after this runnable has executed.
 */
package com.solnovel.lightapp.ui.activities;

/**
 * 关于界面点击事件的绑定器.
 *
 */
final class AboutClickBinder implements Runnable{

    AboutSolnovelActivity activity;

    AboutClickBinder(AboutSolnovelActivity _activity){
        this.activity = _activity;
    }

    @Override
    public final void run() {
        this.activity.aboutView.setOnClickListener(new AboutViewClickListener(this));
    }
}
