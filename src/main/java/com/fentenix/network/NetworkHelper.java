/*
 * Exposes NetworkMonitor and WifiInfoProvider statics through these names by subclassing.
 */
package com.fentenix.network;

public final class NetworkHelper extends NetworkMonitor {
    public static final class WifiAddressHolder extends WifiInfoProvider {}
}
