/*
 * Reports whether the active network is Wi-Fi or mobile through ConnectivityManager, and keeps
 * each latest answer in a public field.
 */
package com.belnovex.android.ssts;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * <pre>
 * Network Status 정보를 확인한다.
 * </pre>
 *
 */
public class NetworkInfo {

	public Context context;
	public boolean wifiConnected = false;
	public boolean mobileConnected = false;

	public NetworkInfo(Context context){
		this.context = context;
	}

	/**
	 * True only when an active network exists, is TYPE_MOBILE, and is both available and
	 * connected. A NullPointerException counts as disconnected.
	 */
	public boolean isMobileConnected() {

		try {
			ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connMgr.getActiveNetworkInfo() != null  && connMgr.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_MOBILE
					&& connMgr.getActiveNetworkInfo().isAvailable() && connMgr.getActiveNetworkInfo().isConnected())
				mobileConnected = true;
			else
				mobileConnected = false;
		} catch (NullPointerException e) {
			e.printStackTrace();
			mobileConnected = false;
		}

		return mobileConnected;
	}


	/**
	 * Wi-Fi is checked first, and mobile only when Wi-Fi is false, so mobileConnected can keep an
	 * older value.
	 */
	public boolean isConnected(){
		return isWifiConnected() || isMobileConnected();
	}


	/**
	 * Same checks as isMobileConnected, but for TYPE_WIFI.
	 */
	public boolean isWifiConnected() {

		try {
			ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connMgr.getActiveNetworkInfo() != null  && connMgr.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI
					&& connMgr.getActiveNetworkInfo().isAvailable() && connMgr.getActiveNetworkInfo().isConnected())
				wifiConnected = true;
			else
				wifiConnected = false;
		} catch (NullPointerException e) {
			e.printStackTrace();
			wifiConnected = false;
		}

		return wifiConnected;
	}

}
