package com.solnovel.lightapp.ui.activities.desktop;

import android.support.v4.app.Fragment;

public class LifecycleLoggingFragment extends Fragment {
    @Override
    public void f() {
        getClass().getName();
        super.f();
    }

    @Override
    public final void g() {
        getClass().getName();
        super.g();
    }

    @Override
    public final void h() {
        getClass().getName();
        super.h();
    }

    @Override
    public final void i() {
        getClass().getName();
        super.i();
    }
}
