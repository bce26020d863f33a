/*
 * Row click listener for the picture list. Taps on the images inside a row go to the listeners
 * that PicAdapter sets on those views.
 */
package com.solnovel.lightapp.ui.activities.listing;

import android.view.View;
import android.widget.AdapterView;

final class PicItemClickListener implements AdapterView.OnItemClickListener {
    PicItemClickListener(PicReadingFragment host) {
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }
}
