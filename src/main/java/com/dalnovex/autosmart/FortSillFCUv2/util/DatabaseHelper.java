package com.dalnovex.autosmart.FortSillFCUv2.util;

import android.database.Cursor;

import com.dalnovex.autosmart.FortSillFCUv2.models.ApplicationSetting;
import com.dalnovex.autosmart.FortSillFCUv2.models.User;

/**
 * Static SQL over AppCore.AutoSMARTDatabase. The Update methods log a failure to the server and
 * return false.
 */
public class DatabaseHelper {
	private static final String mName = "Database Helper";

	public static Cursor GetAllDataFromTable(String tableName) {
		return AppCore.AutoSMARTDatabase.rawQuery("SELECT * FROM " + tableName, null);
	}

	// Id and title of the active articles
	public static Cursor GetArticles() {
		return AppCore.AutoSMARTDatabase.rawQuery("SELECT ArticleId, Title FROM Article WHERE Status = 1 ORDER BY ArticleId", null);
	}

	public static Cursor GetFavorites() {
		return AppCore.AutoSMARTDatabase.rawQuery("SELECT VehicleId, Description FROM Favorite", null);
	}

	// Id and name of one lookup type
	public static Cursor GetTypes(int typeId) {
		return AppCore.AutoSMARTDatabase.rawQuery("SELECT Id, Name FROM Type WHERE TypeId = ? ORDER BY rowid", new String[] { typeId + "" });
	}

	// Id, code, name and SA flag, by name
	public static Cursor GetCreditUnions() {
		return AppCore.AutoSMARTDatabase.rawQuery("SELECT CreditUnionId, CodeID, Name, LiveInSA FROM CreditUnion ORDER BY Name", null);
	}

	public static Cursor GetSACreditUnions() {
		return AppCore.AutoSMARTDatabase.rawQuery("SELECT CreditUnionId, CodeID, Name, LiveInSA FROM CreditUnion WHERE LiveInSA = '1' ORDER BY Name", null);
	}

	// One row: the newest LastUpdated, "" when there are no credit unions
	public static Cursor GetLastUpdatedDateForCreditUnion() {
		return AppCore.AutoSMARTDatabase.rawQuery("SELECT IFNULL(MAX(LastUpdated), '') FROM CreditUnion", null);
	}

	public static boolean UpdateUser(User user) {
		return Execute("UpdateUser", "", "INSERT OR REPLACE INTO User (UserId, FirstName, LastName, Zip, Email, CreditUnionId) VALUES (?, ?, ?, ?, ?, ?)",
				new Object[] { user.getUserId(), user.getFirstName(), user.getLastName(), user.getZip(), user.getEmail(), user.getCreditUnionId() });
	}

	public static boolean UpdateApplicationSetting(ApplicationSetting setting) {
		return Execute("UpdateApplicationSetting", "", "INSERT OR REPLACE INTO ApplicationSetting (ApplicationSettingId, Version, UseLocation, LastDataSync, LastClearCache) VALUES (?, ?, ?, ?, ?)",
				new Object[] { setting.getApplicationSettingId(), setting.getVersion(), setting.getUseLocation() ? "1" : "0", setting.getLastDataSync(), setting.getLastClearCache() });
	}

	/**
	 * articleIds is a comma separated list of article ids.
	 */
	public static boolean UpdateArticleStatus(String articleIds, int status) {
		String[] ids = articleIds.split(",");
		Object[] values = new Object[ids.length + 1];
		String placeholders = "";
		values[0] = status;
		for (int i = 0; i < ids.length; i++) {
			values[i + 1] = ids[i].trim();
			placeholders += (i == 0 ? "?" : ", ?");
		}
		return Execute("UpdateArticleStatus", "Ids: " + articleIds, "UPDATE Article SET Status = ? WHERE ArticleId IN (" + placeholders + ")", values);
	}

	// Adds the credit union, or replaces the row of the same id
	public static boolean UpdateCreditUnion(int creditUnionId, String codeId, String name, String liveInAS, String liveInPOP,
			String liveInSA, String lastUpdated) {
		return Execute("UpdateCreditUnion", "Id: " + creditUnionId, "INSERT OR REPLACE INTO CreditUnion (CreditUnionId, CodeID, Name, LiveInAS, LiveInPOP, LiveInSA, LastUpdated) VALUES (?, ?, ?, ?, ?, ?, ?)",
				new Object[] { creditUnionId, codeId, name, liveInAS, liveInPOP, liveInSA, lastUpdated });
	}

	public static boolean UpdateCreditUnionSAStatus(int creditUnionId, int saValue) {
		return Execute("UpdateCreditUnionSAStatus", "Id: " + creditUnionId, "UPDATE CreditUnion SET LiveInSA = ? WHERE CreditUnionId = ?",
				new Object[] { saValue + "", creditUnionId });
	}

	// Runs one write; a failure is logged to the server under the caller's name and gives false
	private static boolean Execute(String methodName, String additionalInfo, String sql, Object[] values) {
		try {
			AppCore.AutoSMARTDatabase.execSQL(sql, values);
			return true;
		} catch (Exception ex) {
			Common.logErrorToServer(mName, methodName, ex.toString(), additionalInfo);
			return false;
		}
	}
}
