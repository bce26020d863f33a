/*
 * Turns an Android NetworkInfo into a snapshot whose fields are set only in the factory: whether
 * it is connected, the APN name from its extra info, an AccessPoint derived from that name, and a
 * coarse NetworkType. Mobile connections are split into 3G and 2G by subtype, Wi-Fi is recognised,
 * and every other type becomes OTHERS. Equality compares connection, type and APN name.
 */
package com.fentenix.network;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public final class NetworkState {
	private boolean connected = false;
	private String apnName = null;
	private NetworkType type = NetworkType.NONE;
	private AccessPoint accessPoint = AccessPoint.NONE;

	private NetworkState() {
		super();
	}

	private NetworkState(AccessPoint ap, NetworkType type) {
		this.accessPoint = ap;
		this.type = type;
	}

	/**
	 * Shared instance returned for null input: not connected, type NONE, access point NONE.
	 */
	private static final NetworkState UNKNOWN_STATE = new NetworkState(AccessPoint.NONE, NetworkType.NONE);

	/**
	 * 工厂方法<br />
	 * 会根据传入的NetworkInfo来创建出对应状态的NetworkState对象
	 * 
	 * @param ni
	 *            NetworkInfo对象
	 * @return 返回NetworkState对象，有效的对象
	 */
	public static NetworkState fromNetworkInfo(NetworkInfo ni) {
		if (ni == null) {
			return UNKNOWN_STATE;
		}
		NetworkState ns = new NetworkState();
		ns.connected = ni.isConnected();
		ns.apnName = ni.getExtraInfo();
		// Goes through the getter so AccessPoint.fromApnName receives an empty string instead of
		// null.
		ns.accessPoint = AccessPoint.fromApnName(ns.getApnName());

		switch (ni.getType()) {
		case ConnectivityManager.TYPE_MOBILE:
		case ConnectivityManager.TYPE_MOBILE_DUN:
		case ConnectivityManager.TYPE_MOBILE_HIPRI:
		case ConnectivityManager.TYPE_MOBILE_MMS:
		case ConnectivityManager.TYPE_MOBILE_SUPL:
			boolean is3G = false;
			// Each listed subtype, LTE included, falls through to set is3G; any other or unknown
			// subtype counts as MOBILE_2G.
			switch (ni.getSubtype()) {
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
			case TelephonyManager.NETWORK_TYPE_LTE:
			case TelephonyManager.NETWORK_TYPE_EHRPD:
			case TelephonyManager.NETWORK_TYPE_HSPAP:
				is3G = true;
			}
			ns.type = is3G ? NetworkType.MOBILE_3G : NetworkType.MOBILE_2G;
			break;
		case ConnectivityManager.TYPE_WIFI:
			ns.type = NetworkType.WIFI;
			break;
		default:
			ns.type = NetworkType.OTHERS;
		}
		return ns;
	}

	private String getApnName() {
		return apnName == null ? "" : apnName;
	}

	public final boolean isConnected() {
		return connected;
	}

	public final NetworkType getType() {
		return type;
	}

	public final AccessPoint getAccessPoint() {
		return accessPoint;
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (obj instanceof NetworkState) {
			NetworkState target = (NetworkState) obj;
			// accessPoint is not compared, and a null APN equals an empty one because both sides
			// go through getApnName.
			return target.connected == this.connected && target.type.equals(this.type) && target.getApnName().equals(this.getApnName());
		}
		return false;
	}

	@Override
	public final String toString() {
		return "NetworkState [connected=" + connected + ", apnName=" + apnName + ", type=" + type + ", accessPoint=" + accessPoint + "]";
	}
}
