/*
 * Binds CommentItem entries into rows from list_comment_item, with the child views cached in a
 * CommentViewHolder kept as the row's tag. Each row shows a level icon picked from the comment's
 * score, the content, the nickname and a date formatted from the comment's timestamp.
 */
package com.solnovel.lightapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.model.items.CommentItem;

import java.text.SimpleDateFormat;
import java.util.List;

public final class CommentAdapter extends BaseAdapter {

	private Context context;
	private List<CommentItem> comments;

	public CommentAdapter(Context context, List<CommentItem> comments) {
		this.context = context;
		this.comments = comments;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows expose only their comment id through getItemId; no item object is returned here.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return comments.get(position).getId();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		CommentViewHolder holder;
		int levelLogo = -1;
		if (view != null) {
			holder = (CommentViewHolder) view.getTag();
		} else {
			holder = new CommentViewHolder();
			view = View.inflate(context, R.layout.list_comment_item, null);
			holder.avatar = (ImageView) view.findViewById(R.id.user_title_icon);
			holder.content = (TextView) view.findViewById(R.id.user_comment);
			holder.nickname = (TextView) view.findViewById(R.id.user_comment_nickname);
			holder.date = (TextView) view.findViewById(R.id.user_comment_date);
			view.setTag(holder);
		}

		CommentItem item = comments.get(position);
		// Scores 1 to 5 map to ic_level_1 through ic_level_5; any other score, e.g. 0 or 6, falls
		// back to ic_level.
		switch (item.getScores()) {
		case 1:
			levelLogo = R.drawable.ic_level_1;
			break;
		case 2:
			levelLogo = R.drawable.ic_level_2;
			break;
		case 3:
			levelLogo = R.drawable.ic_level_3;
			break;
		case 4:
			levelLogo = R.drawable.ic_level_4;
			break;
		case 5:
			levelLogo = R.drawable.ic_level_5;
			break;
		default:
			levelLogo = R.drawable.ic_level;
			break;
		}
		holder.avatar.setImageResource(levelLogo);
		holder.content.setText(item.getContent());
		holder.nickname.setText(item.getNickname());
		
		// A new formatter per row uses the default locale and time zone. The timestamp is taken as
		// seconds and multiplied by 1000L into milliseconds as a long, e.g. 60 becomes 60000.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String date = sdf.format(item.getTm() * 1000L);
		holder.date.setText(date);
		return view;
	}

	static final class CommentViewHolder {
		ImageView avatar;
		TextView content;
		TextView nickname;
		TextView date;
	}

}
