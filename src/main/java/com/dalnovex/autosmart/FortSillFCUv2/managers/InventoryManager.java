package com.dalnovex.autosmart.FortSillFCUv2.managers;

import com.dalnovex.autosmart.FortSillFCUv2.R;
import com.dalnovex.autosmart.FortSillFCUv2.util.AppData;
import com.dalnovex.autosmart.FortSillFCUv2.util.Common;
import com.dalnovex.autosmart.FortSillFCUv2.util.HttpServiceClient;

import java.util.HashMap;

import org.json.JSONObject;

public class InventoryManager {
	private static final String mName = "Inventory Manager";

	// The client (dealer) of the vehicle on screen, set by the screen that opens RequestAQuote
	public static JSONObject CurrentVehicleClientInfo;

	// Loads the lookup types the inventory search uses
	public static void Init() {
		Common.TypeValues(AppData.TYPE_BODYTYPE);
		Common.TypeValues(AppData.TYPE_TRANSMISSIONTYPE);
		Common.TypeValues(AppData.TYPE_DRIVETYPE);
		Common.TypeValues(AppData.TYPE_COLOR);
	}

	/**
	 * Saves the user, then sends the quote request. Returns the server's SendQuoteResult, or the
	 * error message when the user could not be saved or the request failed.
	 */
	public static String SendQuote(String clientId, String vehicleId, String comment) {
		if (!CommonManager.UpdateUser()) {
			Common.setErrorMessageByResourceId(R.string.service_error_message, R.string.service_error_title);
			return AppData.errorMessage;
		}
		String methodName = "SendQuote";
		String url = AppData.AndroidPostWSURL.replace(AppData.METHODNAME, methodName);

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("serviceKey", AppData.SERVICEKEY);
		map.put("clientId", clientId);
		map.put("vehicleId", vehicleId);
		map.put("firstName", CommonManager.UserObject().getFirstName());
		map.put("lastName", CommonManager.UserObject().getLastName());
		map.put("email", CommonManager.UserObject().getEmail());
		map.put("zip", CommonManager.UserObject().getZip());
		map.put("creditUnionId", CommonManager.UserObject().getCreditUnionId() + "");
		map.put("comment", comment);
		map.put("deviceID", AppData.DeviceId);
		map.put("brandedClientCode", AppData.clientConfiguration.getClientCode());

		try {
			JSONObject jObject = new JSONObject(HttpServiceClient.PostData(url, map, true));
			return jObject.getString(methodName + "Result");
		} catch (Exception ex) {
			if (AppData.hasInternetConnecitvity == false) {
				Common.setErrorMessageByResourceId(R.string.no_internet_message, R.string.no_internet_title);
			} else {
				Common.logErrorToServer(mName, "SendQuote", ex.toString(), "Vehicle: " + vehicleId);
				Common.setErrorMessageByResourceId(R.string.service_error_message, R.string.service_error_title);
			}
			return AppData.errorMessage;
		}
	}
}
