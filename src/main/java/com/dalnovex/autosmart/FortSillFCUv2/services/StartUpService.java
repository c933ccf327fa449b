/*
 * Background worker that AppCore.onCreate starts; on the IntentService worker thread it
 * initializes the common, inventory and favorites managers, then starts a data sync.
 */
package com.dalnovex.autosmart.FortSillFCUv2.services;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.dalnovex.autosmart.FortSillFCUv2.managers.CommonManager;
import com.dalnovex.autosmart.FortSillFCUv2.managers.FavoritesManager;
import com.dalnovex.autosmart.FortSillFCUv2.managers.InventoryManager;
import com.dalnovex.autosmart.FortSillFCUv2.managers.SyncManager;

public class StartUpService extends IntentService {
	private final static String TAG = "StartUpService";

	public StartUpService() {
		super("StartUpService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Log.d(TAG, "onStart");
		// These calls run in a fixed order: CommonManager.InitLater comes only after the other
		// three Init calls, and the sync starts last.
		CommonManager.Init();
		InventoryManager.Init();
		FavoritesManager.Init();
		CommonManager.InitLater();

		SyncManager.RunDataSync();
	}
}
