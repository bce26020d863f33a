/*
 * Base broadcast receiver that, on its first broadcast, registers a SignalListener so signalLevel
 * tracks signal strength, then forwards connectivity-change broadcasts to the subclass's
 * onConnectivityChanged.
 */
package com.fentenix.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

abstract class SignalReceiver extends BroadcastReceiver {
    /**
     * -1 means unknown until the listener reports a level.
     */
    volatile int signalLevel = -1;
    private final boolean signalSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1;
    private PhoneStateListener phoneStateListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // 首次收到广播时注册信号强度监听
        if (signalSupported && phoneStateListener == null) {
            // Checked again under the lock so concurrent broadcasts register only one listener;
            // without a TelephonyManager the field is reset so a later broadcast retries.
            synchronized (this) {
                if (phoneStateListener == null && signalSupported) {
                    phoneStateListener = new SignalListener(this);
                    TelephonyManager tm = (TelephonyManager) DeviceInfo.getSystemService(Context.TELEPHONY_SERVICE);
                    if (tm != null) {
                        tm.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
                    } else {
                        phoneStateListener = null;
                    }
                }
            }
        }

        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            this.onConnectivityChanged();
        }
    }

    //处理网络切换
    public abstract void onConnectivityChanged();
}
