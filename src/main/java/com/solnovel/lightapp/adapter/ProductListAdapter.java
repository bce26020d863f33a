/*
 * Lists ProductItem rows from list_product_item, each with a detail section that a toggle view
 * expands or collapses through ExpandClickListener and ExpandAnimation. The expansion state lives
 * here and is shared with ExpandClickListener: a BitSet of open positions, the position and view
 * of the most recently expanded row, and a cache of each row's measured detail height. getView
 * reapplies that state on every bind so recycled rows show the right detail visibility.
 */
package com.solnovel.lightapp.adapter;

import android.content.Context;
import android.util.SparseIntArray;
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
import com.solnovel.lightapp.util.ImageLoaderUtil;
import com.solnovel.lightapp.util.StringUtils;

import java.util.BitSet;
import java.util.List;

public final class ProductListAdapter extends BaseAdapter {
	/**
	 * Package-visible so ExpandClickListener can read and replace them; an expandedPosition of -1
	 * means no row is recorded as expanded.
	 */
	protected View expandedView = null;
	protected int expandedPosition = -1;
	private Context context;
	/**
	 * Duration in milliseconds for every expand and collapse animation.
	 */
	private int animDuration = 330;
	public BitSet expandedStates = new BitSet();
	private SparseIntArray measuredHeights = new SparseIntArray(10);
	private List<ProductItem> products;

	public ProductListAdapter(Context context, List<ProductItem> list) {
		this.context = context;
		this.products = list;
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ProductListViewHolder productListViewHolder;
		if (null == view) {
			view = View.inflate(context, R.layout.list_product_item, null);
			productListViewHolder = new ProductListViewHolder();
			productListViewHolder.image = (ImageView) view.findViewById(R.id.productImage);
			productListViewHolder.title = (TextView) view.findViewById(R.id.productTitle);
			productListViewHolder.intro = (TextView) view.findViewById(R.id.productIntro);
			view.setTag(productListViewHolder);
		} else {
			productListViewHolder = (ProductListViewHolder) view.getTag();
		}

		ProductItem productItem = products.get(position);
		String title = productItem.getTitle();
		if (StringUtils.isEmpty(title)) {
			title = "空标题";
		}
		productListViewHolder.title.setText(title);

		String img_url = productItem.getImgUrl();
		if (!StringUtils.isEmpty(img_url)) {
			productListViewHolder.image.setTag(img_url);
			boolean application_ok = ImageLoaderUtil.getImageLoader().loadImage(img_url,
					productListViewHolder.image);
			if (!application_ok) {
				productListViewHolder.image.setImageDrawable(context
						.getResources().getDrawable(R.drawable.ic_loading_bg));
			}
		}

		String intro = productItem.getIntro();
		productListViewHolder.intro.setText(intro);

		final View detail = view.findViewById(R.id.product_detail_layout);
		
		// Measured on each bind so the first bind of a position can cache the detail height.
		detail.measure(view.getWidth(), view.getHeight()); 
        
		// A recycled row may hold the detail view recorded for another position; dropping the
		// reference keeps a later expand from animating a view that now shows a different product.
		if (detail == expandedView && position != expandedPosition) {
            // Clear this old reference before we start recycling views
            expandedView = null;
        }
        if (position == expandedPosition) {
            this.expandedView = detail;
        }
        // Only the first measurement per position is kept; later binds reuse it.
        if (measuredHeights.get(position, -1) == -1) {
        	measuredHeights.put(position, detail.getMeasuredHeight());
        }
        updateVisibility(detail, position);
		View toggle = view.findViewById(R.id.product_detail_toggle);
		toggle.setOnClickListener(new ExpandClickListener(this, detail, position));
		return view;
	}
	
	public void animateExpand(final View view, int toggleType) {
		Animation animation = new ExpandAnimation(view, toggleType);
		animation.setDuration(animDuration);
        view.startAnimation(animation);
	}
	
	/**
	 * The detail view's parent must be a LinearLayout, since its layout params are cast to
	 * LinearLayout.LayoutParams. A collapsed row is set GONE with a bottom margin of minus its
	 * cached height, e.g. 120 becomes -120; an open row gets margin 0.
	 */
	private void updateVisibility(final View v, int position) {
		LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams) v.getLayoutParams();

        if (expandedStates.get(position)) {
        	v.setVisibility(View.VISIBLE);
            layoutParams.bottomMargin = 0;
        } else {
        	v.setVisibility(View.GONE);
            layoutParams.bottomMargin = 0 -
                    	measuredHeights.get(position);
        }
	}
	
	final static class ProductListViewHolder {
		ImageView image;
		TextView title;
		TextView intro;
	}
}
