/*
 * ProgressDialog subclass that adds nothing beyond a Context constructor.
 */
package com.minovan.plugin;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * plugin下载进度对话框类
 *
 */
public class PluginProgressDialog extends ProgressDialog{

	  public PluginProgressDialog(Context context) {
	        super(context);
	    }
}
