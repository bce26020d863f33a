/*
 * Base activity that registers with the crash reporter for its lifetime and stores the application
 * object for subclasses. It adds variants of startActivity and finish that apply slide or zoom
 * transitions. A subclass can register a view with setAllowDestroy so that the Back key reaches
 * that view first and, when destroying is disallowed, does not close the activity.
 */
package com.solnovel.lightapp.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.crash.report.CrashReportHelper;
import com.solnovel.lightapp.LightAppApplication;
import com.solnovel.lightapp.R;

public class BaseActivity extends Activity
{
    /**
     * When false and a view is registered, Back is passed only to that view and the activity stays
     * open.
     */
    private boolean   allowDestroy = true;
    protected LightAppApplication application;
    private View      view;

    public void finish( boolean fadeout )
    {
        super.finish();
        if( fadeout )
        {
            // Called right after finish so the zoom animation replaces the default exit
            // transition.
            overridePendingTransition( R.anim.zoom_in, R.anim.zoom_out );
        }
    }

    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // setup is called before every register and unregister call.
        CrashReportHelper.setup();
        CrashReportHelper.register( this );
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

        // Back is forwarded to the view only when one was registered through the two-argument
        // setAllowDestroy.
        if( keyCode == KeyEvent.KEYCODE_BACK && view != null )
        {
            view.onKeyDown( keyCode, event );
            if( !allowDestroy )
            {
                // Returning false here skips super.onKeyDown, so the default Back handling that
                // closes the activity does not run.
                return false;
            }
        }
        return super.onKeyDown( keyCode, event );
    }

    public void setAllowDestroy( boolean allowDestroy )
    {
        this.allowDestroy = allowDestroy;
    }

    public void setAllowDestroy( boolean allowDestroy, View webView )
    {
        this.allowDestroy = allowDestroy;
        // The view is kept until it is replaced by another call with a view. The one-argument form
        // leaves it unchanged.
        view = webView;
    }

    public void startActivity( Intent intent, boolean fadein )
    {
        super.startActivity( intent );
        if( fadein )
        {
            // Overrides the transition right after starting, so the new screen slides in from the
            // right.
            overridePendingTransition( R.anim.slide_in_right, R.anim.slide_out_left );
        }
    }

    public void startActivityForResult( Intent intent, int requestCode, boolean fadein )
    {
        super.startActivityForResult( intent, requestCode );
        if( fadein )
        {
            overridePendingTransition( R.anim.slide_in_right, R.anim.slide_out_left );
        }
    }
}
