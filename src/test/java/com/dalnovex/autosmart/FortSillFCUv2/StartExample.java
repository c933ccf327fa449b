package com.dalnovex.autosmart.FortSillFCUv2;

import static org.robolectric.Shadows.shadowOf;

import android.app.IntentService;
import android.content.Intent;
import android.widget.TextView;

import com.dalnovex.autosmart.FortSillFCUv2.managers.CommonManager;
import com.dalnovex.autosmart.FortSillFCUv2.screens.Dashboard;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * The start example (not a test): `mvn -B test -Dtest=StartExample`. Robolectric creates the app
 * as Android does, the launcher Dashboard opens, the services the app started are run, and what
 * the screen shows and the services did is printed.
 */
public class StartExample extends AppTestBase {
	@SuppressWarnings("unchecked")
	@Test
	public void run() throws Exception {
		Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
		System.out.println("Screen: " + dashboard.getTitle() + " / " + ((TextView) dashboard.findViewById(R.id.screenTitle)).getText());

		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		for (Intent started; (started = app.getNextStartedService()) != null;) {
			System.out.println("Running " + started.getComponent().getShortClassName());
			Robolectric.buildIntentService((Class<IntentService>) Class.forName(started.getComponent().getClassName()), started).create().handleIntent();
		}
		Thread.sleep(500);

		System.out.println("User: id " + CommonManager.UserObject().getUserId() + ", credit union " + CommonManager.UserObject().getCreditUnionId());
		System.out.println("Credit unions loaded: " + CommonManager.AllCreditUnions());
		System.out.println("Last data sync: " + CommonManager.ApplicationSettingObject().getLastDataSync());
		for (String method : new String[] { "GetServerSettings", "GetCreditUnionUpdates", "GetInactiveArticles", "LogDirectClick", "LogError" }) {
			System.out.println("Service received " + method + ": " + received(method));
		}
	}
}
