/*
 * Scroll listener that asks for the next page of CreatedAppActivity's app list when scrolling
 * stops on the last row.
 */
package com.solnovel.lightapp.ui.activities;

import android.widget.AbsListView;

import com.solnovel.lightapp.util.AnimationFactory;

final class LoadMoreScrollListener implements AbsListView.OnScrollListener
{
    private CreatedAppActivity activity;

    LoadMoreScrollListener(CreatedAppActivity createdAppActivity)
    {
        activity = createdAppActivity;
    }

    /**
     * Nothing happens during scrolling. Loading is decided only when the scroll state changes.
     */
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }

    public final void onScrollStateChanged(AbsListView view, int scrollState)
    {
        switch (scrollState)
        {
        // State 0 is AbsListView's idle state, so the check runs only after the list has stopped
        // moving.
        case 0:
            // Scrolling stopped on the last item: load the next page
            if (view.getLastVisiblePosition() == view.getCount() - 1)
            {
                // Passes the user id, the number of apps already held in myAppList and the
                // activity's handler, which receives the result.
                AnimationFactory.fetchTabs(activity.userId, activity.appData.myAppList.size(), activity.handler);
            }
            break;
        }
    }
}
