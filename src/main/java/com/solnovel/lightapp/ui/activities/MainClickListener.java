/*
 * Click listener that sends every click, whichever view it came from, to the activity's
 * hideSecondGuide.
 */
package com.solnovel.lightapp.ui.activities;

import android.view.View;

final class MainClickListener implements View.OnClickListener {

    private MainActivity activity = null;

    MainClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.hideSecondGuide();
    }
}
