package com.umeng.update;

/**
 * Stand-in for Umeng update's dialog callback: 5 update now, 6 not now.
 */
public interface UmengDialogButtonListener {
	void onClick(int status);
}
