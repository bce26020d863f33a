/*
 * Lists products with a title, star rating, intro and icon, and gives each row an expandable
 * action panel whose open state is kept per position in expandedItems and toggled by
 * ItemToggleListener. getView rebuilds each row's collapsed or expanded look from that state and a
 * cached panel height. It also wires the panel's buttons and the row's install icon to this
 * adapter. onClick finds the ProductItem from the tag on the clicked view's parent and dispatches
 * on the view id to the favourite, install or open, share, details and comment actions.
 */
package com.solnovel.lightapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.anim.ExpandAnimation;
import com.solnovel.lightapp.model.items.ProductItem;
import com.solnovel.lightapp.model.items.UserInfo;
import com.solnovel.lightapp.ui.activities.AppInfoActivity;
import com.solnovel.lightapp.ui.activities.CommentActivity;
import com.solnovel.lightapp.ui.activities.LoginActivity;
import com.solnovel.lightapp.util.CloudAppManager;
import com.solnovel.lightapp.util.FavoriteStore;
import com.solnovel.lightapp.util.ImageLoaderUtil;
import com.solnovel.lightapp.util.PrefsUtil;
import com.solnovel.lightapp.util.StringUtils;
import com.solnovel.lightapp.util.SystemUtils;
import com.solnovel.lightapp.util.Utils;

import java.util.BitSet;
import java.util.List;

public final class ProductOptionListAdapter extends BaseAdapter implements View.OnClickListener {
	static final class ItemViewHolder {
		ImageView image;
		TextView title;
		TextView intro;
		ImageView rate;
	}
	/**
	 * The one panel that is currently expanded and its position, with -1 when none is;
	 * ItemToggleListener reads and updates both.
	 */
	protected View expandedView = null;
	protected int expandedPosition = -1;
	private UserInfo userInfo;
	/**
	 * Duration in milliseconds of every expand or collapse animation.
	 */
	private int animDuration = 330;

	/**
	 * Expanded flag per list position; unset positions read as collapsed.
	 */
	public BitSet expandedItems = new BitSet();
	/**
	 * Panel height per position, measured the first time that position is shown.
	 */
	private SparseIntArray measuredHeights = new SparseIntArray(10);
	private LayoutInflater inflater;
	private List<ProductItem> items;
	private Context context;

	public ProductOptionListAdapter(Context context, List<ProductItem> items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;
	}

	/**
	 * Toggles the product in FavoriteStore and sets the icon to match the new state, showing the
	 * selected icon when the product has just been added.
	 */
	private void addFavItem(String productId, ImageView favIcon) {
		if (FavoriteStore.isFavorite(context, productId)) {
			FavoriteStore.removeFavorite(context, productId);
			favIcon.setImageResource(R.drawable.ic_favourite_orange);

		} else {
			FavoriteStore.addFavorite(context, productId);
			favIcon.setImageResource(R.drawable.ic_favourite_orange_selected);
		}
	}

	/**
	 * Applies the stored state without animation; for a collapsed row with a cached height of 120,
	 * the bottom margin becomes -120.
	 */
	private void setExpandState(View view, int position) {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
		if (expandedItems.get(position)) {
			view.setVisibility(View.VISIBLE);
			layoutParams.bottomMargin = 0;
		} else {
			view.setVisibility(View.GONE);
			// a negative margin of the measured height keeps the collapsed panel out of the layout
			layoutParams.bottomMargin = 0 - measuredHeights.get(position);
		}
	}

	public final void animateExpand(View view, int type) {
		Animation animation = new ExpandAnimation(view, type);
		animation.setDuration(animDuration);
		view.startAnimation(animation);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return items.get(position).getId();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ItemViewHolder();
			convertView = inflater.inflate(R.layout.summary_adapter_item3, null);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.icon);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title_view);
			viewHolder.intro = (TextView) convertView.findViewById(R.id.icon_intro);
			viewHolder.rate = (ImageView) convertView.findViewById(R.id.icon_rate);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ItemViewHolder) convertView.getTag();
		}
		ProductItem item = items.get(position);
		String title = item.getTitle();
		if (StringUtils.isEmpty(title)) {
			title = "";
		}
		int starIcon = R.drawable.star0;
		// Ratings 1 to 5 pick the matching star image; any other value, including 0 or values
		// above 5, keeps star0.
		switch (item.getRate()) {
		case 1:
			starIcon = R.drawable.star1;
			break;
		case 2:
			starIcon = R.drawable.star2;
			break;
		case 3:
			starIcon = R.drawable.star3;
			break;
		case 4:
			starIcon = R.drawable.star4;
			break;
		case 5:
			starIcon = R.drawable.star5;
			break;
		}
		viewHolder.rate.setImageResource(starIcon);
		viewHolder.title.setText(title);
		String imgUrl = item.getImgUrl();
		if (!StringUtils.isEmpty(imgUrl)) {
			ImageLoaderUtil.getImageLoader().displayImage(imgUrl, viewHolder.image);
		}
		String intro = item.getIntro();
		viewHolder.intro.setText(intro);

		View itemButton = convertView.findViewById(R.id.item_button);
		View expandView = convertView.findViewById(R.id.expand_install_layout);
		// Measures the panel so that its height can be cached below.
		expandView.measure(convertView.getWidth(), convertView.getHeight());

		// a recycled row may still hold the panel that was expanded for another position
		if (expandView == expandedView && position != expandedPosition) {
			expandedView = null;
		}

		// Rebinding the expanded position points the tracker at this row's panel, so
		// ItemToggleListener collapses the view that is now on screen.
		if (position == expandedPosition) {
			expandedView = expandView;
		}

		// Only the first measurement for each position is kept; -1 marks a position not yet seen.
		if (measuredHeights.get(position, -1) == -1) {
			measuredHeights.put(position, expandView.getMeasuredHeight());
		}

		setExpandState(expandView, position);
		// A new listener on each bind carries this row's current panel and position.
		itemButton.setOnClickListener(new ItemToggleListener(this, expandView, position));

		LinearLayout expandLayout = (LinearLayout) convertView.findViewById(R.id.expand_install_layout);
		// Narrows to the install_content container inside the panel; the actions below run only
		// when it exists.
		expandLayout = (LinearLayout) expandLayout.findViewById(R.id.install_content);

		if (expandLayout != null) {
			ImageView installIcon = (ImageView) expandLayout.findViewById(R.id.install_icon);
			TextView installText = (TextView) expandLayout.findViewById(R.id.install_content_text);
			ImageView installButton = (ImageView) convertView.findViewById(R.id.item_install_text);
			View installLayout = convertView.findViewById(R.id.icon_install_layout);
			if (CloudAppManager.isAdded(context, item.getUniqueId())) {
				installIcon.setImageResource(R.drawable.icon_open_horizontal);
				installText.setText(context.getResources().getString(R.string.app_open));
				installButton.setImageResource(R.drawable.ic_option_open);
			} else {
				installIcon.setImageResource(R.drawable.icon_download_horizontal);
				installText.setText(context.getResources().getString(R.string.app_install));
				installButton.setImageResource(R.drawable.ic_option_install);
			}
			// onClick reads the item from the tag on the clicked view's parent, so the install
			// button and the panel's child views find it through the tags set on their containers.
			installLayout.setTag(item);
			installButton.setOnClickListener(this);
			ImageView favIcon = (ImageView) expandLayout.findViewById(R.id.favourite_icon_content);

			if (FavoriteStore.isFavorite(context, item.getUniqueId())) {
				favIcon.setImageResource(R.drawable.ic_favourite_orange_selected);
			} else {
				favIcon.setImageResource(R.drawable.ic_favourite_orange);
			}
			expandLayout.setTag(item);
			int count = expandLayout.getChildCount();

			// Every child of install_content sends its click to onClick, where ids without a case
			// do nothing.
			for (int i = 0; i < count; i++) {
				expandLayout.getChildAt(i).setOnClickListener(this);
			} 
		}

		return convertView;
	}

	@Override
	public final void onClick(View view) {
		// A detached view, or a parent tag that is not a ProductItem, ends the click with no
		// action.
		View layout = (View) view.getParent();

		if (layout == null) {
			return;
		}

		Object object = layout.getTag();

		if (object != null) {
			ProductItem item = null;
			if (object instanceof ProductItem) {
				item = (ProductItem) object;
			}
			if (item == null) {
				return;
			}

			switch (view.getId()) {
			case R.id.item_favourite_layout:
				ImageView imageView = (ImageView) view.findViewById(R.id.favourite_icon_content);
				if (imageView != null) {
					addFavItem(item.getUniqueId(), imageView);
				}

				break;
			case R.id.item_install_text:
			case R.id.install_button_layout:
				TextView installText = (TextView) view.findViewById(R.id.install_content_text);
				ImageView installIcon = null;
				LinearLayout itemLayout = null;
				ImageView installButton = null;

				// the click may come from the row's install icon or from the expanded panel; find the other views from either
				if (installText == null) {
					installButton = (ImageView) view.findViewById(R.id.item_install_text);
					// Climbing three parents from the row's install icon reaches the row layout
					// that holds the panel; this depends on the nesting in summary_adapter_item3.
					itemLayout = (LinearLayout) installButton.getParent().getParent().getParent();

					if (itemLayout != null) {
						installText = (TextView) itemLayout.findViewById(R.id.install_content_text);
						installIcon = (ImageView) itemLayout.findViewById(R.id.install_icon);
					}
				} else {
					// The same three-level climb from the panel's install button reaches the row
					// layout that holds the row's install icon.
					itemLayout = (LinearLayout) view.getParent().getParent().getParent();

					if (itemLayout != null) {
						installButton = (ImageView) itemLayout.findViewById(R.id.item_install_text);
					}

					installIcon = (ImageView) view.findViewById(R.id.install_icon);
				}

				// An added product is opened with its JSON string as the page address. Otherwise
				// it is saved and, on success, whichever of the three install views were found
				// switch to the open state.
				if (CloudAppManager.isAdded(context, item.getUniqueId())) {
					SystemUtils.openWebPage(context, item.getJson());
				} else {
					boolean isSuccess = SystemUtils.saveProductItem(context, item);
					if (isSuccess) {
						if (installIcon != null) {
							installIcon.setImageResource(R.drawable.icon_open_horizontal);
						}
						if (installText != null) {
							installText.setText(context.getResources().getString(R.string.app_open));
						}
						if (installButton != null) {
							installButton.setImageResource(R.drawable.ic_option_open);
						}
					}
				}
				break;
			case R.id.share_icon_content:
				Utils.openShare(context, item);
				break;
			case R.id.more_icon_content:
				String jsonStr = item.getJson();
				// An empty JSON string opens nothing; otherwise the string is parsed as the data
				// URI for AppInfoActivity.
				if (!StringUtils.isEmpty(jsonStr)) {
					Uri uri = Uri.parse(jsonStr);
					Intent detailIntent = new Intent(context, AppInfoActivity.class);
					detailIntent.setData(uri);
					context.startActivity(detailIntent);
				}
				break;
			case R.id.comment_icon_content:
				// User info is reloaded from preferences on every comment click and replaces the
				// userInfo field.
				String userInfoJson = PrefsUtil.getString(context, "LightAppUserInfo");
				if (!StringUtils.isEmpty(userInfoJson)) {
					userInfo = new UserInfo(userInfoJson);
				} else {
					userInfo = null;
				}
				String uid = userInfo == null ? "" : userInfo.getUserid();
				// Without a stored user id, the login screen opens instead of the comment screen.
				if (TextUtils.isEmpty(uid)) {
					Utils.showToast(context, "", Toast.LENGTH_LONG);
					Intent loginIntent = new Intent(context, LoginActivity.class);
					context.startActivity(loginIntent);
				} else {
					Intent intent = new Intent(context, CommentActivity.class);
					// The item goes in as an Intent extra, so ProductItem must be Parcelable or
					// Serializable for this overload to compile.
					intent.putExtra("productitem", item);
					context.startActivity(intent);
				}
				break;
			}
		}

	}
}
