package com.minovan.layaplugin;

import android.app.Activity;

/**
 * Stand-in for the Laya game-engine plugin bridge that a web page reaches as the JavaScript
 * object "LayaGamePlugin". The plugin SDK and its engine are not here, so the bridge offers
 * the page nothing.
 */
public class PluginInjector {

	public PluginInjector(Activity activity) {
	}
}
