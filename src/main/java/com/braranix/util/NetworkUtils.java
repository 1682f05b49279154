/*
 * Reports whether the device has a connected network and whether that network is Wi-Fi, both read
 * from the active network that ConnectivityManager reports, and opens the system wireless settings
 * screen.
 */
package com.braranix.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

public class NetworkUtils {

	private static NetworkInfo activeNetwork( Context context ) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService( Context.CONNECTIVITY_SERVICE );
		// With no active network this is null, and both checks below then report false.
		return cm.getActiveNetworkInfo();
	}

	public static boolean isNetworkAvailable( Context context ) {
		NetworkInfo info = activeNetwork( context );
		return info != null && info.isConnected();
	}

	public static boolean isWifiConnected( Context context ) {
		NetworkInfo info = activeNetwork( context );
		// A connected mobile network passes isNetworkAvailable but fails this type check.
		return info != null && info.isConnected()
				&& info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static void openNetworkSettings( Activity activity ) {
		activity.startActivity( new Intent( Settings.ACTION_WIRELESS_SETTINGS ) );
	}
}
