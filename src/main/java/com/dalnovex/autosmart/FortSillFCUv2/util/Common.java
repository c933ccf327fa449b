package com.dalnovex.autosmart.FortSillFCUv2.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.dalnovex.autosmart.FortSillFCUv2.R;
import com.dalnovex.autosmart.FortSillFCUv2.managers.CommonManager;
import com.dalnovex.autosmart.FortSillFCUv2.screens.Dashboard;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Common {
	private static final String mName = "Common";
	private static HashMap<Integer, LinkedHashMap<String, String>> mTypes = new HashMap<Integer, LinkedHashMap<String, String>>();

	/**
	 * Puts the method name into the url and appends each parameter, url-encoded, as "&name=value".
	 */
	public static String BuildGetWSURL(String url, String methodName, Map<String, String> params) throws Exception {
		String result = url.replace(AppData.METHODNAME, methodName);
		for (Map.Entry<String, String> param : params.entrySet()) {
			result += "&" + param.getKey() + "=" + URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8");
		}
		return result;
	}

	// Reads the "yyyy/MM/dd" dates the app stores; any time of day after it is ignored
	public static Date ConvertStringToDate(String date) throws Exception {
		return new SimpleDateFormat("yyyy/MM/dd").parse(date);
	}

	public static String GetEditTextValue(EditText editText) {
		return editText.getText().toString().trim();
	}

	public static String GetTextViewValue(TextView textView) {
		return textView.getText().toString();
	}

	/**
	 * Maps column 0 to column 1 of every row, in cursor order, and closes the cursor.
	 */
	public static LinkedHashMap<String, String> PopulateTypeCursor(Cursor cursor) {
		LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();
		while (cursor.moveToNext()) {
			values.put(cursor.getString(0), cursor.getString(1));
		}
		cursor.close();
		return values;
	}

	/**
	 * The values of a lookup type by id: the credit unions, the environments, or any other type
	 * from the Type table, which is read once.
	 */
	public static LinkedHashMap<String, String> TypeValues(int type) {
		switch (type) {
		case AppData.TYPE_ALLCREDITUNION:
			return CommonManager.AllCreditUnions();
		case AppData.TYPE_SACREDITUNION:
			return CommonManager.SACreditUnions();
		case AppData.TYPE_ENVIRONMENT:
			return CommonManager.Environments();
		}
		if (!mTypes.containsKey(type)) {
			mTypes.put(type, PopulateTypeCursor(DatabaseHelper.GetTypes(type)));
		}
		return mTypes.get(type);
	}

	/**
	 * The names of the comma separated ids, joined by ", "; ids the type does not hold are left
	 * out.
	 */
	public static String SelectedValues(int type, String ids) {
		String names = "";
		for (String id : ids.split(",")) {
			String name = TypeValues(type).get(id.trim());
			if (name != null) {
				names += (names.length() == 0 ? "" : ", ") + name;
			}
		}
		return names;
	}

	/**
	 * Posts the error to the service, only while AppData.toLogErrorToServer is set.
	 */
	public static void logErrorToServer(String className, String methodName, String error, String additionalInfo) {
		Log.e(className, methodName + ": " + error);
		if (!AppData.toLogErrorToServer) {
			return;
		}
		try {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("serviceKey", AppData.SERVICEKEY);
			map.put("className", className);
			map.put("methodName", methodName);
			map.put("error", error);
			map.put("additionalInfo", additionalInfo);
			map.put("deviceID", AppData.DeviceId);
			map.put("device", AppData.Device);
			map.put("appVersion", AppData.AppVersion);
			map.put("OSVersion", AppData.OSVersion);
			new HttpServiceRunner().RunService(AppData.AndroidPostWSURL.replace(AppData.METHODNAME, "LogError"), map);
		} catch (Exception ex) {
			Log.e(mName, "logErrorToServer: " + ex.toString());
		}
	}

	public static void setErrorMessageByResourceId(int messageId, int titleId) {
		AppData.errorMessage = AppCore.applicationContext.getResources().getString(messageId);
		AppData.errorTitle = AppCore.applicationContext.getResources().getString(titleId);
	}

	public static void showAlertMessage(Activity activity, String title, String message) {
		new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setNeutralButton("Ok", null).show();
	}

	public static void showNoInternetMesssage(Activity activity) {
		showAlertMessage(activity, activity.getString(R.string.no_internet_title), activity.getString(R.string.no_internet_message));
	}

	/**
	 * Shows the service error to the user; the message itself goes to the server when log is set.
	 */
	public static void showAndLogMessage(Activity activity, String methodName, String message, boolean log) {
		showAlertMessage(activity, activity.getString(R.string.service_error_title), activity.getString(R.string.service_error_message));
		if (log) {
			logErrorToServer(activity.getLocalClassName(), methodName, message, "");
		}
	}

	// Opens the screen of the drawer button that was tapped
	public static void menuClick(int id, Activity activity) {
		switch (id) {
		case R.id.menuHome:
			activity.startActivity(new Intent(activity, Dashboard.class));
			break;
		}
	}

	public static void menuHardKeyClick(SlidingDrawer slidingDrawer) {
		slidingDrawer.toggle();
	}

	public static void onDrawerOpened(Activity activity) {
		((ImageView) activity.findViewById(R.id.slidingDrawerHandle)).setImageResource(R.drawable.drawer_handle_open);
	}

	public static void onDrawerClosed(Activity activity) {
		((ImageView) activity.findViewById(R.id.slidingDrawerHandle)).setImageResource(R.drawable.drawer_handle_closed);
	}

	public static void searchClick(Activity activity) {
		activity.startActivity(new Intent(activity, Dashboard.class));
	}

	public static void activityOnResume(Activity activity) {
		AppCore.tracker.trackPageView("/" + activity.getLocalClassName());
	}

	public static void activityOnStop(Activity activity) {
		AppCore.tracker.dispatch();
	}
}
