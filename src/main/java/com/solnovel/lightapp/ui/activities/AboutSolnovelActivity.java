/*
 * About screen showing the app name with its version name, plus a website view whose click
 * handling AboutClickBinder sets up later.
 */
package com.solnovel.lightapp.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.util.SystemUtils;

/**
 * 关于：版本和官网地址（点击打开）
 */
public class AboutSolnovelActivity extends BaseActivity {
    View aboutView;

    /**
     * Public and taking a View, the form a layout onClick attribute calls.
     */
    public void finishTask(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_solnovel);
        ((TextView) findViewById(R.id.about_version)).setText(getString(R.string.app_name) + " " + SystemUtils.getAppVersionName(this));
        aboutView = findViewById(R.id.about_offical_website);
        // Posted to the view's queue, so the binder runs on the main thread after onCreate
        // returns.
        aboutView.post(new AboutClickBinder(this));
    }
}
