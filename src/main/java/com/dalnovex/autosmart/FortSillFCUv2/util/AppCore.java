/*
 * Application subclass that sets up process-wide state when the app starts and keeps it in public
 * static fields for the rest of the program. onCreate calls init, which registers for GPS updates
 * and connectivity changes, records the context, sets up crash reporting and analytics, opens the
 * database and fills AppData. Only after that does onCreate start the two background start-up
 * services.
 */
package com.dalnovex.autosmart.FortSillFCUv2.util;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.location.LocationManager;

import com.dalnovex.autosmart.FortSillFCUv2.services.ConsignmentStartUpService;
import com.dalnovex.autosmart.FortSillFCUv2.services.StartUpService;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.HashMap;

public class AppCore extends Application {
	// Database reference
	public static SQLiteDatabase AutoSMARTDatabase;

	// Image cache to store loaded images
	public static HashMap<String, Bitmap> imageCache = new HashMap<String, Bitmap>();

	// Application context
	public static Context applicationContext;

	private static DatabaseOpenHelper dbHelper;

	// GPS Location reference
	public static GpsLocationReceiver gpsLocationReceiver;
	public static LocationManager locationManager;

	public static GoogleAnalyticsTracker tracker;

	@Override
	public void onCreate() {
		super.onCreate();
		init(this);
		// Both services are started after init returns, so the static fields and AppData values
		// are already set when they run.
		startService(new Intent(this, StartUpService.class));
		startService(new Intent(this, ConsignmentStartUpService.class));
	}

	public static void init(Context context) {
		// Make AppCore GPS enabled
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

		AppData.isGPSOn = true;
		// Records whether the GPS provider is enabled at start-up.
		if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			AppData.isGPSOn = false;
		}

		// Bind GPS Receiver
		gpsLocationReceiver = new GpsLocationReceiver();
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, AppData.MINIMUM_TIME_BETWEEN_UPDATES,
				AppData.MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, gpsLocationReceiver);

		ConnectivityReceiver connReceiver = new ConnectivityReceiver(context);
		connReceiver.bind(context);
		AppData.hasInternetConnecitvity = connReceiver.hasConnection();

		// Must be assigned before AppData.Init runs, because that method reaches every system
		// service and resource it uses through this field.
		applicationContext = context;

		dbHelper = new DatabaseOpenHelper(context);

		CrashReport crashReport = new CrashReport();
		crashReport.Init(applicationContext);

		// Google Analytics Tracking
		tracker = GoogleAnalyticsTracker.getInstance();

		// Start the tracker
		tracker.startNewSession("UA-00000000-0", applicationContext);

		// Any failure while creating or opening the database, or inside AppData.Init, becomes an
		// Error, which catch blocks for Exception do not intercept.
		try {
			dbHelper.createDatabase();
			AutoSMARTDatabase = dbHelper.getWritableDatabase();
			AppData.Init();
		} catch (Exception e) {
			throw new Error("Unable to create database");
		}
	}
}
