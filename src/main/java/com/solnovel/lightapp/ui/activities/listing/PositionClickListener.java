/*
 * Item-click handler that passes the position fixed at construction, followed by the clicked
 * item's position, to the fragment's openPhotoPager.
 */
package com.solnovel.lightapp.ui.activities.listing;

import android.view.View;
import android.widget.AdapterView;

final class PositionClickListener implements AdapterView.OnItemClickListener {
  private PicReadingFragment.PicAdapter host;
  private final int position;

  PositionClickListener(
      PicReadingFragment.PicAdapter hostFragment,
      int position) {
    host =  hostFragment;
    this.position = position;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    host.fragment.openPhotoPager(this.position, position);
  }
}
