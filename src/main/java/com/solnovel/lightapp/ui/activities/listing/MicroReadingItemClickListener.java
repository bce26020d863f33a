/*
 * Opens a web page for the tapped micro-reading item by passing its info and href to
 * SystemUtils.startWebActivity.
 */
package com.solnovel.lightapp.ui.activities.listing;

import android.view.View;
import android.widget.AdapterView;

import com.solnovel.lightapp.model.items.FindMicroReadingItem;
import com.solnovel.lightapp.util.SystemUtils;

final class MicroReadingItemClickListener implements AdapterView.OnItemClickListener {
    private MicroReadingFragment host = null;

    MicroReadingItemClickListener(MicroReadingFragment host) {
        this.host = host;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions 1 to size map to items 0 to size-1. With 10 items, position 10 opens item 9,
        // and positions 0 and 11 do nothing.
        if (this.host.items.size() >= position && position > 0) {
            FindMicroReadingItem old = this.host.items.get(position - 1);
            SystemUtils.startWebActivity(this.host.context, old.getInfo(), old.getHref());
        }
    }
}
