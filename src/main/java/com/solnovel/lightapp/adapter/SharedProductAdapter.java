/*
 * Binds ProductItem entries into rows from product_shared_item, with views cached in a
 * SharedProductViewHolder as the row's tag; each row shows title, intro, share count, image and a
 * remove button. The products list, context and container are package-visible so
 * RemoveProductListener can remove an item from the list and the matching child from the container
 * at the same index, which relies on the container's children being in list order.
 */
package com.solnovel.lightapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.model.items.ProductItem;
import com.solnovel.lightapp.util.ImageLoaderUtil;
import com.solnovel.lightapp.util.StringUtils;

import java.util.List;

public final class SharedProductAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	List<ProductItem> products;
	Context context;
	ViewGroup container;

	public SharedProductAdapter(Context context, List<ProductItem> products,
			ViewGroup container) {
		this.inflater = LayoutInflater.from(context);
		this.products = products;
		this.context = context;
		this.container = container;
	}

	public int getCount() {
		return products.size();
	}

	public Object getItem(int position) {
		// Products are reached only through the list; getItemId returns each product's own id.
		return null;
	}

	public long getItemId(int position) {
		return products.get(position).getId();
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		SharedProductViewHolder holder;
		if (convertView == null) {
			holder = new SharedProductViewHolder();
			convertView = inflater.inflate(R.layout.product_shared_item, null);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.productImage);
			holder.title = (TextView) convertView
					.findViewById(R.id.productTitle);
			holder.intro = (TextView) convertView
					.findViewById(R.id.productIntro);
			holder.shareCount = (TextView) convertView
					.findViewById(R.id.shared_count);
			holder.removeButton = (TextView) convertView
					.findViewById(R.id.remove_shared_product);
			convertView.setTag(holder);

		} else {
			holder = (SharedProductViewHolder) convertView.getTag();
		}

		ProductItem productItem = products.get(position);
		String title = productItem.getTitle();
		if (StringUtils.isEmpty(title)) {
			title = "空标题";
		}
		// An add count of 5, for example, is shown with a fixed suffix as "5次分享".
		holder.shareCount.setText(productItem.getAddCount() + "次分享");
		holder.title.setText(title);

		String img_url = productItem.getImgUrl();
		// When the loader's second call returns false, ic_product_default is shown; without a URL
		// a recycled icon keeps its previous drawable.
		if (!StringUtils.isEmpty(img_url)) {
			ImageLoaderUtil.getImageLoader().loadImage(img_url, holder.icon);
			holder.icon.setTag(img_url);
			boolean application_ok = ImageLoaderUtil.getImageLoader().loadImage(img_url,
					holder.icon);
			if (!application_ok) {
				holder.icon.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.ic_product_default));
			}
		}

		// Rebuilt on each bind so the button removes the product this row now shows.
		holder.removeButton.setOnClickListener(
				new RemoveProductListener(this, productItem));

		String intro = productItem.getIntro();
		holder.intro.setText(intro);
		return convertView;
	}

	static final class SharedProductViewHolder {
		ImageView icon;
		TextView title;
		TextView intro;
		TextView shareCount;
		TextView removeButton;
	}
}
