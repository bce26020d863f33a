/*
 * Click handler that starts CashActivity from MyPurseActivity. It ignores the clicked view, so
 * every view it is set on opens the same screen.
 */
package com.solnovel.lightapp.ui.activities;

import android.content.Intent;
import android.view.View;

/**
 * 提现功能的触发监听器.
 *
 */
final class MyPurseCashClickListener implements View.OnClickListener{

    private MyPurseActivity activity;
    
    MyPurseCashClickListener(MyPurseActivity activity){
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, CashActivity.class));
    }
}
