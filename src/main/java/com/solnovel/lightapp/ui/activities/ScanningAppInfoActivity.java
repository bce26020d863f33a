/*
 * Hosts the app-scan screens in one container and swaps them with showFragment, which records the
 * shown fragment in currentFragment. The activity starts on the scan list when launched with a
 * data URI, otherwise on the scan progress screen. The back key moves from the result or list
 * screen back to progress. finish sets a flag that makes later showFragment calls do nothing.
 */
package com.solnovel.lightapp.ui.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.ui.activities.desktop.AppScanListFragment;
import com.solnovel.lightapp.ui.activities.desktop.ScanProgressFragment;
import com.solnovel.lightapp.ui.activities.desktop.ScanResultFragment;

public class ScanningAppInfoActivity extends BaseFragmentActivity {

    private Fragment currentFragment;
    /**
     * Set by finish; once true, showFragment ignores every request.
     */
    private boolean finished = false;

    public final void showFragment(Fragment fragment, boolean animation) {
        if (!finished) {
            currentFragment = fragment;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (animation) {
                // Fade-in for the entering fragment only; 0 means no exit animation.
                transaction.setCustomAnimations(R.anim.fade_in, 0);
                transaction.replace(R.id.main_container, fragment);
            } else {
                transaction.replace(R.id.main_container, fragment);
            }
            transaction.commit();
        }
    }

    /**
     * True while the scan progress screen is shown.
     */
    public final boolean isHomeFragment() {
        return currentFragment instanceof ScanProgressFragment;
    }


    /**
     * True while the scan result screen is shown.
     */
    public final boolean isWebViewFragment() {
        return currentFragment instanceof ScanResultFragment;
    }

    @Override
    public void finish() {
        finished = true;
        super.finish();
    }

    public void finishTask(View v) {
        // The finishing work runs in ScanningFinishRunnable on a new thread rather than on the
        // main thread.
        Thread backgroundThread = new Thread(new ScanningFinishRunnable(this));
        backgroundThread.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scaning_info);
        if (getIntent() != null && getIntent().getData() != null) {
            Fragment fragment = new AppScanListFragment(this);
            showFragment(fragment, false);
        } else {
            Fragment fragment = new ScanProgressFragment(this);
            showFragment(fragment, false);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key code 4 is KeyEvent.KEYCODE_BACK; other keys, and a null current fragment, go to the
        // default handling.
        if (keyCode == 4 && currentFragment != null) {
            if (currentFragment instanceof ScanResultFragment) {
                // dismissOverlay returns true when the result screen closed an overlay itself;
                // otherwise the progress screen comes back. Returning without calling super keeps
                // the default back action from running.
                if (!((ScanResultFragment) currentFragment).dismissOverlay()) {
                    Fragment fragment = new ScanProgressFragment(this);
                    showFragment(fragment, false);
                }
                return false;
            } else if (currentFragment instanceof AppScanListFragment) {
                AppScanListFragment.isCancelled();
                Fragment fragment = new ScanProgressFragment(this);
                showFragment(fragment, false);
                return false;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

}
