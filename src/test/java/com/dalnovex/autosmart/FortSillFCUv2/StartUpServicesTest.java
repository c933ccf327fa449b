/*
 * Runs the start-up services on the test thread through buildIntentService and handleIntent, then
 * checks the database rows, manager maps and flags they leave. The tests also cover an incremental
 * credit-union update and an update while offline. queryOne is shared with the other test classes
 * for single-value reads.
 */
package com.dalnovex.autosmart.FortSillFCUv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;

import com.dalnovex.autosmart.FortSillFCUv2.managers.ArticleManager;
import com.dalnovex.autosmart.FortSillFCUv2.managers.CommonManager;
import com.dalnovex.autosmart.FortSillFCUv2.services.ConsignmentStartUpService;
import com.dalnovex.autosmart.FortSillFCUv2.services.StartUpService;
import com.dalnovex.autosmart.FortSillFCUv2.util.AppCore;
import com.dalnovex.autosmart.FortSillFCUv2.util.AppData;
import com.dalnovex.autosmart.FortSillFCUv2.util.Common;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartUpServicesTest extends AppTestBase {
	/**
	 * The query must return at least one row, or getString fails on the empty cursor. The cursor
	 * is closed before returning.
	 */
	static String queryOne(String sql) {
		Cursor cursor = AppCore.AutoSMARTDatabase.rawQuery(sql, null);
		cursor.moveToFirst();
		String value = cursor.getString(0);
		cursor.close();
		return value;
	}

	static void runStartUpService() {
		Robolectric.buildIntentService(StartUpService.class, new Intent()).create().handleIntent();
	}

	@Test
	public void startUpServiceSyncsWithTheService() throws Exception {
		// handleIntent finishes the sync before it returns. Only the click log is sent later, so
		// it is awaited.
		runStartUpService();

		assertNotNull(CommonManager.UserObject());
		await(() -> received("LogDirectClick").stream()
				.anyMatch(click -> click.contains("directClickLogItemId=18") && click.contains("clickInfo=cu_id%3D0%3Bapp_version%3D2.0")));

		assertEquals("3", queryOne("SELECT COUNT(*) FROM CreditUnion"));
		assertEquals(3, CommonManager.AllCreditUnions().size());
		assertEquals("[101, 103]", CommonManager.SACreditUnions().keySet().toString());
		assertEquals("PRV", CommonManager.GetCUCodeByID(103));
		// The fetched server settings turn error logging off.
		assertFalse(AppData.toLogErrorToServer);
		// Articles 2 and 4 are inactive and are left out.
		assertEquals("[1, 3]", ArticleManager.ArticleObject().keySet().toString());
		assertNotNull(queryOne("SELECT LastClearCache FROM ApplicationSetting"));
		assertNotNull(queryOne("SELECT LastDataSync FROM ApplicationSetting"));
	}

	@Test
	public void consignmentStartUpServiceLoadsItsLookupTypes() throws Exception {
		Robolectric.buildIntentService(ConsignmentStartUpService.class, new Intent()).create().handleIntent();

		// mTypes maps each lookup type to its own map from id to name.
		Map<?, ?> types = (Map<?, ?>) get(Common.class, "mTypes");
		assertEquals("{1=Chevrolet, 2=Ford, 3=Toyota}", types.get(AppData.TYPE_CONSIGNMENTMAKE).toString());
		assertEquals(3, ((Map<?, ?>) types.get(AppData.TYPE_PHYSICALCONDITION)).size());
		assertEquals(3, ((Map<?, ?>) types.get(AppData.TYPE_CONSIGNMENTBODYTYPE)).size());
	}

	@Test
	public void secondCreditUnionUpdateAsksFromTheNewestDateAndChangesNothing() {
		assertTrue(CommonManager.UpdateCreditUnions());
		int asked = received("GetCreditUnionUpdates").size();
		assertTrue(CommonManager.UpdateCreditUnions());

		assertEquals(asked + 1, received("GetCreditUnionUpdates").size());
		// The second request asks only for changes since the newest date stored,
		// 2026-03-01T12:00:00 (URL-encoded). The row count stays at 3, so nothing is duplicated.
		assertTrue(received("GetCreditUnionUpdates").get(asked).contains("date=2026-03-01T12%3A00%3A00"));
		assertEquals("3", queryOne("SELECT COUNT(*) FROM CreditUnion"));
	}

	@Test
	public void offlineUpdateSetsTheNoInternetMessageAndLogsNothing() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Clearing the active network and broadcasting CONNECTIVITY_ACTION lets the app's receiver
		// clear hasInternetConnecitvity once the looper idles.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(app.getMainLooper()).idle();
		assertFalse(AppData.hasInternetConnecitvity);

		// Port 1 on localhost is not listening, so the request cannot succeed.
		AppData.AndroidWSURL = "http://127.0.0.1:1/android/data.svc/%MethodName%/?serviceKey=x";
		assertFalse(CommonManager.UpdateCreditUnions());

		assertEquals(app.getString(R.string.no_internet_message), AppData.errorMessage);
		// The sleep lets any late LogError arrive before the check that none names
		// UpdateCreditUnions.
		Thread.sleep(300);
		assertFalse(received("LogError").stream().anyMatch(body -> body.contains("UpdateCreditUnions")));
	}
}
