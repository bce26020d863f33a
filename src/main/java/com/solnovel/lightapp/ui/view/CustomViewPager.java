/*
 * ViewPager subclass that only passes the layout constructor through and keeps the parent's
 * behaviour unchanged.
 */
package com.solnovel.lightapp.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 应用内的 ViewPager
 */
public class CustomViewPager extends ViewPager {
	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
