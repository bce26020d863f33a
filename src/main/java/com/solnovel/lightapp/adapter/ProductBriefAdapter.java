/*
 * Binds ProductItem entries into rows from list_product_item, with views cached in a
 * ProductBriefViewHolder as the row's tag. Each row shows the title, the intro, the add count
 * followed by a plus sign and an image loaded through ImageLoaderUtil.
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

public final class ProductBriefAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<ProductItem> products;
	private Context context;

	public ProductBriefAdapter(Context context, List<ProductItem> products) {
		this.inflater = LayoutInflater.from(context);
		this.products = products;
		this.context = context;
	}

	public int getCount() {
		return products.size();
	}

	public Object getItem(int position) {
		// Products are reached only through the list passed in; getItemId returns each product's
		// own id.
		return null;
	}

	public long getItemId(int position) {
		return products.get(position).getId();
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ProductBriefViewHolder holder;
		if (convertView == null) {
			holder = new ProductBriefViewHolder();
			convertView = inflater.inflate(R.layout.list_product_item, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.productImage);
			holder.title = (TextView) convertView
					.findViewById(R.id.productTitle);
			holder.intro = (TextView) convertView
					.findViewById(R.id.productIntro);
			holder.countView = (TextView) convertView
					.findViewById(R.id.shared_count);
			convertView.setTag(holder);

		} else {
			holder = (ProductBriefViewHolder) convertView.getTag();
		}

		ProductItem productItem = products.get(position);
		String title = productItem.getTitle();
		// An empty title is replaced by a fixed placeholder string, so the title view is never
		// blank.
		if (StringUtils.isEmpty(title)) {
			title = "空标题";
		}
		// An add count of 12, for example, shows as "12+".
		holder.countView.setText(productItem.getAddCount() + "+");
		holder.title.setText(title);

		String img_url = productItem.getImgUrl();
		// The URL is stored as the image's tag, and when the loader's second call returns false
		// ic_product_default is shown. Without a URL the image keeps whatever drawable a recycled
		// row left in it.
		if (!StringUtils.isEmpty(img_url)) {
			ImageLoaderUtil.getImageLoader().loadImage(img_url, holder.image);
			holder.image.setTag(img_url);
			boolean application_ok = ImageLoaderUtil.getImageLoader().loadImage(img_url,
					holder.image);
			if (!application_ok) {
				holder.image.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.ic_product_default));
			}
		}

		String intro = productItem.getIntro();
		holder.intro.setText(intro);
		return convertView;
	}
	
	static final class ProductBriefViewHolder {
		ImageView image;
		TextView title;
		TextView intro;
		TextView countView;
	}
}
