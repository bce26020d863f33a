/*
 * A Runnable whose run call asks NetworkMonitor to detect the network.
 */
package com.fentenix.network;

final class ConnectivityTask implements Runnable {
    @Override
    public final void run() {
        NetworkMonitor.detectNetwork();
    }
}
