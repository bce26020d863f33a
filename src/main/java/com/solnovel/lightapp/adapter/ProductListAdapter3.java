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

public final class ProductListAdapter3 extends BaseAdapter implements View.OnClickListener {
	static final class ItemViewHolder {
		ImageView image;
		TextView title;
		TextView intro;
		ImageView rate;
	}
	protected View expandedView = null;
	protected int expandedPosition = -1;
	private UserInfo userInfo;
	private int animDuration = 330;

	public BitSet expandedItems = new BitSet();
	private SparseIntArray measuredHeights = new SparseIntArray(10);
	private LayoutInflater inflater;
	private List<ProductItem> items;
	private Context context;

	public ProductListAdapter3(Context context, List<ProductItem> items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;
	}

	private void addFavItem(String productId, ImageView favIcon) {
		if (FavoriteStore.isFavorite(context, productId)) {
			FavoriteStore.removeFavorite(context, productId);
			favIcon.setImageResource(R.drawable.ic_favourite_orange);

		} else {
			FavoriteStore.addFavorite(context, productId);
			favIcon.setImageResource(R.drawable.ic_favourite_orange_selected);
		}
	}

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
		ItemViewHolder viewHolder1;
		if (convertView == null) {
			viewHolder1 = new ItemViewHolder();
			convertView = inflater.inflate(R.layout.summary_adapter_item3, null);
			viewHolder1.image = (ImageView) convertView.findViewById(R.id.icon);
			viewHolder1.title = (android.widget.TextView) convertView.findViewById(R.id.title_view);
			viewHolder1.intro = (android.widget.TextView) convertView.findViewById(R.id.icon_intro);
			viewHolder1.rate = (ImageView) convertView.findViewById(R.id.icon_rate);
			convertView.setTag(viewHolder1);
		} else {
			viewHolder1 = (ItemViewHolder) convertView.getTag();
		}
		ProductItem item = items.get(position);
		String title = item.getTitle();
		if (StringUtils.isEmpty(title)) {
			title = "";
		}
		int starIcon = R.drawable.star0;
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
		viewHolder1.rate.setImageResource(starIcon);
		viewHolder1.title.setText(title);
		String imgUrl = item.getImgUrl();
		if (!StringUtils.isEmpty(imgUrl)) {
			ImageLoaderUtil.getImageLoader().displayImage(imgUrl, viewHolder1.image);
		}
		String intro = item.getIntro();
		viewHolder1.intro.setText(intro);

		View itemTrigger_Button = convertView.findViewById(R.id.item_button);
		View view2 = convertView.findViewById(R.id.expand_install_layout);
		view2.measure(convertView.getWidth(), convertView.getHeight());

		// a recycled row may still hold the panel that was expanded for another position
		if (view2 == expandedView && position != expandedPosition) {
			expandedView = null;
		}

		if (position == expandedPosition) {
			expandedView = view2;
		}

		if (measuredHeights.get(position, -1) == -1) {
			measuredHeights.put(position, view2.getMeasuredHeight());
		}

		setExpandState(view2, position);
		itemTrigger_Button.setOnClickListener(new ItemToggleListener(this, view2, position));

		LinearLayout expandLayout = (LinearLayout) convertView.findViewById(R.id.expand_install_layout);
		expandLayout = (LinearLayout) expandLayout.findViewById(R.id.install_content);

		if (expandLayout != null) {
			ImageView installIcon = (ImageView) expandLayout.findViewById(R.id.install_icon);
			TextView installText = (TextView) expandLayout.findViewById(R.id.install_content_text);
			ImageView item_install_text = (ImageView) convertView.findViewById(R.id.item_install_text);
			View install_layout = convertView.findViewById(R.id.icon_install_layout);
			if (CloudAppManager.isAdded(context, item.getUniqueId())) {
				installIcon.setImageResource(R.drawable.icon_open_horizontal);
				installText.setText(context.getResources().getString(R.string.app_open));
				item_install_text.setImageResource(R.drawable.ic_option_open);
			} else {
				installIcon.setImageResource(R.drawable.icon_download_horizontal);
				installText.setText(context.getResources().getString(R.string.app_install));
				item_install_text.setImageResource(R.drawable.ic_option_install);
			}
			install_layout.setTag(item);
			item_install_text.setOnClickListener(this);
			ImageView favIcon = (ImageView) expandLayout.findViewById(R.id.favourite_icon_content);

			if (FavoriteStore.isFavorite(context, item.getUniqueId())) {
				favIcon.setImageResource(R.drawable.ic_favourite_orange_selected);
			} else {
				favIcon.setImageResource(R.drawable.ic_favourite_orange);
			}
			expandLayout.setTag(item);
			int count = expandLayout.getChildCount();

			for (int i = 0; i < count; i++) {
				((View) expandLayout.getChildAt(i)).setOnClickListener(this);
			} 
		}

		return convertView;
	}

	@Override
	public final void onClick(View view) {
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
				TextView item_install_text = (TextView) view.findViewById(R.id.install_content_text);
				ImageView imageView2 = null;
				LinearLayout layout1 = null;
				ImageView favIcon2 = null;

				// the click may come from the row's install icon or from the expanded panel; find the other views from either
				if (item_install_text == null) {
					favIcon2 = (ImageView) view.findViewById(R.id.item_install_text);
					layout1 = (LinearLayout) favIcon2.getParent().getParent().getParent();

					if (layout1 != null) {
						item_install_text = (TextView) layout1.findViewById(R.id.install_content_text);
						imageView2 = (ImageView) layout1.findViewById(R.id.install_icon);
					}
				} else {
					layout1 = (LinearLayout) view.getParent().getParent().getParent();

					if (layout1 != null) {
						favIcon2 = (ImageView) layout1.findViewById(R.id.item_install_text);
					}

					imageView2 = (ImageView) view.findViewById(R.id.install_icon);
				}

				if (CloudAppManager.isAdded(context, item.getUniqueId())) {
					SystemUtils.openWebPage(context, item.getJson());
				} else {
					boolean isSuccess = SystemUtils.saveProductItem(context, item);
					if (isSuccess) {
						if (imageView2 != null) {
							imageView2.setImageResource(R.drawable.icon_open_horizontal);
						}
						if (item_install_text != null) {
							item_install_text.setText(context.getResources().getString(R.string.app_open));
						}
						if (favIcon2 != null) {
							favIcon2.setImageResource(R.drawable.ic_option_open);
						}
					}
				}
				break;
			case R.id.share_icon_content:
				Utils.openShare(context, item);
				break;
			case R.id.more_icon_content:
				String jsonStr = item.getJson();
				if (!StringUtils.isEmpty(jsonStr)) {
					Uri uri = Uri.parse(jsonStr);
					Intent detailIntent = new Intent(context, AppInfoActivity.class);
					detailIntent.setData(uri);
					context.startActivity(detailIntent);
				}
				break;
			case R.id.comment_icon_content:
				String userInfoJson = PrefsUtil.getString(context, "LightAppUserInfo");
				if (!StringUtils.isEmpty(userInfoJson)) {
					userInfo = new UserInfo(userInfoJson);
				} else {
					userInfo = null;
				}
				String uid = userInfo == null ? "" : userInfo.getUserid();
				if (TextUtils.isEmpty(uid)) {
					Utils.showToast(context, "", 1);
					Intent loginIntent = new Intent(context, LoginActivity.class);
					context.startActivity(loginIntent);
				} else {
					Intent intent = new Intent(context, CommentActivity.class);
					intent.putExtra("productitem", item);
					context.startActivity(intent);
				}
				break;
			}
		}

	}
}
