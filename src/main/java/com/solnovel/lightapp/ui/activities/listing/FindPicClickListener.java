/*
 * Click handler tied at construction to one FindPicItem; on click it starts a web activity through
 * SystemUtils with the item's cname and moreurl, using the context of the adapter's owning
 * fragment.
 */
package com.solnovel.lightapp.ui.activities.listing;

import android.view.View;

import com.solnovel.lightapp.model.items.FindPicItem;
import com.solnovel.lightapp.util.SystemUtils;

final class FindPicClickListener implements View.OnClickListener {
  private PicReadingFragment.PicAdapter host;
  private final FindPicItem item;

  FindPicClickListener(
      PicReadingFragment.PicAdapter hostFragment,
      FindPicItem item) {
    host = hostFragment;
    this.item = item;
  }

  @Override
  public final void onClick(View view) {
    SystemUtils.startWebActivity(host.fragment.context, item.getCname(), item.getMoreurl());
  }
}
