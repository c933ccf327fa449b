/*
 * Holds the app-wide settings: an id, a version, a location flag, and the last sync and
 * cache-clear times, each kept both as text and as a Date. SyncManager.RunDataSync sets both sync
 * fields from one Calendar reading, then saves the object through CommonManager.
 */
package com.dalnovex.autosmart.FortSillFCUv2.models;

import java.util.Date;

public class ApplicationSetting {
	private int applicationSettingId;
	private String version;
	/**
	 * Saved as "1" or "0" by DatabaseHelper.UpdateApplicationSetting.
	 */
	private boolean useLocation;
	/**
	 * Written as yyyy/MM/dd by SyncManager, the format Common.ConvertStringToDate reads back.
	 */
	private String lastDataSync;
	private String lastClearCache;
	/**
	 * The Date fields are not among the columns DatabaseHelper.UpdateApplicationSetting writes;
	 * only the text forms reach the table.
	 */
	private Date lastDataSyncDate;
	private Date lastClearCacheDate;

	public int getApplicationSettingId() {
		return applicationSettingId;
	}

	public void setApplicationSettingId(int applicationSettingId) {
		this.applicationSettingId = applicationSettingId;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public boolean getUseLocation() {
		return useLocation;
	}

	public void setUseLocation(boolean useLocation) {
		this.useLocation = useLocation;
	}

	public String getLastDataSync() {
		return lastDataSync;
	}

	public void setLastDataSync(String lastDataSync) {
		this.lastDataSync = lastDataSync;
	}

	public String getLastClearCache() {
		return lastClearCache;
	}

	public void setLastClearCache(String lastClearCache) {
		this.lastClearCache = lastClearCache;
	}

	public void setLastDataSyncDate(Date lastDataSyncDate) {
		this.lastDataSyncDate = lastDataSyncDate;
	}

	public Date getLastClearCacheDate() {
		return lastClearCacheDate;
	}

	public void setLastClearCacheDate(Date lastClearCacheDate) {
		this.lastClearCacheDate = lastClearCacheDate;
	}
}
