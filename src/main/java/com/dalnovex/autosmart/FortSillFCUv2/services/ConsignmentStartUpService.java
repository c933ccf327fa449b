/*
 * Background worker that AppCore.onCreate starts; it runs ConsignmentManager.Init on the
 * IntentService worker thread rather than the main thread.
 */
package com.dalnovex.autosmart.FortSillFCUv2.services;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.dalnovex.autosmart.FortSillFCUv2.managers.ConsignmentManager;

public class ConsignmentStartUpService extends IntentService {
	private final static String TAG = "ConsignmentStartUpService";

	public ConsignmentStartUpService() {
		super("ConsignmentStartUpService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Log.d(TAG, "onStart");
		ConsignmentManager.Init();
	}
}
