/*
 * Sets up the shared base for the Robolectric tests. One web service is started and its base URL
 * is published in @BeforeClass. Before each test, reflection resets static manager caches and
 * global flags, so a test sees only its own database and settings. The helpers give subclasses
 * access to private static fields, a bounded wait for asynchronous sends, and the requests the
 * service recorded.
 */
package com.dalnovex.autosmart.FortSillFCUv2;

import static org.junit.Assert.assertTrue;

import com.dalnovex.autosmart.FortSillFCUv2.managers.ArticleManager;
import com.dalnovex.autosmart.FortSillFCUv2.managers.CommonManager;
import com.dalnovex.autosmart.FortSillFCUv2.util.AppData;
import com.dalnovex.autosmart.FortSillFCUv2.util.Common;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.WebServiceStandIn;

/**
 * Points ws.url at the web-service stand-in before Robolectric creates the app, and clears the
 * managers' caches, which outlive the database of the test before.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static WebServiceStandIn service;

	@BeforeClass
	public static void startService() throws Exception {
		// Only the first call creates the service. Later test classes find the field set and reuse
		// the same server and URL.
		if (service == null) {
			service = new WebServiceStandIn();
			System.setProperty("ws.url", service.baseUrl());
		}
	}

	@Before
	public void clearCaches() throws Exception {
		// Nulling these static fields keeps the managers from returning users, settings or
		// credit-union maps cached from an earlier test.
		for (String name : new String[] { "mUser", "mApplicationSetting", "mAllCreditUnion", "mSACreditUnion", "mSACreditUnionCode", "lastGetServerSettingDate" }) {
			set(CommonManager.class, name, null);
		}
		set(CommonManager.class, "lastSavedCUId", 0);
		set(ArticleManager.class, "mArticles", null);
		((Map<?, ?>) get(Common.class, "mTypes")).clear();
		// Tests turn error logging off and set error messages, so both go back to their defaults
		// here.
		AppData.toLogErrorToServer = true;
		AppData.errorMessage = null;
	}

	/**
	 * Works only on static fields declared directly in type. get(null) on an instance field throws
	 * NullPointerException, and a renamed field gives NoSuchFieldException.
	 */
	protected static Object get(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(null);
	}

	protected static void set(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	// Background runners report late; waits up to five seconds for the condition
	protected static void await(BooleanSupplier condition) throws Exception {
		// 100 tries 50 ms apart give the five seconds. The final assertTrue fails the test if the
		// condition is still false.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		assertTrue(condition.getAsBoolean());
	}

	protected static List<String> received(String method) {
		return service.received(method);
	}
}
