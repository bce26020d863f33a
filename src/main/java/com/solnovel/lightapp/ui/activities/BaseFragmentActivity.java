/*
 * FragmentActivity base that registers with the crash reporter between onCreate and onDestroy and
 * stores the application object for subclasses. Its Back handling is the default one.
 */
package com.solnovel.lightapp.ui.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.crash.report.CrashReportHelper;
import com.solnovel.lightapp.LightAppApplication;

public class BaseFragmentActivity extends FragmentActivity
{
    private boolean   allowDestroy = true;
    protected LightAppApplication application;

    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        CrashReportHelper.setup();
        CrashReportHelper.register( this );
        // Subclasses may read application only after calling super.onCreate.
        application = (LightAppApplication)this.getApplication();

    }

    protected void onDestroy()
    {
        super.onDestroy();
        CrashReportHelper.setup();
        CrashReportHelper.unregister( this );
    }

    public boolean onKeyDown( int keyCode, KeyEvent event )
    {

        return super.onKeyDown( keyCode, event );
    }

}
