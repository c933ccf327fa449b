/*
 * Calls the static managers and helpers directly against the web service and checks the requests
 * it received. The areas covered are credit-union maps and the click log, article filtering,
 * feedback, dealer calls and the server-settings throttle, image caching and cache clearing, error
 * logging, the consignment comparator, location broadcasts and asset reading. Sends that run in
 * the background are awaited. A short sleep afterwards gives any duplicate request time to arrive
 * before the test counts.
 */
package com.dalnovex.autosmart.FortSillFCUv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.text.format.DateFormat;

import com.dalnovex.autosmart.FortSillFCUv2.managers.ArticleManager;
import com.dalnovex.autosmart.FortSillFCUv2.managers.CommonManager;
import com.dalnovex.autosmart.FortSillFCUv2.models.Consignment;
import com.dalnovex.autosmart.FortSillFCUv2.models.Photo;
import com.dalnovex.autosmart.FortSillFCUv2.util.AppCore;
import com.dalnovex.autosmart.FortSillFCUv2.util.AppData;
import com.dalnovex.autosmart.FortSillFCUv2.util.AssetManagerHelper;
import com.dalnovex.autosmart.FortSillFCUv2.util.Common;
import com.dalnovex.autosmart.FortSillFCUv2.util.ConsignmentComparator;
import com.dalnovex.autosmart.FortSillFCUv2.util.HttpServiceClient;
import com.dalnovex.autosmart.FortSillFCUv2.util.ImageDownloader;
import com.dalnovex.autosmart.FortSillFCUv2.util.ImageHelper;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ManagersTest extends AppTestBase {
	/**
	 * Returns the newest recorded request. An empty list throws IndexOutOfBoundsException.
	 */
	static String last(List<String> calls) {
		return calls.get(calls.size() - 1);
	}

	@Test
	public void creditUnionRules() throws Exception {
		// After the update, 101 has a code and 102 has none, so GetCUCodeByID gives null for 102.
		CommonManager.UpdateCreditUnions();
		assertEquals("FSF", CommonManager.GetCUCodeByID(101));
		assertNull(CommonManager.GetCUCodeByID(102));

		// The second argument sets LiveInSA, as the query below shows. Setting it to 1 adds 103
		// next to 101 in the SA map.
		CommonManager.UpdateCreditUnion(103, 1);
		assertEquals("[101, 103]", CommonManager.SACreditUnions().keySet().toString());
		CommonManager.UpdateCreditUnion(101, 0);
		CommonManager.UpdateCreditUnion(103, 0);
		// queryOne reads every column as a string, so the integer 0 comes back as "0".
		assertEquals("0", StartUpServicesTest.queryOne("SELECT LiveInSA FROM CreditUnion WHERE CreditUnionId = 101"));
		// The emptied map is read again from the table, which now holds no SA credit union
		assertEquals(0, CommonManager.SACreditUnions().size());
		CommonManager.UpdateCreditUnion(102, 1);
		assertEquals("[102]", CommonManager.SACreditUnions().keySet().toString());

		// Click 18 goes out once, for the change only, also while the shared client is busy
		CommonManager.Init();
		// Both UpdateUser calls carry the same credit union. With the shared client marked busy,
		// both must still return true.
		CommonManager.UserObject().setCreditUnionId(101);
		set(HttpServiceClient.class, "httpClientIsInUse", true);
		assertTrue(CommonManager.UpdateUser());
		assertTrue(CommonManager.UpdateUser());
		await(() -> received("LogDirectClick").stream().anyMatch(query -> query.contains("cu_id%3D101")));
		// The sleep gives a second click time to arrive before the count is checked.
		Thread.sleep(300);
		assertEquals(1, received("LogDirectClick").stream().filter(query -> query.contains("cu_id%3D101")).count());
		assertEquals("101", StartUpServicesTest.queryOne("SELECT CreditUnionId FROM User"));
	}

	@Test
	public void articlesDropTheInactiveOnes() {
		// Articles 2 and 4 are dropped after the update, and the map then shows id to title.
		assertEquals("[1, 2, 3, 4]", ArticleManager.ArticleObject().keySet().toString());
		assertTrue(ArticleManager.updateArticles());
		assertEquals("{1=Buying a Used Vehicle, 3=Trading In Your Vehicle}", ArticleManager.ArticleObject().toString());

		// With no URL the update fails and sets the service error message instead of throwing.
		AppData.AndroidWSURL = null;
		assertFalse(ArticleManager.updateArticles());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.service_error_message), AppData.errorMessage);
	}

	@Test
	public void feedbackDealerCallAndServerSettings() throws Exception {
		// Non-ASCII text checks that the feedback reaches the JSON body unchanged. The call
		// returns the string "true".
		assertEquals("true", CommonManager.SendUserFeedback("Très facile – Łódź"));
		JSONObject feedback = new JSONObject(last(received("LogUserFeedBack")));
		assertEquals("Très facile – Łódź", feedback.getString("feedback"));
		assertEquals("2.0", feedback.getString("appVersion"));
		assertEquals(AppData.Device, feedback.getString("device"));
		assertEquals(AppData.OSVersion, feedback.getString("OSVersion"));

		// CallDealer returns before the request is sent, so the query is awaited.
		assertTrue(CommonManager.CallDealer("55", "777"));
		await(() -> received("CallDealer").stream().anyMatch(query -> query.endsWith("dealerId=55&vehicleId=777")));

		// Of two calls in a row, only the first fetches settings. The fetched settings also turn
		// error logging off. Moving the last fetch date back two days makes the next call fetch
		// again.
		int fetched = received("GetServerSettings").size();
		CommonManager.ValidateGetServerSettings();
		CommonManager.ValidateGetServerSettings();
		assertEquals(fetched + 1, received("GetServerSettings").size());
		assertFalse(AppData.toLogErrorToServer);
		CommonManager.lastGetServerSettingDate.add(Calendar.DATE, -2);
		CommonManager.ValidateGetServerSettings();
		assertEquals(fetched + 2, received("GetServerSettings").size());
	}

	@Test
	public void imagesAreCachedScaledAndCleared() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String url = service.baseUrl() + "images/vehicle.png";
		File cacheDir = ImageHelper.getCacheDirectory(app);
		ImageDownloader downloader = new ImageDownloader(app, 60);
		downloader.DisplayImage(url, true);
		Bitmap image = AppCore.imageCache.get(url);
		// A width of 60 follows from requiredSize 60. A height of 30 follows from height × 60 /
		// width, so the served image is twice as wide as it is tall.
		assertEquals(60, image.getWidth());
		assertEquals(30, image.getHeight());
		// One file, named by the URL's hash code, is written to the images cache directory.
		assertEquals(1, cacheDir.list().length);

		Photo photo = new Photo();
		photo.setPath(url);
		downloader.DownloadConsignmentImage(photo);
		assertEquals(60, photo.getImage().getWidth());
		// The second load reads the cached file, so the service saw only one image request.
		assertEquals(1, received("images/vehicle.png").size());

		// ClearCache(false) empties the directory and the memory cache in the background, and it
		// stores today's date as yyyy/MM/dd.
		CommonManager.ClearCache(false);
		await(() -> cacheDir.list().length == 0 && AppCore.imageCache.isEmpty());
		String today = DateFormat.format("yyyy/MM/dd", Calendar.getInstance()) + "";
		assertEquals(today, StartUpServicesTest.queryOne("SELECT LastClearCache FROM ApplicationSetting"));

		downloader.DisplayImage(url, true);
		// Having cleared today, no clear is needed, so ClearCache(true) keeps the new file.
		assertFalse(CommonManager.ClearCacheNeeded());
		CommonManager.ClearCache(true);
		Thread.sleep(300);
		assertEquals(1, cacheDir.list().length);

		Calendar stale = Calendar.getInstance();
		// Dating the last clear cacheClearDays + 1 days back makes ClearCache(true) clear again.
		stale.add(Calendar.DATE, -(AppData.cacheClearDays + 1));
		CommonManager.ApplicationSettingObject().setLastClearCacheDate(stale.getTime());
		CommonManager.ClearCache(true);
		await(() -> cacheDir.list().length == 0);
	}

	@Test
	public void errorsReachTheServerOnlyWhileSwitchedOn() throws Exception {
		// With the switch off, nothing is sent. The 200 ms sleep lets any late send show up before
		// the check.
		AppData.toLogErrorToServer = false;
		Common.logErrorToServer("Test", "off", "not sent", "");
		AppData.toLogErrorToServer = true;
		Common.logErrorToServer("Test", "on", "sent", "");
		await(() -> received("LogError").stream().anyMatch(body -> body.contains("\"error\":\"sent\"")));
		Thread.sleep(200);
		assertFalse(received("LogError").stream().anyMatch(body -> body.contains("not sent")));
		// A busy shared client sends the POST once all the same
		set(HttpServiceClient.class, "httpClientIsInUse", true);
		Common.logErrorToServer("Test", "busy", "sent once", "");
		await(() -> received("LogError").stream().anyMatch(body -> body.contains("sent once")));
		Thread.sleep(300);
		assertEquals(1, received("LogError").stream().filter(body -> body.contains("sent once")).count());

		// The exception is thrown on a plain thread outside the app's code. The test expects the
		// uncaught exception to reach the server as a LogError body.
		Thread crashing = new Thread(() -> {
			throw new IllegalStateException("crashed on purpose");
		});
		crashing.start();
		crashing.join();
		await(() -> received("LogError").stream().anyMatch(body -> body.contains("crashed on purpose")));
	}

	/**
	 * Photo sequences run 0, 1, … in the order the paths are given.
	 */
	static Consignment consignment(String make, String... photoPaths) {
		Consignment consignment = new Consignment();
		consignment.setMake(make);
		for (int i = 0; i < photoPaths.length; i++) {
			Photo photo = new Photo();
			photo.setSequence(i);
			photo.setPath(photoPaths[i]);
			consignment.getPhotos().add(photo);
		}
		return consignment;
	}

	@Test
	public void consignmentComparatorRules() {
		ConsignmentComparator comparator = new ConsignmentComparator();
		Consignment saved = consignment("Ford", "a.jpg", "b.jpg");
		Consignment same = consignment("Ford", "a.jpg", "b.jpg");
		same.setVin("");
		// The comparator returns 1 for the pair it counts as unchanged, and an empty VIN counts
		// like an unset one. A different make, a different photo order, or a photo queued for
		// deletion each give 0.
		assertEquals(1, comparator.compare(saved, same));
		assertEquals(0, comparator.compare(saved, consignment("Toyota", "a.jpg", "b.jpg")));
		assertEquals(0, comparator.compare(saved, consignment("Ford", "b.jpg", "a.jpg")));
		saved.getPhotosToBeDeleted().add(saved.getPhotos().get(0));
		assertEquals(0, comparator.compare(saved, same));
	}

	@Test
	public void locationChangeIsBroadcast() {
		Application app = RuntimeEnvironment.getApplication();
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(34.6);
		location.setLongitude(-98.4);
		// Idling the main looper delivers the location update. The reduce step keeps the last GPS
		// broadcast sent.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		shadowOf(app.getMainLooper()).idle();

		Intent sent = shadowOf(app).getBroadcastIntents().stream().filter(intent -> AppData.GPS_CHANGE_BROADCAST.equals(intent.getAction()))
				.reduce((first, second) -> second).get();
		assertEquals(34.6, ((Location) sent.getParcelableExtra("location")).getLatitude(), 0);
	}

	@Test
	public void assetIsReadWithAndWithoutBreaks() {
		String plain = AssetManagerHelper.getFileContentIntoString("database.sql", false);
		String withBreaks = AssetManagerHelper.getFileContentIntoString("database.sql", true);
		// The plain form joins the lines with no separator. The other form appends <br> after
		// every line, including the last one. A missing asset gives "" rather than an exception.
		assertTrue(plain.startsWith("CREATE TABLE User (") && plain.contains(");INSERT INTO User") && !plain.contains("\n"));
		assertTrue(withBreaks.contains(");<br>INSERT INTO User") && withBreaks.endsWith("<br>"));
		assertEquals(plain, withBreaks.replace("<br>", ""));
		assertEquals("", AssetManagerHelper.getFileContentIntoString("missing.sql", true));
	}
}
