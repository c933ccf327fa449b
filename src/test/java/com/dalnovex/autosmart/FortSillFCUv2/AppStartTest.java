/*
 * Checks the start-up path end to end. The app that Robolectric builds must be the AppCore
 * subclass, with one User row, a service URL template based on the base URL that AppTestBase
 * published, and the client configuration loaded. The launcher Dashboard must show its title, and
 * the first two services the app started must be StartUpService and then
 * ConsignmentStartUpService.
 */
package com.dalnovex.autosmart.FortSillFCUv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.widget.TextView;

import com.dalnovex.autosmart.FortSillFCUv2.screens.Dashboard;
import com.dalnovex.autosmart.FortSillFCUv2.services.ConsignmentStartUpService;
import com.dalnovex.autosmart.FortSillFCUv2.services.StartUpService;
import com.dalnovex.autosmart.FortSillFCUv2.util.AppCore;
import com.dalnovex.autosmart.FortSillFCUv2.util.AppData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AppStartTest extends AppTestBase {
	@Test
	public void appStartsInitialisesAndOpensDashboard() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof AppCore);

		// COUNT(*) always yields exactly one row, so moveToFirst needs no check before getInt.
		Cursor user = AppCore.AutoSMARTDatabase.rawQuery("SELECT COUNT(*) FROM User", null);
		user.moveToFirst();
		assertEquals(1, user.getInt(0));
		user.close();
		// startsWith is used because the service key after serviceKey= is not fixed here, while
		// %MethodName% must stay in the template.
		assertTrue(AppData.AndroidWSURL.startsWith(service.baseUrl() + "android/data.svc/%MethodName%/?serviceKey="));
		assertEquals("CU", AppData.clientConfiguration.getClientCode());
		assertFalse(AppData.clientConfiguration.getIsBrandedSite());

		Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
		assertEquals("Dashboard", ((TextView) dashboard.findViewById(R.id.screenTitle)).getText().toString());

		// Each getNextStartedService call takes the next started service off the queue, so these
		// two lines also check the order in which the services were started.
		assertEquals(StartUpService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(ConsignmentStartUpService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}
}
