package com.solnovel.lightapp.tx5;

/**
 * X5 内核的扩展回调，只在有 X5 内核时使用
 */
final class AppWebViewClientExtension {
	/**
	 * Holds no state; the activity argument is not kept.
	 */
	AppWebViewClientExtension(TencentWebViewActivity activity) {
	}
}
