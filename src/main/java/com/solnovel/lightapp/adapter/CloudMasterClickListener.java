/*
 * Forwards a tap on the cloud group's icon to the adapter, which opens the product list of saved
 * cloud apps.
 */
package com.solnovel.lightapp.adapter;

import android.view.View;

final class CloudMasterClickListener implements View.OnClickListener {

	private ExpandableProductListAdapter adapter;

	CloudMasterClickListener(ExpandableProductListAdapter adapter) {
        this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		adapter.openCloudMasterActivity();
		
	}

}
