/*
 * Copies the Favorite table into the shared static Favorites map each time Init runs, keeping the
 * cursor's row order; a repeated VehicleId keeps the last row's description.
 */
package com.dalnovex.autosmart.FortSillFCUv2.managers;

import android.database.SQLException;

import com.dalnovex.autosmart.FortSillFCUv2.util.Common;
import com.dalnovex.autosmart.FortSillFCUv2.util.DatabaseHelper;

import java.util.HashMap;

public class FavoritesManager {
	private static final String mName = "Favorites Manager";

	// Saved favourites, vehicle id to description
	public static HashMap<String, String> Favorites;

	public static void Init() {
		try {
			Favorites = Common.PopulateTypeCursor(DatabaseHelper.GetFavorites());
		} catch (SQLException ex) {
			// On a database error Favorites keeps its previous value, which is null if no Init has
			// succeeded yet.
			Common.logErrorToServer(mName, "Init", ex.toString(), "");
		}
	}
}
