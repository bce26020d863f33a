/*
 * Support-library Fragment whose resume, pause, view-destroy and destroy hooks each read the
 * runtime class name and then call the superclass; only onResume can still be overridden, the
 * other three are final.
 */
package com.solnovel.lightapp.ui.activities.desktop;

import android.support.v4.app.Fragment;

public class LifecycleLoggingFragment extends Fragment {
    @Override
    public void onResume() {
        getClass().getName();
        super.onResume();
    }

    @Override
    public final void onPause() {
        getClass().getName();
        super.onPause();
    }

    @Override
    public final void onDestroyView() {
        getClass().getName();
        super.onDestroyView();
    }

    @Override
    public final void onDestroy() {
        getClass().getName();
        super.onDestroy();
    }
}
