/*
 * On each connectivity broadcast, asks NetworkMonitor to update its network state.
 */
package com.fentenix.network;

final class ConnectivityReceiver extends SignalReceiver {
    @Override
    public final void onConnectivityChanged() {
        NetworkMonitor.updateNetworkState();
    }
}
