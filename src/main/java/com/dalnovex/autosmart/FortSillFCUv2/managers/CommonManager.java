/*
 * Holds app-wide cached state loaded lazily from the local database: the current user, the
 * application setting row, the credit union maps and the environment names. It also wraps the web
 * service calls that sync credit unions, send usage logs and feedback, reset passwords, read
 * server settings and drive cache clearing. The static fields act as a shared cache: getters fill
 * them on first use, and the Update methods write them back through DatabaseHelper. Init loads the
 * local-only objects, and InitLater sends a usage log and loads the credit unions. Most errors are
 * caught, logged to the server and turned into user-facing error messages.
 */
package com.dalnovex.autosmart.FortSillFCUv2.managers;

import android.database.Cursor;
import android.text.format.DateFormat;

import com.dalnovex.autosmart.FortSillFCUv2.R;
import com.dalnovex.autosmart.FortSillFCUv2.models.ApplicationSetting;
import com.dalnovex.autosmart.FortSillFCUv2.models.User;
import com.dalnovex.autosmart.FortSillFCUv2.util.AppData;
import com.dalnovex.autosmart.FortSillFCUv2.util.Common;
import com.dalnovex.autosmart.FortSillFCUv2.util.DatabaseHelper;
import com.dalnovex.autosmart.FortSillFCUv2.util.HttpServiceClient;
import com.dalnovex.autosmart.FortSillFCUv2.util.HttpServiceRunner;
import com.dalnovex.autosmart.FortSillFCUv2.util.ProcessRunner;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class CommonManager {
	private static final String mName = "Common Manager";
	private static User mUser;
	private static ApplicationSetting mApplicationSetting;
	/**
	 * Credit union maps keyed by the id as a string. mAllCreditUnion maps id to name for every
	 * row; mSACreditUnion and mSACreditUnionCode map id to name and id to code for rows flagged
	 * "1" in column 3. LinkedHashMap keeps the cursor's row order.
	 */
	private static LinkedHashMap<String, String> mAllCreditUnion, 
												 mSACreditUnion, 
												 mSACreditUnionCode, 
												 mEnvironments;
	/**
	 * Set only after a server-settings request made while connectivity is present;
	 * ValidateGetServerSettings compares against it so that settings are fetched at most about
	 * once a day.
	 */
	public static Calendar lastGetServerSettingDate;
	/**
	 * Credit union id last written to the database, so that UpdateUser can detect a change.
	 */
	private static int lastSavedCUId = 0;

	public static void Init() {
		UserObject();
		ApplicationSettingObject();
		Environments();
	}
	
	public static void InitLater(){
		LogDirectClick(AppData.USER_DATA, "cu_id=" + UserObject().getCreditUnionId() + ";app_version=" + AppData.AppVersion);
		AllCreditUnions();
	}
	
	/**
	 * Reads columns 0 to 5 by position. An empty table yields a blank User. If the table query
	 * itself throws, mUser stays null and the next call retries.
	 */
	public static User UserObject() {
		if (mUser == null) {
			try {
				Cursor cursor = DatabaseHelper.GetAllDataFromTable("User");
				mUser = new User();
				if(cursor.moveToFirst()){
					mUser.setUserId(cursor.getInt(0));
					mUser.setFirstName(cursor.getString(1));
					mUser.setLastName(cursor.getString(2));
					mUser.setZip(cursor.getString(3));
					mUser.setEmail(cursor.getString(4));
					mUser.setCreditUnionId(cursor.getInt(5));
					lastSavedCUId = mUser.getCreditUnionId();
				}
				cursor.close();
			} catch (Exception ex) {
				if (ex == null) ex = new Exception(mName);
				Common.logErrorToServer(mName, "UserObject", ex.toString(), "");
			}
		}
		return mUser;
	}

	public static ApplicationSetting ApplicationSettingObject() {
		if (mApplicationSetting == null) {
			try {
				Cursor cursor = DatabaseHelper.GetAllDataFromTable("ApplicationSetting");
				mApplicationSetting = new ApplicationSetting();
				if(cursor.moveToFirst()){
					mApplicationSetting.setApplicationSettingId(cursor.getInt(0));
					mApplicationSetting.setVersion(cursor.getString(1));
					// Only the string "1" means true; any other value turns location use off.
					mApplicationSetting.setUseLocation(cursor.getString(2).equals("1") ? true : false);
					mApplicationSetting.setLastDataSync(cursor.getString(3));
					mApplicationSetting.setLastClearCache(cursor.getString(4));
				}
				cursor.close();
				// At this point mApplicationSetting is already assigned, so the nested
				// ApplicationSettingObject call returns the same object. Parse failures are
				// ignored and simply leave the date field unset.
				if (mApplicationSetting.getLastDataSync() != null) {
					try {
						mApplicationSetting.setLastDataSyncDate(Common.ConvertStringToDate(ApplicationSettingObject().getLastDataSync()));
					} catch (Exception e) {
					}
				}

				if (mApplicationSetting.getLastClearCache() != null) {
					try {
						mApplicationSetting.setLastClearCacheDate(Common.ConvertStringToDate(ApplicationSettingObject().getLastClearCache()));
					} catch (Exception e) {
					}
				}								
			} catch (Exception ex) {
				if (ex == null) ex = new Exception(mName);
				Common.logErrorToServer(mName, "ApplicationSettingObject", ex.toString(), "");
			}
		}
		return mApplicationSetting;
	}

	/**
	 * Requires mUser to be loaded first. The usage log is sent only when the credit union differs
	 * from the last saved one, and lastSavedCUId advances only after a successful write. Example:
	 * saved id 5, the user picks 7, so a log with cu_id=7 is sent, then lastSavedCUId becomes 7.
	 */
	public static boolean UpdateUser() {
		if(mUser.getCreditUnionId() != lastSavedCUId){
			LogDirectClick(AppData.USER_DATA, "cu_id=" + UserObject().getCreditUnionId() + ";app_version=" + AppData.AppVersion);
		}
		boolean updatedUser = DatabaseHelper.UpdateUser(mUser);
		if(updatedUser){
			lastSavedCUId = mUser.getCreditUnionId();
		}
		return updatedUser;
	}
	
	public static boolean UpdateApplicationSetting() {
		return DatabaseHelper.UpdateApplicationSetting(mApplicationSetting);
	}

	/**
	 * Builds all three maps in one pass, and only while mAllCreditUnion is null.
	 * UpdateCreditUnions nulls it to force a rebuild. Example: a row (12, code, name, "1") lands
	 * in all three maps, while the same row with "0" lands only in mAllCreditUnion.
	 */
	public static LinkedHashMap<String, String> AllCreditUnions() {
		if (mAllCreditUnion == null){
			mAllCreditUnion = new LinkedHashMap<String, String>();
			mSACreditUnion = new LinkedHashMap<String, String>();
			mSACreditUnionCode = new LinkedHashMap<String, String>();
			Cursor cursor = DatabaseHelper.GetCreditUnions();
			if(cursor.moveToFirst()){
				while (cursor.isAfterLast() == false) {
					mAllCreditUnion.put(cursor.getInt(0) + "", cursor.getString(2)); 
					if(cursor.getString(3).equals("1")){
						mSACreditUnion.put(cursor.getInt(0) + "", cursor.getString(2));
						mSACreditUnionCode.put(cursor.getInt(0) + "", cursor.getString(1));
					}
					cursor.moveToNext();
				}
			}
			cursor.close();
		}
		return mAllCreditUnion;
	}
	
	/**
	 * Rebuilds only the two SA maps, from the SA-only query, when they are missing or empty;
	 * mAllCreditUnion is left as is.
	 */
	public static LinkedHashMap<String, String> SACreditUnions() {
		if (mSACreditUnion == null || mSACreditUnion.size() == 0){
			mSACreditUnion = new LinkedHashMap<String, String>();
			mSACreditUnionCode = new LinkedHashMap<String, String>();
			Cursor cursor = DatabaseHelper.GetSACreditUnions();
			if(cursor.moveToFirst()){
				while (cursor.isAfterLast() == false) {
					mSACreditUnion.put(cursor.getInt(0) + "", cursor.getString(2));
					mSACreditUnionCode.put(cursor.getInt(0) + "", cursor.getString(1));
					cursor.moveToNext();
				}
			}
			cursor.close();
		}
		return mSACreditUnion;
	}
	
	/**
	 * Each pass requests the changes made since the newest LastUpdated date stored locally.
	 * Writing the rows moves that date forward, so the loop keeps paging until the service returns
	 * null or an empty array. Any exception ends the sync with false, but rows already written
	 * stay in the database.
	 */
	public static boolean UpdateCreditUnions(){
		boolean retrievalDone = true;
		
		boolean success = false;
		try{
			int recordCount = 0;
			JSONArray jsonData = null;
			
			while(retrievalDone==true){		
				HashMap<String, String> map = new HashMap<String, String>();
				String methodName = "GetCreditUnionUpdates";
				map.put("date", CommonManager.GetCreditUnionLastUpdatedDate());
				map.put("returnCount", "0");
				String url = Common.BuildGetWSURL(AppData.AndroidWSURL, methodName, map);
				jsonData = HttpServiceClient.Call(url);
				
				if(jsonData != null && jsonData.length() > 0){
					recordCount = jsonData.length();
					for (int i = 0; i < recordCount; i++) {
						JSONObject jsonObject = (JSONObject) jsonData.get(i);
						DatabaseHelper.UpdateCreditUnion(
						jsonObject.getInt("ID"), jsonObject.getString("CodeID"), jsonObject.getString("Name"),
						jsonObject.getString("LiveInAS"), jsonObject.getString("LiveInPOP"), jsonObject.getString("LiveInSA"),
						jsonObject.getString("LastUpdated"));
					}
				}else{
					retrievalDone = false;
				}
			}
			
			mAllCreditUnion = null;
			CommonManager.AllCreditUnions();
			success = true;
		}catch(Exception ex){
			if (AppData.hasInternetConnecitvity == false){
				Common.setErrorMessageByResourceId(R.string.no_internet_message, R.string.no_internet_title);
			} else {
				if (ex == null) ex = new Exception(mName);
				Common.logErrorToServer(mName, "UpdateCreditUnions", ex.toString(), "");
				Common.setErrorMessageByResourceId(R.string.service_error_message, R.string.service_error_title);
			}
		}
		
		return success;
	}
	
	
	/**
	 * Returns an empty string when the query yields no row.
	 */
	public static String GetCreditUnionLastUpdatedDate(){
		Cursor cursor = DatabaseHelper.GetLastUpdatedDateForCreditUnion();
		String date = "";
		
		if(cursor.moveToFirst()){
			date = cursor.getString(0);
		}
		
		cursor.close();
		return date;
	}
	
	/**
	 * Writes the SA flag, and removes the entry from the cached SA map only when the value is 0;
	 * other values do not add it back. Always returns true.
	 */
	public static boolean UpdateCreditUnion(int creditUnionId, int saValue) {
		DatabaseHelper.UpdateCreditUnionSAStatus(creditUnionId, saValue);
		if(saValue == 0){
			mSACreditUnion.remove(creditUnionId + "");
		}
		return true;
	}
	
	/**
	 * Keys are the environment constants converted to strings, in Production, UAT, QA, Development
	 * order.
	 */
	public static LinkedHashMap<String, String> Environments(){
		if(mEnvironments == null){
			mEnvironments = new LinkedHashMap<String, String>();
			mEnvironments.put(AppData.ENV_PROD + "", "Production");
			mEnvironments.put(AppData.ENV_UAT + "", "UAT");
			mEnvironments.put(AppData.ENV_QA + "", "QA");
			mEnvironments.put(AppData.ENV_DEV + "", "Development");
		}
		return mEnvironments;
	}
	
	/**
	 * Relies on AllCreditUnions or SACreditUnions having filled the code map; returns null for an
	 * id that is not flagged SA.
	 */
	public static String GetCUCodeByID(int creditUnionId){
		return mSACreditUnionCode.get(creditUnionId + "");
	}
	
	
	/**
	 * A zip code made only of whitespace is sent as an empty string. True means only that the
	 * request was handed to the runner without an exception, not that the server accepted it.
	 */
	public static boolean LogDirectClick(int directClickLogItemId, String clickInfo) {
		try {
			HashMap<String, String> map = new HashMap<String, String>();
			String methodName = "LogDirectClick";
			
			map.put("directClickLogItemId", directClickLogItemId + "");
			map.put("zipCode", CommonManager.UserObject().getZip().trim().length() == 0 ? "" : CommonManager.UserObject().getZip().trim());
			map.put("clickInfo", clickInfo);
			HttpServiceRunner runner = new HttpServiceRunner();
			String url = Common.BuildGetWSURL(AppData.AndroidWSURL, methodName, map);
			runner.RunService(url);
			return true;
		} catch (Exception ex) {
			if (ex == null) ex = new Exception(mName);
			Common.logErrorToServer(mName, "LogDirectClick", ex.toString(), "");
			return false;
		}
	}
	
	/**
	 * Returns true once the request is handed to HttpServiceRunner, and false if building or
	 * dispatching it throws.
	 */
	public static boolean CallDealer(String dealerId, String vehicleId) {
		boolean result = false;
		try {
			HashMap<String, String> map = new HashMap<String, String>();
			String methodName = "CallDealer";
			
			map.put("dealerId", dealerId);
			map.put("vehicleId", vehicleId);
			
			HttpServiceRunner runner = new HttpServiceRunner();
			String url = Common.BuildGetWSURL(AppData.AndroidWSURL, methodName, map);
			runner.RunService(url);
			result =  true;
		} 
		catch(Exception ex){
			if (ex == null) ex = new Exception(mName);
			Common.logErrorToServer(mName, "CallDealer", ex.toString(), "");
			result = false;
		}
		return result;
	}
	
	/**
	 * Saves the user first and posts the reset request only if that save succeeds. Returns the
	 * service's ResetPasswordResult string, or "false" when the save fails, the response is empty
	 * or an error occurs.
	 */
	public static String ResetUserPassword() {
		if (UpdateUser()) {
			String methodName = "ResetPassword";
			String url = AppData.AndroidPostWSURL;
			url = url.replace(AppData.METHODNAME, methodName);

			HashMap<String, String> map = new HashMap<String, String>();
			map.put("serviceKey", AppData.SERVICEKEY);
			map.put("email", CommonManager.UserObject().getEmail());
			
			try {
				String returnString = "false";
				String temp = HttpServiceClient.PostData(url, map, true);
				if (temp != "") {
					JSONObject jObject = new JSONObject(temp);
					returnString = jObject.getString(methodName + "Result");
				}
				return returnString;
			} catch (Exception ex) {
				if (AppData.hasInternetConnecitvity == false){
					Common.setErrorMessageByResourceId(R.string.no_internet_message, R.string.no_internet_title);
				} else {
					if (ex == null) ex = new Exception(mName);
					Common.logErrorToServer(mName, "ResetUserPassword", ex.toString(), "User email: " + CommonManager.UserObject().getEmail());
					Common.setErrorMessageByResourceId(R.string.service_error_message, R.string.service_error_title);
				}
				
				return "false";
			} 
		}else {
			return "false";
		}
	}
	
	/**
	 * Posts the feedback together with device, client code and version details, and returns the
	 * LogUserFeedBackResult value or "false".
	 */
	public static String SendUserFeedback(String userFeedback) {
		String returnString = "false";
		
		String methodName = "LogUserFeedBack";
		String url = AppData.AndroidPostWSURL;
		url = url.replace(AppData.METHODNAME, methodName);
		
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("serviceKey", AppData.SERVICEKEY);
		map.put("feedback", userFeedback);
		map.put("deviceID", AppData.DeviceId);
		map.put("brandedClientCode", AppData.clientConfiguration.getClientCode());
		map.put("device", AppData.Device);
		map.put("appVersion", AppData.AppVersion);
		map.put("OSVersion", AppData.OSVersion);
		
		try {
			String temp = HttpServiceClient.PostData(url, map, true);
			if (temp != "") {
				JSONObject jObject = new JSONObject(temp);
				returnString = jObject.getString(methodName + "Result");
			}
			
		} catch (Exception ex) {
			if (AppData.hasInternetConnecitvity == false){
				Common.setErrorMessageByResourceId(R.string.no_internet_message, R.string.no_internet_title);
			} else {
				if (ex == null) ex = new Exception(mName);
				Common.logErrorToServer(mName, "SendUserFeedback", ex.toString(), "User email: " + CommonManager.UserObject().getEmail());
				Common.setErrorMessageByResourceId(R.string.service_error_message, R.string.service_error_title);
			}
		}
		
		return returnString;
	}
	
	/**
	 * The threshold is now minus one day. Example: if the last fetch was 30 hours ago it is before
	 * the threshold, so the settings are fetched again; a fetch 10 hours ago is skipped.
	 */
	public static void ValidateGetServerSettings() {
		Calendar d = Calendar.getInstance();
		d.add(Calendar.DATE, -1);

		if (lastGetServerSettingDate == null || lastGetServerSettingDate.before(d)) {
			GetServerSettings();
		}
	}

	/**
	 * Does nothing without connectivity. The only setting applied is the error-logging flag, and
	 * it is enabled when the value is "true" in any letter case. On an exception, server error
	 * logging is switched on.
	 */
	public static void GetServerSettings() {
		try {
			if (AppData.hasInternetConnecitvity) {
				HashMap<String, String> map = new HashMap<String, String>();
				String url = Common.BuildGetWSURL(AppData.AndroidWSURL, "GetServerSettings", map);
				JSONArray jArray = HttpServiceClient.Call(url);
				if (jArray != null) {
					if (jArray.length() > 0) {
						int recordCount = jArray.length();
						for (int i = 0; i < recordCount; i++) {
							JSONObject jObject = (JSONObject) jArray.get(i);
							
							if (jObject.getString("Name").equals("Mobile.Android.LogError.Enable")) {
								AppData.toLogErrorToServer = jObject.getString("Value").toLowerCase().equals("true");
							}
						}
					}
				}
				
				lastGetServerSettingDate = Calendar.getInstance();
			}
		} catch (Exception ex) {
			if (ex == null) ex = new Exception(mName);
			Common.logErrorToServer(mName, "GetServerSettings", ex.toString(), "");
			AppData.toLogErrorToServer = true;
		}
	}

	/**
	 * True when the cache has never been cleared, or when the last clear is older than
	 * cacheClearDays. Example: with 7 days and a last clear 10 days ago, lastDate is before now
	 * minus 7 days, so the result is true. Any error also yields true.
	 */
	public static boolean ClearCacheNeeded() {
		boolean clearCacheNeeded = false;
		CommonManager.ApplicationSettingObject();
		if (CommonManager.ApplicationSettingObject().getLastClearCacheDate() == null) {
			clearCacheNeeded = true;
		} else {
			try {
				Calendar d = Calendar.getInstance();
				d.add(Calendar.DATE, AppData.cacheClearDays * -1);
				Calendar lastDate = Calendar.getInstance();
				lastDate.setTime(CommonManager.ApplicationSettingObject().getLastClearCacheDate());
				clearCacheNeeded = lastDate.before(d) ? true : false;
			} catch (Exception ex) {
				if (ex == null) ex = new Exception(mName);
				Common.logErrorToServer(mName, "ClearCacheNeeded", ex.toString(), "");				
				clearCacheNeeded = true;
			}
		}
		
		return clearCacheNeeded;
	}

	public static void ClearCache() {
		try {
			ClearCache(true);
		} catch (Exception ex) {
			
		}
	}

	/**
	 * Passing false forces a clear; passing true clears only if ClearCacheNeeded agrees. The
	 * stored clear date is updated only after the runner has been started, and exceptions are
	 * swallowed.
	 */
	public static void ClearCache(boolean validate) {
		try {
			boolean runClear = false;
			runClear = validate ? false : true;
			if (validate) {
				runClear = ClearCacheNeeded() ? true : false;
			}
			
			if (runClear) {
				ProcessRunner runner = new ProcessRunner();
				runner.RunService(AppData.PROCESSRUNNER_CLEARCACHE);
				UpdateClearCacheDate();
			}
		} catch (Exception ex) {
			
		}
	}
	
	/**
	 * Stores both the Date and a "yyyy/MM/dd" string so that the next load can parse it back, then
	 * persists the row. Returns true whatever the database write reports.
	 */
	public static boolean UpdateClearCacheDate(){
		Calendar calendar = Calendar.getInstance();
		ApplicationSettingObject().setLastClearCacheDate(calendar.getTime());
		ApplicationSettingObject().setLastClearCache(DateFormat.format("yyyy/MM/dd", calendar.getTime()) + "");
		UpdateApplicationSetting();
		return true;
	}
}
