/*
 * Click handler that one instance can serve for many views: it reads the FindPicItem from the
 * clicked view's tag and opens a web activity with its cname and moreurl.
 */
package com.solnovel.lightapp.ui.activities.listing;

import android.view.View;

import com.solnovel.lightapp.model.items.FindPicItem;
import com.solnovel.lightapp.util.SystemUtils;

final class FindPicTagClickListener implements View.OnClickListener {
  private PicReadingFragment.PicAdapter host;

  FindPicTagClickListener(
      PicReadingFragment.PicAdapter hostFragment) {
    host = hostFragment;
  }

  @Override
  public final void onClick(View view) {
    // The tag must be a FindPicItem; another type fails this cast, and a null tag fails at
    // getCname.
    FindPicItem item = (FindPicItem) view.getTag();
    SystemUtils.startWebActivity(host.fragment.context, item.getCname(), item.getMoreurl());
  }
}
