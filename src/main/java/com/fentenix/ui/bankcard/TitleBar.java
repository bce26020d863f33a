/*
 * Wraps an inflated title bar. The constructor looks up the master and sub title texts, the
 * right-hand icon and the bar's clickable layout by resource name. The setters then change those
 * views in place. Clicks anywhere on the bar layout go to a BackClickListener, whose onClick does
 * nothing.
 */
package com.fentenix.ui.bankcard;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class TitleBar {

	private RelativeLayout titleBarLayout;
	
    private TextView masterTitleView;
    private TextView subTitleView;
    
    private ImageView rightIconView;
    
    public TitleBar(Context context, View titlebar) {

        masterTitleView = (TextView) titlebar.findViewById(FragmentTabHost.a_2.b(context, "tv_left_title_master"));
        subTitleView = (TextView) titlebar.findViewById(FragmentTabHost.a_2.b(context, "tv_left_title_sub"));

        // The result of this lookup is discarded, so the back button view is never stored or
        // wired.
        titlebar.findViewById(FragmentTabHost.a_2.b(context, "iv_left_button_back"));
        
        rightIconView = (ImageView) titlebar.findViewById(FragmentTabHost.a_2.b(context, "iv_right_button_aipay"));
        
        // Must exist in the given view; if the lookup returns null, the next line throws.
        titleBarLayout = (RelativeLayout) titlebar.findViewById(FragmentTabHost.a_2.b(context, "title_bar_layout_back"));
        
        titleBarLayout.setOnClickListener(new BackClickListener(this));

    }

    /**
     * Hides the aipay icon; the arguments are not used.
     */
    public final void hideRightIcon(int padding, int width) {
    	
        // GONE also frees the icon's space in the layout; padding and width have no effect.
        rightIconView.setVisibility(View.GONE);
       
    }

    /**
     * @param masterTitle Set the Master Title.
     */
    public final void setMasterTitle(String masterTitle) {
        masterTitleView.setText(masterTitle);
    }

    /**
     * @param subTitle Set the sub-title.
     */
    public final void setSubTitle(String subTitle) {
        subTitleView.setText(subTitle);
    }
    
}
