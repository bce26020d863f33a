/*
 * Builds the rows of a list in which each row shows one product group: a header title, an image
 * that opens the group's category, and the group's products bound into fixed rows of child cells.
 * The group's show style chooses the layout: "game_pic_block" fills three picture blocks and then
 * row two, and any other style fills rows one and two with four cells each. A product cell opens
 * the product, or offers to install it when CloudAppManager does not report it added. onImageClick
 * performs that install, first asking the PageScrollCallback host to animate the icon when one is
 * present.
 */
package com.solnovel.lightapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.callback.PageScrollCallback;
import com.solnovel.lightapp.model.items.GroupProductItem;
import com.solnovel.lightapp.model.items.ProductItem;
import com.solnovel.lightapp.util.CloudAppManager;
import com.solnovel.lightapp.util.ImageLoaderUtil;
import com.solnovel.lightapp.util.StringUtils;
import com.solnovel.lightapp.util.SystemUtils;

import java.util.List;

public final class GroupProductAdapter extends BaseAdapter {
	/**
	 * Caches the views of one inflated row so that recycled rows skip findViewById.
	 */
	static final class GroupViewHolder {
		TextView title;
		ImageView image;
		ViewGroup rowOne;
		ViewGroup rowTwo;
		ViewGroup rowThree;
	}

	/**
	 * Package-visible so GroupCategoryClickListener can launch activities and read the title flag.
	 */
	Context context;
	boolean hasTitle;
	private List<GroupProductItem> items;
	private PageScrollCallback host;

	public GroupProductAdapter(List<GroupProductItem> items, Context context, boolean hasTitle,
			PageScrollCallback host) {
		this.items = items;
		this.context = context;
		this.hasTitle = hasTitle;
		this.host = host;
	}

	private GroupProductItem getGroup(int position) {
		return items.get(position);
	}

	/**
	 * Binds a picture block. The title and big image are set only when non-empty, so otherwise a
	 * recycled view keeps its previous text or image, and the image opens the product only when it
	 * has a URL.
	 */
	private void bindItem(View view, int imageId, int titleId, ProductItem item) {
		TextView title = (TextView) view.findViewById(titleId);
		if (title != null && !StringUtils.isEmpty(item.getTitle())) {
			title.setText(item.getTitle());
		}
		ImageView image = (ImageView) view.findViewById(imageId);
		if (image != null && !StringUtils.isEmpty(item.getBigImgUrl())) {
			ImageLoaderUtil.getImageLoader().displayImage(item.getBigImgUrl(), image);
			image.setOnClickListener(new ProductOpenListener(context, item));
		}
	}
	
	/**
	 * Binds one grid cell using the small image URL; the install-state icon and the cell itself
	 * both get click handlers, and the cell always opens the product.
	 */
	private void bindGridItem(ViewGroup gridItem, ProductItem item) {
		TextView gridItemTitle = (TextView) gridItem.findViewById(R.id.grid_item_title);
		if (!StringUtils.isEmpty(item.getTitle()) && gridItemTitle!=null) {
			gridItemTitle.setText(item.getTitle());
		}

		ImageView gridItemImage = (ImageView) gridItem.findViewById(R.id.grid_item_image);
		if (!StringUtils.isEmpty(item.getImgUrl()) && gridItemImage != null) {
			ImageLoaderUtil.getImageLoader().displayImage(item.getImgUrl(), gridItemImage);
		}

		ImageView openLogo = (ImageView) gridItem.findViewById(R.id.item_install_text);
		if (openLogo != null) {
			// An added product shows the open icon and opens on click; otherwise the install icon
			// routes the click to ProductClickListener with this adapter.
			if (CloudAppManager.isAdded(context, item.getUniqueId())) {
				openLogo.setImageDrawable(context.getResources().getDrawable(
						R.drawable.ic_option_open));
				openLogo.setOnClickListener(new ProductOpenListener(context, item));
			} else {
				openLogo.setImageDrawable(context.getResources().getDrawable(
						R.drawable.ic_option_install));
				openLogo.setOnClickListener(new ProductClickListener(this, item));
			}
		}
		
		gridItem.setOnClickListener(new ProductOpenListener(context, item));
	}
	
	/**
	 * Opens an added product's URL. Otherwise it installs the product, returning early without
	 * saving when the host refuses the fly animation, and switches the clicked image to the open
	 * icon once saving succeeds.
	 */
	public final void onImageClick(View view, ProductItem item) {
		if (CloudAppManager.isAdded(context, item.getUniqueId())) {
			SystemUtils.openWebPage(context, item.getUrl());
		} else {
			ImageView image = null;
			if (view instanceof ImageView) {
				image = (ImageView) view;
			}
			// no new icon flies to the cloud desktop while one is still flying
			if (host != null && image != null) {
				// The screen coordinates of the clicked image give the animation its starting
				// point.
				int location[] = new int[2];
				image.getLocationOnScreen(location);
				if (!host.flyToCloudIcon(location[0], location[1])) {
					return;
				}
			}
			boolean isSuccess = SystemUtils.saveProductItem(context, item);
			if (isSuccess) {
				ImageView clickedImage = (ImageView) view;
				clickedImage.setImageDrawable(context.getResources().getDrawable(
						R.drawable.ic_option_open));
			}
		}
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return getGroup(position);
	}

	@Override
	public final long getItemId(int position) {
		// Every group reports the same id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		GroupProductItem groupProductItem = getGroup(position);
		GroupViewHolder holder;
		if (convertView == null) {
			holder = new GroupViewHolder();
			convertView = View.inflate(context, R.layout.group_app_adapter_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.up_title);
			holder.image = (ImageView) convertView.findViewById(R.id.up_title_image);
			holder.rowOne = (ViewGroup) convertView.findViewById(R.id.game_row_one);
			holder.rowTwo = (ViewGroup) convertView.findViewById(R.id.game_row_two);
			holder.rowThree = (ViewGroup) convertView.findViewById(R.id.game_row_three);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		holder.title.setText(groupProductItem.getCatename());
		holder.image.setOnClickListener(new GroupCategoryClickListener(this, groupProductItem));

		List<ProductItem> productItems = groupProductItem.getListitem();
		if (productItems != null) {
			if (!StringUtils.isEmpty(groupProductItem.getShowStyle())
					&& "game_pic_block".equals(groupProductItem.getShowStyle())) {

				holder.rowThree.setVisibility(View.VISIBLE);
				holder.rowOne.setVisibility(View.GONE);
				// the first three items fill the picture blocks, the rest go to the second row
				if (productItems.size() >= 3) {
					// With fewer than three items the picture blocks are left as they were, and
					// the loop below does not run either.
					bindItem(holder.rowThree, R.id.game_one, R.id.title_one, productItems.get(0));
					bindItem(holder.rowThree, R.id.game_two, R.id.title_two, productItems.get(1));
					bindItem(holder.rowThree, R.id.game_three, R.id.title_three, productItems.get(2));
				}
				int size =  productItems.size();
				for (int i = 3; i < size; i++) {
					ViewGroup view = null;
					// Cells past rowTwo's child count are skipped: with seven items and four
					// children, items 3 to 6 fill children 0 to 3, and an eighth item would be
					// dropped.
					if (holder.rowTwo != null && holder.rowTwo.getChildCount() > i - 3) {
						view = (ViewGroup) holder.rowTwo.getChildAt(i - 3);

						ProductItem productItem = productItems.get(i);
						if (productItem != null && view != null) {
							bindGridItem(view, productItem);
						}
					}
				}
			} else {
				holder.rowThree.setVisibility(View.GONE);
				holder.rowOne.setVisibility(View.VISIBLE);

				// four items per row: the first four go to row one, the next four to row two
				int size = productItems.size();
				for (int i = 0; i < size; i++) {
					ViewGroup view = null;
					// i / 4 picks the target row: 0 for indices 0 to 3, 1 for indices 4 to 7, and
					// any index from 8 on gets no view and is skipped.
					if (i / 4 == 0) {
						if (holder.rowOne != null && holder.rowOne.getChildCount() > i) {
							holder.rowOne.setVisibility(View.VISIBLE);
							
						}

						// getChildAt returns null for an index past the child count, so the null
						// check below skips such items.
						view = (ViewGroup) holder.rowOne.getChildAt(i);
						
					} else if (i / 4 == 1) {
						if (holder.rowTwo != null && holder.rowTwo.getChildCount() > i - 4) {
							view = (ViewGroup) holder.rowTwo.getChildAt(i - 4);
						}
					} else {
						view = null;
					}

					ProductItem productItem = productItems.get(i);
					if (productItem != null && view != null) {
						bindGridItem(view, productItem);
					}
				}
			}
		}
		return convertView;
	}
}
