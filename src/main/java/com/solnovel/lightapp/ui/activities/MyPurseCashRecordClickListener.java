/*
 * Click handler that starts CashRecordActivity from MyPurseActivity. It never looks at the clicked
 * view, so every view bound to it leads to that screen.
 */
package com.solnovel.lightapp.ui.activities;

import android.content.Intent;
import android.view.View;

/**
 * 点击后查看提现记录.
 *
 */
final class MyPurseCashRecordClickListener implements View.OnClickListener{

    private MyPurseActivity activity;
    
    MyPurseCashRecordClickListener(MyPurseActivity activity){
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, CashRecordActivity.class));
    }
}
