/*
 * Holds the app-wide constants and mutable static settings. Init fills the runtime values: device
 * and version details, the server base addresses chosen by Environment, the client configuration
 * read from string resources, and the web service URL templates built from these. Init reads
 * AppCore.applicationContext, so it must run after AppCore.init assigns that field; AppCore.init
 * calls it last, once the database is open. Other code reads the resulting public fields directly.
 */
package com.dalnovex.autosmart.FortSillFCUv2.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.dalnovex.autosmart.FortSillFCUv2.R;
import com.dalnovex.autosmart.FortSillFCUv2.managers.CommonManager;
import com.dalnovex.autosmart.FortSillFCUv2.models.ClientConfiguration;

public class AppData {
	public static final int ENV_DEV = 0;
	public static final int ENV_QA = 1;
	public static final int ENV_UAT = 2;
	public static final int ENV_PROD = 3;
	/**
	 * Selects which switch branch in Init supplies the base addresses; it must be one of the four
	 * ENV_ values above.
	 */
	public static int Environment = ENV_PROD;

	/**
	 * Set by Init from the environment: 10 for ENV_PROD and 1 for the other three.
	 */
	public static int cacheClearDays = 0;

	public static ClientConfiguration clientConfiguration;

	// Types
	public static final int TYPE_BODYTYPE = 1;
	public static final int TYPE_CONSIGNMENTBODYTYPE = 2;
	public static final int TYPE_PHYSICALCONDITION = 3;
	public static final int TYPE_MILEAGE = 4;
	public static final int TYPE_PRICE = 5;
	public static final int TYPE_TRANSMISSIONTYPE = 6;
	public static final int TYPE_MARITALSTATUS = 7;
	public static final int TYPE_INCOMEFREQUENCY = 8;
	public static final int TYPE_DRIVETYPE = 9;
	public static final int TYPE_LOANTERM = 10;
	public static final int TYPE_EXTERIORTYPE = 11;
	public static final int TYPE_CYLINDERTYPE = 12;
	public static final int TYPE_COLOR = 13;
	public static final int TYPE_STATE = 14;
	public static final int TYPE_HOUSINGTYPE = 15;
	public static final int TYPE_SACREDITUNION = 993;
	public static final int TYPE_ALLCREDITUNION = 994;
	public static final int TYPE_VEHICLECONDITION = 995;
	public static final int TYPE_VEHICLEYEAR = 996;
	public static final int TYPE_MODELS = 997;
	public static final int TYPE_MAKES = 998;
	public static final int TYPE_YEARS = 999;
	public static final int TYPE_ENVIRONMENT = 992;
	public static final int TYPE_CONSIGNMENTMODEL = 990;
	public static final int TYPE_CONSIGNMENTMAKE = 991;

	// Request codes

	public final static int REQUESTCODE_CONSIGNMENT = 200;
	public final static int REQUESTCODE_FINANCING = 300;

	// Image related info
	public final static int IMAGELOC_INVENTORY = 1;
	public final static int IMAGELOC_JATO = 2;
	public final static int IMAGELOC_ORIGINALFILEPATH = 3;
	public final static int IMAGELOC_PRIVATEPARTY = 4;

	public final static int IMAGEREFERENCETYPE_INVENTORY = 1;
	public final static int IMAGEREFERENCETYPE_CONSIGNMENT = 2;

	public final static int IMAGEREQUIREDSIZE_MEDIUM = 280;
	public final static int IMAGEREQUIREDSIZE_THUMB = 76;

	public static final int SEARCHTYPE_REGULARSEARCH = 1;
	public static final int SEARCHTYPE_ADVANCESEARCH = 2;
	public static final int SEARCHTYPE_VIEWMOREVEHICLESSEARCH = 3;
	public static final int SEARCHTYPE_CALCULATESEARCH = 1;

	public static final int RECORDSPERSEARCH = 20;

	/**
	 * Literal placeholder embedded in the URL templates that Init builds; Init itself never
	 * replaces it.
	 */
	public static final String METHODNAME = "%MethodName%";
	public static final String SERVICEKEY = "YOUR_SERVICE_KEY";

	// GPS update intervals
	public static final long MINIMUM_TIME_BETWEEN_UPDATES = 60000L;
	/**
	 * Passed to requestLocationUpdates in AppCore.init; the time is in milliseconds (60000 ms is
	 * one minute) and the distance is in meters.
	 */
	public static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1L;

	// Application info
	public static String AppVersion;
	public static String OSVersion;
	public static String Device;
	public static String DeviceId;
	/**
	 * Overwritten by AppCore.init with whether the GPS provider is enabled at start-up.
	 */
	public static boolean isGPSOn = false;

	// Access level related info
	public static boolean hasInternetConnecitvity = false;
	public static boolean toLogErrorToServer = true;

	// Error Message related info
	public static String errorTitle;
	public static String errorMessage;

	// Formatting enums
	public final static int CURRENCY_FORMAT = 0;
	public final static int NUMBER_FORMAT = 1;
	public final static int PHONE_FORMAT = 2;
	public final static int SSN_FORMAT = 3;

	// Types of client side only processes
	public final static int PROCESSRUNNER_CLEARCACHE = 1;

	// Broadcast message identifiers
	public static final String GPS_CHANGE_BROADCAST = "com.dalnovex.autosmart.FortSillFCUv2.broadcast.GPSChange";

	// Events Google analytics
	public static final int FINANCE_OPTIONS_CLICK = 12;
	public static final int VEHICLE_VALUE_CLICK = 13;
	public static final int ARTICLES_CLICK = 14;
	public static final int USER_INTERACTION_CLICK = 15;
	public static final int USER_DATA = 18;

	/**
	 * Order matters here: DeviceId and clientConfiguration are filled before the URLs that embed
	 * them, and the base paths are chosen before anything is derived from them.
	 */
	public static void Init() {

		DeviceId = ((TelephonyManager) AppCore.applicationContext.getSystemService(Context.TELEPHONY_SERVICE))
				.getDeviceId();
		try {
			AppVersion = AppCore.applicationContext.getPackageManager().getPackageInfo(
					AppCore.applicationContext.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// A missing package entry leaves the version as N/A instead of failing start-up.
			AppVersion = "N/A";
		}

		try {
			OSVersion = android.os.Build.VERSION.RELEASE;
		} catch (Exception e) {
			OSVersion = "N/A";
		}

		try {
			Device = android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL;
		} catch (Exception e) {
			Device = "N/A";
		}

		// A value outside 0 to 3 matches no case and leaves the base paths null, so the
		// concatenations below produce URLs that begin with the text null, for example null
		// followed by inventory/.
		switch (Environment) {
		case ENV_DEV:
			BaseAutoSMARTImagePath = "http://dev-images.vehiclesite.example/";
			BaseASWebURL = "http://dev.vehiclesite.example/";
			BaseWSURL = "http://dev-services.vehiclesite.example/";

			// Only this branch derives the private-party path from the base image path; the other
			// branches assign it directly.
			PrivatePartyImagePath = BaseAutoSMARTImagePath + "privateparty/";
			cacheClearDays = 1;
			break;
		case ENV_QA:
			BaseAutoSMARTImagePath = "http://qa-images.vehiclesite.example/";
			BaseASWebURL = "http://qa.vehiclesite.example/";
			BaseWSURL = "https://qa-services.vehiclesite.example/";

			PrivatePartyImagePath = "http://qa-images.vehiclesite.example/privateparty/";
			cacheClearDays = 1;
			break;
		case ENV_UAT:
			BaseAutoSMARTImagePath = "http://images.vehiclesite.example/";
			BaseASWebURL = "http://uat.vehiclesite.example/";
			BaseWSURL = "https://uat-services.vehiclesite.example/";
			PrivatePartyImagePath = "http://uatimages.vehiclesite.example/privateparty/";
			cacheClearDays = 1;
			break;
		case ENV_PROD:
			BaseAutoSMARTImagePath = "http://images.vehiclesite.example/";
			BaseASWebURL = "http://www.vehiclesite.example/";
			BaseWSURL = "https://services.vehiclesite.example/";
			PrivatePartyImagePath = "http://images.vehiclesite.example/privateparty/";
			cacheClearDays = 10;
			break;
		}
		// A ws.url system property, when set, replaces the web service base for every environment;
		// when it is absent, the value from the switch stays.
		BaseWSURL = System.getProperty("ws.url", BaseWSURL);

		clientConfiguration = new ClientConfiguration();
		clientConfiguration.setClientCode(AppCore.applicationContext.getResources().getString(R.string.clientcode));
		clientConfiguration.setClientName(AppCore.applicationContext.getResources().getString(R.string.clientName));
		clientConfiguration.setFinancingApplyTitle(AppCore.applicationContext.getResources().getString(
				R.string.financingApplyTitle));
		clientConfiguration.setFinancialApplyCheckBoxText(AppCore.applicationContext.getResources().getString(
				R.string.financialApplyCheckBoxText));
		// Integer.parseInt throws NumberFormatException if the clientid resource is not a whole
		// number, and the catch in AppCore.init then turns it into an Error.
		clientConfiguration.setClientId(Integer.parseInt(AppCore.applicationContext.getResources().getString(
				R.string.clientid)));

		// Both image paths are the environment's base image path with a fixed subfolder appended.
		InventoryImagePath = BaseAutoSMARTImagePath + "inventory/";
		DealerLogoImagePath = BaseAutoSMARTImagePath + "as.website/dealerlogos/";

		// Template for query-string calls: the base, then android/data.svc/, the placeholder, /?
		// and the serviceKey, deviceID and brandedClientCode parameters, giving for example
		// data.svc/%MethodName%/?serviceKey=<key>&deviceID=<id>&brandedClientCode=<code>.
		AndroidWSURL = BaseWSURL + "android/data.svc/" + AppData.METHODNAME + "/?" + "serviceKey=" + AppData.SERVICEKEY
				+ "&deviceID=" + AppData.DeviceId + "&brandedClientCode=" + clientConfiguration.getClientCode();
		// Uses the same path as above but ends at the placeholder, with no query string.
		AndroidPostWSURL = BaseWSURL + "android/data.svc/" + AppData.METHODNAME;

		// Both templates end in ? so parameters can be appended; only the search template gets
		// LenderCode added below.
		SAAppSearchWSURL = BaseWSURL + "AppSearch/AppSearch.svc/" + AppData.METHODNAME + "?";
		SAAppSubmitWSURL = BaseWSURL + "AppSearch/AppSubmit.svc/" + AppData.METHODNAME + "?";

		// For a branded site, the current user's credit union id is set to the client id, and
		// LenderCode is appended right after the ? of the search template, as in
		// ?LenderCode=<code>.
		if (clientConfiguration.getIsBrandedSite()) {
			CommonManager.UserObject().setCreditUnionId(clientConfiguration.getClientId());
			SAAppSearchWSURL += "LenderCode=" + clientConfiguration.getClientCode();
		}
	}

	/**
	 * Only Init reads these two base values, and they stay null until Init has run.
	 */
	private static String BaseAutoSMARTImagePath;
	private static String BaseWSURL;
	public static String BaseASWebURL;

	public static String DealerLogoImagePath;

	public static String InventoryImagePath;
	public static String JatoImagePath;
	public static String PrivatePartyImagePath;

	// Android web service URL information. The data.svc method will be inserted
	// into the blank
	public static String AndroidWSURL;
	public static String AndroidPostWSURL;
	public static String SAAppSubmitWSURL;
	public static String SAAppSearchWSURL;
}
