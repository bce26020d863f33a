package com.solnovel.lightapp.adapter;

import android.view.View;

final class CloudMasterClickListener implements View.OnClickListener {

	private ProductListAdapter2 adapterSuper;

	CloudMasterClickListener(ProductListAdapter2 adapterProductListAdapter2) {
        this.adapterSuper = adapterProductListAdapter2;
	}

	@Override
	public final void onClick(View v) {
		adapterSuper.openCloudMasterActivity();
		
	}

}
