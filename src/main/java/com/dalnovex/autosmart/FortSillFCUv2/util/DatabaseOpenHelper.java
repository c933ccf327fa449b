package com.dalnovex.autosmart.FortSillFCUv2.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the local database; a new database gets its tables and seed rows from the schema asset.
 */
public class DatabaseOpenHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "AutoSMART.db";
	private static final String SCHEMA_ASSET = "database.sql";

	public DatabaseOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, 1);
	}

	/**
	 * Opening the database runs onCreate when it does not exist yet.
	 */
	public void createDatabase() {
		getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The asset is read as one line, so statements are told apart by their ";" only.
		String[] statements = AssetManagerHelper.getFileContentIntoString(SCHEMA_ASSET, false).split(";");
		for (String statement : statements) {
			if (statement.trim().length() > 0) {
				db.execSQL(statement);
			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
