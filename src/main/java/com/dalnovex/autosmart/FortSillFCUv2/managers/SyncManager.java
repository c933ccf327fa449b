package com.dalnovex.autosmart.FortSillFCUv2.managers;

import android.text.format.DateFormat;

import java.util.Calendar;

public class SyncManager {
	/**
	 * Brings the local data up to date with the service, then stores when that was done.
	 */
	public static void RunDataSync() {
		CommonManager.ValidateGetServerSettings();
		CommonManager.UpdateCreditUnions();
		ArticleManager.updateArticles();
		CommonManager.ClearCache();

		Calendar calendar = Calendar.getInstance();
		CommonManager.ApplicationSettingObject().setLastDataSyncDate(calendar.getTime());
		CommonManager.ApplicationSettingObject().setLastDataSync(DateFormat.format("yyyy/MM/dd", calendar.getTime()) + "");
		CommonManager.UpdateApplicationSetting();
	}
}
