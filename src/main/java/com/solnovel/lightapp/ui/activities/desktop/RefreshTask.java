/*
 * A TimerTask that calls fetchProducts on the Timer's thread once the delay set in loadProducts
 * has passed.
 */
package com.solnovel.lightapp.ui.activities.desktop;

import java.util.TimerTask;

final class RefreshTask extends TimerTask {
	private DesktopFragment desktop;
	RefreshTask(DesktopFragment desktop) {
		this.desktop = desktop;
	}

    @Override
    public final void run() {
        this.desktop.fetchProducts();
    }
}
