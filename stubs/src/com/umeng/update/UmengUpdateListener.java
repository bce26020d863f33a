package com.umeng.update;

/**
 * Stand-in for Umeng update's check callback: status 0 has an update, 1 none.
 */
public interface UmengUpdateListener {
	void onUpdateReturned(int status, UpdateResponse response);
}
