/*
 * Preloads three lookup types through Common.TypeValues, which for ordinary types reads the Type
 * table once and caches each id-to-name map, so the consignment screens find them already loaded.
 */
package com.dalnovex.autosmart.FortSillFCUv2.managers;

import com.dalnovex.autosmart.FortSillFCUv2.util.AppData;
import com.dalnovex.autosmart.FortSillFCUv2.util.Common;

public class ConsignmentManager {
	// Loads the lookup types the consignment screens use
	public static void Init() {
		Common.TypeValues(AppData.TYPE_CONSIGNMENTBODYTYPE);
		Common.TypeValues(AppData.TYPE_PHYSICALCONDITION);
		Common.TypeValues(AppData.TYPE_CONSIGNMENTMAKE);
	}
}
