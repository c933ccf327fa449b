/*
 * Keeps an in-memory map of articles that is loaded from the local database on first use, and
 * refreshes it against the web service. updateArticles asks the service for inactive articles,
 * marks them with status 0 in the database, then drops and reloads the cached map so callers see
 * the new state. Failures are logged or shown to the user as error messages rather than thrown.
 */
package com.dalnovex.autosmart.FortSillFCUv2.managers;

import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import com.dalnovex.autosmart.FortSillFCUv2.R;
import com.dalnovex.autosmart.FortSillFCUv2.util.AppData;
import com.dalnovex.autosmart.FortSillFCUv2.util.Common;
import com.dalnovex.autosmart.FortSillFCUv2.util.DatabaseHelper;
import com.dalnovex.autosmart.FortSillFCUv2.util.HttpServiceClient;

import java.util.HashMap;

public class ArticleManager {
	private static final String mName = "Article Manager";
	private static HashMap<String, String> mArticles; 

	/**
	 * Queries the database only while the cache is null; if the query throws SQLException the map
	 * stays null, so the next call tries again.
	 */
	public static HashMap<String, String> ArticleObject(){
		if (mArticles == null) {
			try {
				Cursor cursor = DatabaseHelper.GetArticles();
				mArticles = Common.PopulateTypeCursor(cursor);
			} catch (SQLException ex) {
				Log.d("Error at ArticleManager.ArticleObject()", ex.toString());
			}
		}
		
		return mArticles;
	}
	
	
	public static boolean updateArticles() {
		boolean articleUpdated = false;
		try
		{
			HashMap<String, String> map = new HashMap<String, String>();
			String methodName = "GetInactiveArticles";
			String url = Common.BuildGetWSURL(AppData.AndroidWSURL, methodName, map);
			String inactiveArticles = HttpServiceClient.GetResult(url);
			// A null or empty response leaves the database untouched; otherwise double-quote
			// characters are stripped before the list is passed on.
			if(inactiveArticles != null && !inactiveArticles.equals("")){
				DatabaseHelper.UpdateArticleStatus(inactiveArticles.replace("\"", ""), 0);
			}
			// Clearing the cache forces a fresh load, and the method reports success only if that
			// reload produced a map.
			mArticles = null;
			articleUpdated = ArticleObject() != null;
		}
		catch(Exception ex){
			// Without connectivity only the no-internet message is set and nothing is logged to
			// the server.
			if (AppData.hasInternetConnecitvity == false){
				Common.setErrorMessageByResourceId(R.string.no_internet_message, R.string.no_internet_title);
			} else {
				if (ex == null) ex = new Exception(ArticleManager.mName);
				Common.logErrorToServer(mName, "updateArticles", ex.toString(), "");
				Common.setErrorMessageByResourceId(R.string.service_error_message, R.string.service_error_title);
			}
		}
		
		return articleUpdated;
	}
}
