/*
 * Listens for connectivity broadcasts and stores the current state in the shared
 * AppData.hasInternetConnecitvity flag, which InventoryManager.SendQuote reads to choose between
 * the no-internet message and the service error message. Broadcasts reach it only after bind has
 * registered it with a Context.
 */
package com.dalnovex.autosmart.FortSillFCUv2.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Keeps AppData.hasInternetConnecitvity current while the app runs.
 */
@SuppressWarnings("deprecation")
public class ConnectivityReceiver extends BroadcastReceiver {
	private ConnectivityManager connectivityManager;

	public ConnectivityReceiver(Context context) {
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	public void bind(Context context) {
		context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public boolean hasConnection() {
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// No active network gives null and counts as offline, and so does a network that exists
		// but is not yet connected.
		return networkInfo != null && networkInfo.isConnected();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		AppData.hasInternetConnecitvity = hasConnection();
	}
}
