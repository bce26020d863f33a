/*
 * Builds a view that fills its parent in both directions (-1 is MATCH_PARENT). It inflates a
 * layout into itself and copies an InfoItem's title and value into two text views inside it.
 */
package com.fentenix.fastpay.view;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentenix.fastpay.model.InfoItem;

/**
 * 银行卡信息展示
 */
public class BankInfoView extends LinearLayout {

    private TextView titleView;
    private TextView valueView;

    static {
        BankInfoView.class.getSimpleName();
    }

    /**
     * Everything is set once here. Later setter calls on the InfoItem do not reach the text views,
     * because they already hold the strings.
     */
    public BankInfoView(Context context, InfoItem infoItem) {
        super(context);
        setLayoutParams(new LayoutParams(-1, -1));
        LayoutInflater.from(getContext()).inflate(
                FragmentTabHost.a_2.d(context, "ipay_oneclick_common_bank_info_show_layout"), this);
        titleView = (TextView) findViewById(FragmentTabHost.a_2
                .b(context, "tv_show_info_title"));
        titleView.setText(infoItem.getTitle());
        valueView = (TextView) findViewById(FragmentTabHost.a_2
                .b(context, "tv_show_info_value"));
        valueView.setText(infoItem.getValue());
    }

}
