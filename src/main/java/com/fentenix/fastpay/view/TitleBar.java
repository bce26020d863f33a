/*
 * Wraps a title bar found inside a given view. The constructor looks up the title, subtitle, right
 * button and back area, and attaches a BackClickListener to the back area. The methods then change
 * text and visibility on those cached views.
 */
package com.fentenix.fastpay.view;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class TitleBar {
	
	private TextView leftTitle;
    private TextView leftSubTitle;
    private ImageView rightButton;
    private RelativeLayout backLayout;
    
    
    public TitleBar(Context context, View view)
    {
    	leftTitle = (TextView)view.findViewById(FragmentTabHost.a_2.b(context, "tv_left_title_master"));
        leftSubTitle = (TextView)view.findViewById(FragmentTabHost.a_2.b(context, "tv_left_title_sub"));
        view.findViewById(FragmentTabHost.a_2.b(context, "iv_left_button_back"));
        rightButton = (ImageView)view.findViewById(FragmentTabHost.a_2.b(context, "iv_right_button_aipay"));
        backLayout = (RelativeLayout)view.findViewById(FragmentTabHost.a_2.b(context, "title_bar_layout_back"));
        backLayout.setOnClickListener(new BackClickListener(this));
    }
    
    /**
     * Sets the right button to GONE (8), so it also gives up its layout space.
     */
    public final void hideRightButton(int visibility, int rightIcon)
    {
        rightButton.setVisibility(8);// visibility = 8
    }
    public final void setTitle(String sId)
    {
        leftTitle.setText(sId);
    }
    /**
     * Takes a string resource id, then makes the subtitle VISIBLE (0) so that it shows even if the
     * layout starts it hidden.
     */
    public final void setSubTitle(int resId)
    {
        leftSubTitle.setText(resId);
        leftSubTitle.setVisibility(0);
    }


}
