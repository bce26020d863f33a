/*
 * Shows a paged list of topics read from a JSON endpoint, with pull-to-refresh reloading the first
 * page and a footer row that loads the next page when scrolled into view. onCreateView wires the
 * adapter and the click, scroll and refresh listeners, which call back into loadTopics; the
 * request callback hands results to onTopicsLoaded, which replaces or extends the shared topics
 * list that the adapter reads directly. loadTopics uses context, which is set in onCreateView.
 */
package com.solnovel.lightapp.ui.activities.listing;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.RequestHelper;
import com.solnovel.lightapp.callback.PageScrollCallback;
import com.solnovel.lightapp.model.items.TopicItem;
import com.solnovel.lightapp.ui.view.PullToRefreshListView;
import com.solnovel.lightapp.util.ImageLoaderUtil;
import com.solnovel.lightapp.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TopicListFragment extends Fragment {
  Context context;

  PullToRefreshListView listView;
  TopicListFragment.TopicAdapter adapter;
  /**
   * Backing list that the adapter reads on each call; onTopicsLoaded changes it in place.
   */
  List<TopicItem> topics = new ArrayList<TopicItem>();
  Handler handler;
  View footerView;
  TextView footerText;
  ProgressBar footerProgress;
  PageScrollCallback scrollCallback;
  /**
   * First visible row from the previous scroll event, passed to scrollCallback together with the
   * new one.
   */
  int lastScrollPosition = 0;

  public TopicListFragment(PageScrollCallback scrollCallback) {
    this.scrollCallback = scrollCallback;
  }

  /**
   * Returns null when the text is not a JSON object, an empty list when there is no list array,
   * and the topics read so far if a later element is malformed; keys missing from an element leave
   * that field unassigned.
   */
  protected static List<TopicItem> parseTopics(String json) {
    List<TopicItem> topics = null;
    try {
      JSONObject data = new JSONObject(json);
      topics = new ArrayList<TopicItem>();
      if (data.has("list")) {

        JSONArray dataArray = data.getJSONArray("list");

        for (int i = 0; i < dataArray.length(); i++) {
          JSONObject object = dataArray.getJSONObject(i);
          TopicItem topic = new TopicItem();
          if (object.has("id")) {
            topic.topicId = object.getString("id");
          }

          if (object.has("title")) {
            topic.topicTitle = object.getString("title");
          }

          if (object.has("imageUrl")) {
            topic.topicImageUrl = object.getString("imageUrl");
          }

          if (object.has("moreUrl")) {
            topic.topicMoreUrl = object.getString("moreUrl");
          }

          topics.add(topic);
        }

      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return topics;
  }

  /**
   * start is the row offset sent to the server and type tells onTopicsLoaded how to merge the
   * result: 1 for a fresh load, 3 to append the next page.
   */
  void loadTopics(int start, int type) {
    handler = new TopicHandler(this);
    TopicLoadCallback callback = new TopicLoadCallback(this, type);

    String url = "http://apps.app-server.example/toptc/thetp_api?ispaging=1";
    url += "&start=" + start;

    RequestHelper.request(context, callback, url, 0, true, true);
  }

  // Types 1 and 2 replace the list; type 3 appends the items not yet present.
  @SuppressWarnings("unchecked")
  void onTopicsLoaded(int status, Object result, int count, int type) {
    switch (type) {
      case 1:
      case 2: {
        List<TopicItem> loaded = (List<TopicItem>) result;
        if (topics.size() > 0) {
          for (TopicItem topic : loaded) {
            for (TopicItem existing : topics) {
              if (!topic.topicId.equals(existing.topicId)) {
                continue;
              }
              break;
            }
          }
        }
        topics.clear();
        topics.addAll(loaded);
        break;
      }
      case 3: {
        List<TopicItem> loaded = (List<TopicItem>) result;
        // With no topics yet the page is appended whole; otherwise each loaded topic is added only
        // if no held topic has the same topicId, e.g. held ids a,b plus loaded b,c give a,b,c. Ids
        // are compared with equals, so loaded topics need a non-null topicId.
        if (topics.size() > 0) {
          for (TopicItem topic : loaded) {
            boolean exists = false;
            for (TopicItem existing : topics) {
              if (topic.topicId.equals(existing.topicId)) {
                exists = true;
                break;
              }
            }
            if (!exists) {
              topics.add(topic);
            }
          }
          break;
        }
        topics.addAll(loaded);
        break;
      }
      default:
        break;
    }
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The hosting activity becomes the context for inflating rows and sending requests.
    context = getActivity();
    View view = inflater.inflate(R.layout.activity_window_picreading, null);

    footerView = inflater.inflate(R.layout.footer_loading_more_view, null);
    footerText = (TextView) footerView.findViewById(R.id.footer_text);
    footerProgress = (ProgressBar) footerView.findViewById(R.id.footer_progress);

    listView = (PullToRefreshListView) view.findViewById(R.id.activity_conistent_ListView);
    // The footer is added before setAdapter, which older ListView versions require.
    listView.addFooterView(footerView);
    adapter = new TopicAdapter();
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new TopicItemClickListener(this));
    listView.setOnScrollListener(new TopicScrollListener(this));

    listView.refreshListener = new TopicRefreshListener(this);

    return view;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  /**
   * Requests the first page only while no topics are held, so calls after a successful load send
   * no request.
   */
  public final void loadIfEmpty() {
    if (topics.isEmpty()) {
      loadTopics(0, 1);
    }
  }

  static final class TopicViewHolder {
    ImageView cover;
    TextView title;
  }

  final class TopicAdapter extends BaseAdapter {
    private TopicAdapter() {
    }

    public final TopicItem getItemAt(int i) {
      TopicItem topicItem = topics.get(i);
      return topicItem;
    }

    @Override
    public final int getCount() {
      return topics.size();
    }

    @Override
    public final Object getItem(int i) {
      return getItemAt(i);
    }

    @Override
    public final long getItemId(int i) {
      // Every row reports id 0, so ids cannot tell rows apart.
      return 0;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {

      final TopicItem topic = getItemAt(position);

      TopicViewHolder holder;
      if (view == null) {
        holder = new TopicViewHolder();

        view = View.inflate(context, R.layout.list_item_topic, null);
        holder.cover = (ImageView) view.findViewById(R.id.topic_image);
        holder.title = (TextView) view.findViewById(R.id.topic_title);
        view.setTag(holder);
      } else {
        holder = (TopicViewHolder) view.getTag();
      }

      // The cover is reset to the default image first, so a recycled row does not keep the
      // previous topic's picture while the new one loads.
      holder.cover.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.default_yuan));
      // Rows missing an image URL or a title show the default cover and an empty title, and no
      // image request is made.
      if (StringUtils.isEmpty(topic.topicImageUrl) || StringUtils.isEmpty(topic.topicTitle)) {
        holder.title.setText("");
        return view;
      }
      ImageLoaderUtil.getImageLoader().displayImage(topic.topicImageUrl,holder.cover);

      holder.title.setText(topic.topicTitle);

      return view;
    }
  }
}
