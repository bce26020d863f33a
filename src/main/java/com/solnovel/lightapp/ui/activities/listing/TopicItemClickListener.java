/*
 * Opens SpecialDetailsActivity for a tapped topic row, with the topic's moreUrl plus the app
 * version as the intent data.
 */
package com.solnovel.lightapp.ui.activities.listing;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.solnovel.lightapp.model.items.TopicItem;
import com.solnovel.lightapp.ui.activities.SpecialDetailsActivity;
import com.solnovel.lightapp.util.SystemUtils;

final class TopicItemClickListener implements AdapterView.OnItemClickListener {
  private TopicListFragment fragment;

  TopicItemClickListener(TopicListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view,
      int position, long id) {
    // Position 0 and position topics.size() + 1 have no topic, so taps there are ignored; other
    // positions shift down by one, e.g. position 1 maps to topics index 0.
    if ((position == 0) || (position == (fragment.topics.size() + 1))) {
      return;
    }
    TopicItem topic = this.fragment.adapter.getItemAt(position - 1);
    Intent intent = new Intent(this.fragment.context, SpecialDetailsActivity.class);
    String versionName = SystemUtils.getAppVersionName(this.fragment.getActivity());
    // The version is joined with '&', so moreUrl is expected to already contain a query string.
    intent.setData(Uri.parse(topic.topicMoreUrl + "&version=" + versionName));
    fragment.context.startActivity(intent);
  }
}
