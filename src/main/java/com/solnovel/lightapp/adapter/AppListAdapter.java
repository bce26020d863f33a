/*
 * Binds a list of AppInfo entries into rows inflated from list_app_item, caching each row's child
 * views in an AppViewHolder stored as the row's tag. When an action callback is set, each row also
 * shows the app size and an action icon whose look depends on whether CloudAppManager already
 * holds the cloud app's unique id. Clicking that icon goes through AppClickListener to
 * handleAppClick, which either opens the cloud app's page or adds it, refreshes the list and
 * reports to the callback.
 */
package com.solnovel.lightapp.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.model.items.AppInfo;
import com.solnovel.lightapp.util.CloudAppManager;
import com.solnovel.lightapp.util.SystemUtils;

import java.util.List;

public final class AppListAdapter extends BaseAdapter {

	private List<AppInfo> apps = null;
	private LayoutInflater inflater = null;
	private Context context = null;
	/**
	 * May be null; getView then skips the size, action icon and install state and attaches no
	 * click listener.
	 */
	private AppActionCallback callback;

	public AppListAdapter(Context context, List<AppInfo> apps,
			AppActionCallback callback) {
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.callback = callback;
		this.apps = apps;
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppViewHolder holder;
		// A recycled row without a holder tag is reinflated like a fresh one, so the cast in the
		// else branch only ever sees tagged rows.
		if ((convertView == null)
				|| (convertView.getTag() == null)) {
			convertView = this.inflater.inflate(R.layout.list_app_item, null);
			holder = new AppViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (AppViewHolder) convertView.getTag();
		}

		AppInfo appInfo = (AppInfo) this.getItem(position);
		holder.icon.setImageDrawable(appInfo.getAppIcon());
		holder.label.setText(appInfo.getAppLabel());
		if (callback != null && appInfo != null) {
			holder.actionIcon.setVisibility(View.VISIBLE);
			holder.installLayout.setVisibility(View.VISIBLE);
			holder.openLabel.setVisibility(View.GONE);
			holder.infoLayout.setVisibility(View.VISIBLE);
			// Formatter.formatFileSize turns the byte total into a readable size, e.g. 2048 bytes
			// becomes a kilobyte figure, which fills the mobile_size format string.
			holder.size.setText(String.format(context.getResources()
					.getString(R.string.mobile_size),
					Formatter.formatFileSize(context, appInfo.getTotalsize())));

			// Both branches set all four of installedIcon, installLayout, openLabel and the action
			// icon, so a recycled row never keeps the other state.
			if (appInfo.getCloudApp() != null
					&& CloudAppManager.isAdded(context,
							appInfo.getCloudApp().getUniqueId())) {
				holder.installedIcon.setVisibility(View.VISIBLE);
				holder.installLayout.setVisibility(View.GONE);
				holder.openLabel.setVisibility(View.VISIBLE);
				holder.actionIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_private_wish_icon));
			} else {
				holder.actionIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_app_install_icon));
				holder.installLayout.setVisibility(View.VISIBLE);
				holder.openLabel.setVisibility(View.GONE);
				holder.installedIcon.setVisibility(View.GONE);
			}

			// A new listener per bind replaces the one left on a recycled icon, so a click acts on
			// this row's AppInfo.
			holder.actionIcon.setOnClickListener(new AppClickListener(this,
					appInfo));
		}
		return convertView;
	}

	/**
	 * The same isAdded test as getView picks the branch, so a click matches what the row shows.
	 */
	public void handleAppClick(View view, AppInfo appInfo) {
		if (appInfo.getCloudApp() != null
				&& CloudAppManager.isAdded(context,
						appInfo.getCloudApp().getUniqueId())) {
			SystemUtils.openWebPage(context, appInfo.getCloudApp().getJson());
		} else {
			// The clicked icon switches to the wish drawable at once, notifyDataSetChanged rebinds
			// rows so they pick up the new added state, and the callback then receives the label
			// with true.
			CloudAppManager.add(context, appInfo.getCloudApp().getUniqueId());
			ImageView installIcon = (ImageView) view;
			installIcon.setImageResource(R.drawable.ic_private_wish_icon);
			this.notifyDataSetChanged();
			callback.onActionDone(appInfo.getAppLabel(), true);
		}
	}

	final class AppViewHolder {
		ImageView icon;
		TextView label;
		TextView size;
		ImageView actionIcon;
		ImageView installedIcon;
		LinearLayout infoLayout;
		LinearLayout installLayout;
		TextView openLabel;

		public AppViewHolder(View view) {
			this.icon = (ImageView) view.findViewById(R.id.iconImage);
			this.label = (TextView) view.findViewById(R.id.labelText);
			this.size = (TextView) view.findViewById(R.id.sizeText);
			this.actionIcon = (ImageView) view.findViewById(R.id.installIcon);
			this.installedIcon = (ImageView) view
					.findViewById(R.id.installedFlagIcon);
			this.infoLayout = (LinearLayout) view
					.findViewById(R.id.appInfoLayout);
			this.installLayout = (LinearLayout) view
					.findViewById(R.id.operationLayout);
			this.openLabel = (TextView) view.findViewById(R.id.openLabelText);
		}
	}

	public interface AppActionCallback {
		public void onActionDone(String labelName, Boolean isInstalling);
	}

}
