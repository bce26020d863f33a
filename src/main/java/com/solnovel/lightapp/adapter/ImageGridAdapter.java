/*
 * Shows a grid of ImageItem pictures, each in a plain ImageView created in code and reused when
 * recycled. Each cell first gets a loading background and is then handed to ImageLoaderUtil's
 * loader with the item's thumbnail URL, or the full URL when no thumbnail is set.
 */
package com.solnovel.lightapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.model.items.ImageItem;
import com.solnovel.lightapp.util.ImageLoaderUtil;
import com.solnovel.lightapp.util.StringUtils;

import java.util.List;

public final class ImageGridAdapter extends BaseAdapter {

	private Context context;
	private List<ImageItem> images;

	public ImageGridAdapter(Context context, List<ImageItem> images) {
		this.context = context;
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ImageView imageView;
		if (view == null) {
			view = new ImageView(context);
			imageView = (ImageView) view;
		} else {
			imageView = (ImageView) view;
		}
		
		// With exactly one image the cell uses ic_half_loading_bg; with two or more each cell uses
		// ic_grid_loading_bg.
		if (getCount() == 1) {
			imageView.setImageResource(R.drawable.ic_half_loading_bg);
		} else {
			imageView.setImageResource(R.drawable.ic_grid_loading_bg);
		}
		imageView.setAdjustViewBounds(true);
		imageView.setScaleType(ScaleType.CENTER_CROP);
		
		ImageItem item = images.get(position);
		// A null item keeps only the placeholder background.
		if (item != null) {
			if (StringUtils.isEmpty(item.getThum())) {
				ImageLoaderUtil.getImageLoader()
						.loadImage(images.get(position).getUrl(), imageView);
			} else {
				ImageLoaderUtil.getImageLoader()
						.loadImage(images.get(position).getThum(), imageView);
			}
		}
		
		return imageView;
	}

}
