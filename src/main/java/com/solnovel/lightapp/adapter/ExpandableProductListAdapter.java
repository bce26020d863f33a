/*
 * Backs an ExpandableListView of product categories. Ordinary groups render a category header that
 * opens the category's detail page, and each of their products becomes a child row whose detail
 * area can be expanded. Cloud groups render up to four saved apps inline in the header and report
 * no children. Child rows are keyed by (groupPosition << 16) + childPosition; applyExpandState
 * reads that key from the expandedFlags bits and the cached heights, and GroupToggleListener sets
 * the bits. Taps inside a row's detail area come back to onClick, which finds the ProductItem in
 * the tag of the tapped view's parent and acts according to the view id.
 */
package com.solnovel.lightapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.anim.ExpandAnimation;
import com.solnovel.lightapp.callback.PageScrollCallback;
import com.solnovel.lightapp.model.items.CategoryItem;
import com.solnovel.lightapp.model.items.GroupProductItem;
import com.solnovel.lightapp.model.items.ProductItem;
import com.solnovel.lightapp.model.items.UserInfo;
import com.solnovel.lightapp.ui.activities.AppInfoActivity;
import com.solnovel.lightapp.ui.activities.CommentActivity;
import com.solnovel.lightapp.ui.activities.LoginActivity;
import com.solnovel.lightapp.ui.activities.ProductListActivity;
import com.solnovel.lightapp.util.CloudAppManager;
import com.solnovel.lightapp.util.FavoriteStore;
import com.solnovel.lightapp.util.ImageLoaderUtil;
import com.solnovel.lightapp.util.PrefsUtil;
import com.solnovel.lightapp.util.StringUtils;
import com.solnovel.lightapp.util.SystemUtils;
import com.solnovel.lightapp.util.Utils;

import java.util.BitSet;
import java.util.List;

public final class ExpandableProductListAdapter extends BaseExpandableListAdapter implements
		View.OnClickListener {
	/**
	 * Package-visible so the listener classes can build and start intents from it.
	 */
	Context context;
	/**
	 * Every per-position method expects this list to be non-null; only getGroupCount tolerates
	 * null.
	 */
	private List<GroupProductItem> groups = null;
	/**
	 * Reloaded from preferences on each comment tap rather than kept between clicks.
	 */
	private UserInfo userInfo;
	/**
	 * Compared with "find" in getGroupView, so it must be non-null once an ordinary category group
	 * is rendered.
	 */
	private String filter;
	/**
	 * Used only by notifyDataSetChanged to re-expand every group.
	 */
	private ExpandableListView listView;
	/**
	 * Detail area of the child recorded in expandedPosition, kept so GroupToggleListener can
	 * collapse it; null once that view has been recycled for another child.
	 */
	protected View expandedView = null;
	protected int expandedPosition = -1; // 表示没有一个子项被展开
	/**
	 * Milliseconds given to each ExpandAnimation.
	 */
	private int animDuration = 330;
	/**
	 * Bits are indexed by the child key (groupPosition << 16) + childPosition, not by list
	 * position.
	 */
	public BitSet expandedFlags = new BitSet();// 用来存储各项的展开状态
    /**
     * Asked to run the fly-to-cloud effect before a product is saved; may be null.
     */
    private PageScrollCallback host;

	/**
	 * First measured height of each child's detail area, keyed like expandedFlags; a collapsed
	 * area gets the negative of it as its bottom margin.
	 */
	private SparseIntArray childHeights = new SparseIntArray(10);

	public ExpandableProductListAdapter(Context context, ExpandableListView listView,
			List<GroupProductItem> groups, String filter, PageScrollCallback host) {
		this.groups = groups;
		this.context = context;
		this.filter = filter;
		this.listView = listView;
		this.host = host;
	}

	/**
     * 切换收藏状态
     * @param uniqueId
     * @param itemFavo
     */
    private void addFavItem(String uniqueId, ImageView itemFavo)
    {
    	// The store is checked first so the same tap either adds or removes, and the icon is
    	// switched to match the new state.
    	if (FavoriteStore.isFavorite(context, uniqueId))
        {// 如果已经收藏过
    		FavoriteStore.removeFavorite(context, uniqueId);
    		itemFavo.setImageResource(R.drawable.common_fav);
        }
        else
        {
        	FavoriteStore.addFavorite(context, uniqueId);
        	itemFavo.setImageResource(R.drawable.common_fav_p);
        }
    }
	/**
	 * 根据expand状态显示或隐藏view
	 * 
	 * @param v
	 * @param pos
	 */
	private void applyExpandState(View v, int pos) {
		// The cast assumes the detail view sits inside a LinearLayout.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();

		if (expandedFlags.get(pos)) {
			v.setVisibility(View.VISIBLE);
			params.bottomMargin = 0;
		} else {
			v.setVisibility(View.GONE);
			// A negative bottom margin equal to the cached height pulls the following content up
			// over the hidden area; a key with no cached height gives 0 from the SparseIntArray.
			params.bottomMargin = 0 - childHeights.get(pos);

		}
	}

	/**
	 * 开始动画
	 * 
	 * @param v
	 * @param flag
	 *            是展开还是合上的标识；0展开，1合上
	 */
	public final void animateExpansion(View v, int flag) {
		// Starting a new animation on the view replaces any running one, which is why
		// GroupToggleListener defers clicks made during an animation.
		Animation animation = new ExpandAnimation(v, flag);
		animation.setDuration(animDuration);
		v.startAnimation(animation);
	}

	/**
	 * 
	 * @param view
	 *            代表当前被点击的view
	 * @param item
	 */
	public final void updateItemButtons(View view, ProductItem item) {
		ImageView productImg = null;
		// The tapped view is either the row's login_img or a container holding soft_action_tx;
		// which one is found decides how the sibling controls are located.
		TextView downloadTx = (TextView) view.findViewById(R.id.soft_action_tx);
		ImageView softimg = null;
		// 根据被点击的view找到同一项中的其他按钮
		if (downloadTx == null) {
			productImg = (ImageView) view.findViewById(R.id.login_img);
			// Three parents up from the image is taken to be the row layout that also holds the
			// soft action text and icon.
			LinearLayout fatherLayout = (LinearLayout) productImg.getParent()
					.getParent().getParent();
			if (fatherLayout != null) {
				downloadTx = (TextView) fatherLayout
						.findViewById(R.id.soft_action_tx);
				softimg = (ImageView) fatherLayout
						.findViewById(R.id.soft_action);
			}
		} else {
			// From the soft action container, three parents up reach the layout that holds the
			// row's login_img.
			LinearLayout fatherLayout = (LinearLayout) view.getParent()
					.getParent().getParent();
			if (fatherLayout != null) {
				productImg = (ImageView) fatherLayout
						.findViewById(R.id.login_img);
			}
			softimg = (ImageView) view.findViewById(R.id.soft_action);
		}

		// An already added product opens its page from its json field instead of being saved
		// again.
		if (CloudAppManager.isAdded(context, item.getUniqueId())) {
			SystemUtils.openWebPage(context, item.getJson());
		} else {
			// When the host exists and the image was found, the image's screen position starts the
			// fly-to-cloud effect; a false answer cancels the add entirely.
			if (this.host != null && productImg != null) {
				int[] location = new int[2];
				productImg.getLocationOnScreen(location);// 获取在当前窗口内的绝对坐标
				if(!this.host.flyToCloudIcon(location[0], location[1]))
					return;
			}
			// The buttons switch to the added look only when the save reports success.
			if (SystemUtils.saveProductItem(context, item)) {
				if (softimg != null) {
					softimg.setImageResource(R.drawable.close_black);
				}
				if (downloadTx != null) {
					downloadTx.setText(context.getResources().getString(
							R.string.cm_insert_buttontitle));
				}
				if (productImg != null) {
					productImg.setImageResource(R.drawable.smalldelai);
				}

			}
		}
	}

	/**
	 * Returns the list element even for cloud groups, although getChildrenCount reports 0 for
	 * them.
	 */
	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).getListitem().get(childPosition);
	}

	/**
	 * Ids are positions and hasStableIds is false, so an id names a slot, not a product.
	 */
	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Caches the row's fixed views so recycled rows skip findViewById; the detail controls are
	 * still looked up on every bind.
	 */
	static final class ChildViewHolder {
		/**
		 * holder title
		 */
		TextView title;
		/**
		 * holder intro
		 */
		TextView intro;
		/**
		 * holder rate value to display
		 */
		ImageView rateIcon;
		/**
		 * holder product icon
		 */
		ImageView icon;
	}

	/**
	 * Binds a product row and its detail area, keeping the shared expand bookkeeping consistent as
	 * views are recycled.
	 */
	@Override
	public final View getChildView(final int groupPosition,
			final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {

		final ProductItem item = (ProductItem) groups.get(groupPosition).getListitem()
				.get(childPosition);
		ChildViewHolder tag;
		// A recycled row reuses its holder; new rows are inflated without a parent.
		if (convertView == null) {
			tag = new ChildViewHolder();
			convertView = View.inflate(context, R.layout.product_item, null);
			tag.icon = (ImageView) convertView
					.findViewById(R.id.main_item_icon);
			tag.title = (TextView) convertView.findViewById(R.id.main_title);
			tag.intro = (TextView) convertView
					.findViewById(R.id.main_item_intro);
			tag.rateIcon = (ImageView) convertView
					.findViewById(R.id.rate_status);
			convertView.setTag(tag);
		} else {
			tag = (ChildViewHolder) convertView.getTag();
		}

		String title = item.getTitle();
		if (StringUtils.isEmpty(title)) {
			title = "";
		}
		

		int rate = item.getRate();
		
		// Ratings 1 to 5 pick a matching drawable; any other value, including 0 or a negative
		// number, shows the no-rating image.
		switch (rate) {
		case 1:
			tag.rateIcon.setImageResource(R.drawable.rate_1);
			break;
		case 2:
			tag.rateIcon.setImageResource(R.drawable.rate_2);
			break;
		case 3:
			tag.rateIcon.setImageResource(R.drawable.rate_3);
			break;
		case 4:
			tag.rateIcon.setImageResource(R.drawable.rate_4);
			break;
		case 5:
			tag.rateIcon.setImageResource(R.drawable.rate_5);
			break;
		default:
			tag.rateIcon.setImageResource(R.drawable.rate_none);
			break;
		}

		tag.title.setText(title);

		String url = item.getImgUrl();
		if (!StringUtils.isEmpty(url)) {

			tag.icon.setTag(url);

			// 判断本地是否有缓存图片，如果无则显示默认图标
			boolean islocalexits = ImageLoaderUtil
					.getImageLoader().loadImage(url, tag.icon);
			if (!islocalexits) {
				tag.icon.setImageDrawable(context.getResources().getDrawable(
						R.drawable.default_product_icon));
			}

		}

		String intro = item.getIntro();

		tag.intro.setText(intro);

		// check the group state and show/hide extend area
		final View detailView = convertView
				.findViewById(R.id.main_extended_wrapper);
		// The area is measured here so its height can be cached below before it may be hidden.
		detailView.measure(convertView.getWidth(), convertView.getHeight());

		// Example: group 2, child 3 gives (2 << 16) + 3 = 131075; keys stay distinct while a group
		// has fewer than 65536 children.
		int childId = (groupPosition << 16) + childPosition;
		// This happens when a view is reused for another list item.
		if (detailView == expandedView
				&& childId != expandedPosition) {
			// Reset its expand state.
			expandedView = null;
		}

		// Rebinding the expanded child, even onto a different recycled view, points expandedView
		// at that view so a later toggle collapses the right one.
		if (childId == expandedPosition) {
			expandedView = detailView;

		}

		// Only the first measurement per key is kept; -1 marks a key not seen before.
		if (childHeights.get(childId, -1) == -1) {

			childHeights.put(childId, detailView.getMeasuredHeight());
		}
		// Applies the stored flag, overriding whatever state the recycled view carried.
		applyExpandState(detailView, childId);

		View iconHeader = convertView.findViewById(R.id.main_item_header);
		// A new toggle listener on each bind captures this row's detail view and key.
		iconHeader.setOnClickListener(new GroupToggleListener(this,
				detailView, childId));

		LinearLayout handler = (LinearLayout) convertView
				.findViewById(R.id.main_extended_wrapper);
		LinearLayout comments = (LinearLayout) handler
				.findViewById(R.id.main_extended_comments_wrapper) ;
		// A row without the comments wrapper skips all button binding.
		if (comments != null) {
			ImageView softaction_img = (ImageView) comments
					.findViewById(R.id.soft_action);
			TextView softaction_tx = (TextView) comments
					.findViewById(R.id.soft_action_tx);
			ImageView main_extended_set = (ImageView) convertView
					.findViewById(R.id.login_img);
			View main_action = convertView
					.findViewById(R.id.main_action);
			// Images and text reflect whether the product is already in the cloud app list;
			// updateItemButtons switches them to the added look after a save.
			if (CloudAppManager.isAdded(context, item.getUniqueId())) {
				softaction_img.setImageResource(R.drawable.close_black);
				softaction_tx.setText(context.getResources().getString(
						R.string.cm_insert_buttontitle));
				main_extended_set.setImageResource(R.drawable.smalldelai);
			} else {
				softaction_img.setImageResource(R.drawable.plus_black);
				softaction_tx.setText(context.getResources().getString(
						R.string.download_app));
				main_extended_set.setImageResource(R.drawable.solid);
			}
			// main_action and comments carry the item as their tag because onClick looks for it on
			// the clicked view's parent.
			main_action.setTag(item);
			main_extended_set.setOnClickListener(this);
			ImageView favo = (ImageView) comments
					.findViewById(R.id.main_extended_favorite); // 收藏按钮
			if (FavoriteStore.isFavorite(context, item.getUniqueId()))
	        {// 如果已经收藏过
				favo.setImageResource(R.drawable.common_fav_p);
	        }
	        else
	        {
	        	favo.setImageResource(R.drawable.common_fav);
	        }
			comments.setTag(item);
			
			// Every direct child of the wrapper sends its clicks to onClick, which acts according
			// to the view id.
			for (int i = 0; i < comments.getChildCount(); i++) {
				comments.getChildAt(i).setOnClickListener(this);
			}
		}

		return convertView;
	}

	@Override
	public final int getChildrenCount(int groupPosition) {
		// Cloud groups show their items inline in the header, so they report no children.
		return groups.get(groupPosition).isCloudApp() ? 0 : groups.get(groupPosition)
				.getListitem().size();
	}

	@Override
	public final Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public final int getGroupCount() {

		// A null or empty list yields 0 groups.
		if (groups == null || groups.size() == 0) {
			return 0;
		} else {
			return groups.size();
		}
	}

	/**
	 * Used only for cloud group headers; children is the container holding the four sub item
	 * slots.
	 */
	static final class GroupViewHolder {
		TextView title;
		ImageView icon;

		ViewGroup children;
		TextView count;
	}

	@Override
	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Ordinary groups are inflated anew on every call; only cloud headers are recycled through a
	 * holder.
	 */
	@Override
	public final View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
        GroupProductItem groupdAppItem = groups.get(groupPosition);
		View view;
		if (!groupdAppItem.isCloudApp()) {
			// Requires a non-null filter.
			final boolean isfaund = filter.equals("find");
			view = RelativeLayout.inflate(context, R.layout.category_item, null);
			TextView catName = (TextView) view
					.findViewById(R.id.main_item_catname);
			String strCatName = groupdAppItem.getCatename();
			if (null != catName && !StringUtils.isEmpty(strCatName)) {

				catName.setText(strCatName);
			}
			ImageView catimg = (ImageView) view.findViewById(R.id.main_item_catimg);
			String code = groupdAppItem.getCode();
			if (null != catimg && !StringUtils.isEmpty(code)) {
				// Only a header with both an image view and a non-empty code gets a listener that
				// opens the category.
				catimg.setOnClickListener(new CategoryClickListener(this, strCatName, isfaund, code));
			}
			view.setClickable(true);
		}else{
			GroupViewHolder tag = null;
			GroupProductItem cloudApp = groups.get(groupPosition);
			// Category headers carry no tag, so a recycled category view gives a null holder and a
			// new cloud layout is inflated.
			if (convertView != null) {
				tag = (GroupViewHolder) convertView.getTag();
			}
			if (tag == null || convertView == null) {
				tag = new GroupViewHolder();
				view = View.inflate(context, R.layout.category_item2, null);
				tag.title = (TextView) view.findViewById(R.id.main_item_catname);
				tag.icon = (ImageView) view.findViewById(R.id.main_item_catimg);
				tag.children = (ViewGroup) view
						.findViewById(R.id.main_extended_container);
				tag.count = (TextView) view.findViewById(R.id.main_count);
				view.setTag(tag);
			}else{
				view = convertView;
			}
			if (tag != null && cloudApp != null) {

				// basic information
				tag.title.setText("");
				// The count shown comes from CloudAppManager, not from the group's list length.
				tag.count.setText(CloudAppManager.getCount(context) + "");
				tag.icon.setOnClickListener(new CloudMasterClickListener(this));

				// 最多显示4个子项
				int length = cloudApp.getListitem().size();
				TextView title = null;
				ImageView icon = null;
				ImageView button = null;

				// Always four slots: a missing slot view is skipped, and slots beyond the item
				// count become INVISIBLE so the header keeps its layout.
				for (int i = 0; i < 4; i++) {
					ViewGroup byId = (ViewGroup) tag.children.getChildAt(i);
					if (byId == null) {
						continue;
					}
					if (length > i) {
						byId.setVisibility(View.VISIBLE);
						final ProductItem subItem = (ProductItem) cloudApp.getListitem().get(i);
						title = (TextView) byId.findViewById(R.id.main_sub_item_title);
						String name = subItem.getTitle();
						if (!StringUtils.isEmpty(name) && title != null) {
							title.setText(name);
						}

						icon = (ImageView) byId
								.findViewById(R.id.main_sub_item_img);
						String url = subItem.getImgUrl();
						if (!StringUtils.isEmpty(url) && icon != null) {
							ImageLoaderUtil
									.getImageLoader().loadImage(url, icon);

						}

						button = (ImageView) byId
								.findViewById(R.id.login_img);
						if (button != null) {
							// An added app's button opens it; otherwise ItemClickListener saves it
							// through updateItemButtons.
							if (CloudAppManager.isAdded(context, subItem.getUniqueId())) {
								button.setImageResource(R.drawable.smalldelai);
								button.setOnClickListener(new ProductOpenListener(context, subItem));
							} else {
								button.setOnClickListener(new ItemClickListener(this, subItem));
							}
						}
						// A tap anywhere else on the slot opens the product.
						byId.setOnClickListener(new ProductOpenListener(context, subItem));
					}else{
						byId.setVisibility(View.INVISIBLE);
					}
				}
				 
			}
			
			view.setClickable(true);
		}
		
		

		return view;
	}

	@Override
	public final boolean hasStableIds() {

		return false;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {

		return true;
	}

	@Override
	public final void notifyDataSetChanged() {
		// After the refresh every group is expanded again so child rows stay visible without user
		// action.
		int count = groups.size();
		super.notifyDataSetChanged();
		for (int i = 0; i < count; i++) {
			this.listView.expandGroup(i);
		}
	}

	@Override
	public final void onClick(View v) {
        ProductItem item = null;

        // Buttons are direct children of a container tagged with the ProductItem; a click whose
        // parent has no tag is ignored.
        View view = (View)v.getParent();
        if (view == null || view.getTag() == null) {
            return;
        }

        if (view.getTag() instanceof ProductItem) {
            item = (ProductItem) view.getTag();
        }

        if (item != null) {
            switch (v.getId()) {
            // Both the soft action area and the row image either add the product or open it.
            case R.id.soft_action_rl:
            case R.id.login_img:
            	this.updateItemButtons(v, item);
            	break;
            case R.id.favorite_rl:
            	// The favorite icon is looked up inside the clicked container; nothing happens if
            	// it is absent.
            	ImageView favo = (ImageView) v.findViewById(R.id.main_extended_favorite); // 收藏按钮
               if (null != favo) {
            	   this.addFavItem(item.getUniqueId(), favo);
               }
            	break;
            case R.id.detail_info_rl:
        		// The product's json field is parsed as a URI for the app info screen; an empty
        		// value means no action.
        		String json = item.getJson();
        		if (StringUtils.isEmpty(json)) {
        			break;
        		}
        		Uri uri = Uri.parse(json);
        				
        		Intent viewIntent = new Intent(context, AppInfoActivity.class);
        		viewIntent.setData(uri);
        		context.startActivity(viewIntent);
        		break;
        	case R.id.main_extended_comments_wrapper_rl:
        		// User info is read from preferences on each tap; a missing entry or an empty user
        		// id shows a toast and sends the user to login.
        		String userInfoJson = PrefsUtil.getString(context,
    					"LightAppUserInfo");
        		userInfo = null;
    			if (!StringUtils.isEmpty(userInfoJson)) {
    				userInfo = new UserInfo(userInfoJson);
    			}
        		String userid = userInfo == null ? "" : userInfo.getUserid();
        		if (TextUtils.isEmpty(userid)) {
        			Utils.showToast(context, "", Toast.LENGTH_LONG);
        			Intent loginIntent = new Intent(context,
        					LoginActivity.class);
        			context.startActivity(loginIntent);
        		} else {
        			
        			Intent myIntent = new Intent(context,
        					CommentActivity.class);
        			// The whole ProductItem goes as an extra, which requires it to be Parcelable
        			// or Serializable.
        			myIntent.putExtra("productitem", item);
        			context.startActivity(myIntent);
        		}
        		break;
        	case R.id.main_extended_share_rl:
        		Utils.openShare(context, item);
        		break;
        	default:
        		break;
        	}
        }
	}

	/**
	 * open cloud master page
	 */
	public final void openCloudMasterActivity() {

		// The category's param takes the form ids= followed by the saved cloud app ids, so
		// ProductListActivity receives which apps to list.
		CategoryItem category = new CategoryItem(CategoryItem.CTY_CLOUD_MASTER);
		category.setTitle(context.getResources().getString(
				R.string.cloud_app_suggestion));
		category.setParam("ids=" + CloudAppManager.getSavedIds(context));
		Intent intent = new Intent(context, ProductListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("category", category);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
}
