/*
 * Runnable that calls the activity's finishTask and then finish on it, in that order.
 */
package com.solnovel.lightapp.ui.activities;

final class FinishTaskRunnable implements Runnable {

    private MainActivity activity = null;

    FinishTaskRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.finishTask();
        activity.finish();
    }
}
