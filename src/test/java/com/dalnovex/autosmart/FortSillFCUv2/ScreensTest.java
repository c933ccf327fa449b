/*
 * Drives the screens through Robolectric activities. The quote screen is tested with its
 * credit-union and comment sub-screens, validation and error dialogs, header and drawer
 * navigation, and then reset password and the dealer map. The helpers read views, type text, read
 * the latest AlertDialog, and click. After each click they idle the main looper, so posted work
 * and listeners run before the assertions. answer() replays a sub-screen the quote screen opened
 * for a result and hands its result code and intent back, as Android would.
 */
package com.dalnovex.autosmart.FortSillFCUv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.dalnovex.autosmart.FortSillFCUv2.managers.CommonManager;
import com.dalnovex.autosmart.FortSillFCUv2.managers.InventoryManager;
import com.dalnovex.autosmart.FortSillFCUv2.screens.Dashboard;
import com.dalnovex.autosmart.FortSillFCUv2.screens.DealerMapView;
import com.dalnovex.autosmart.FortSillFCUv2.screens.GenericCheckListSearch;
import com.dalnovex.autosmart.FortSillFCUv2.screens.GenericComment;
import com.dalnovex.autosmart.FortSillFCUv2.screens.GenericWebView;
import com.dalnovex.autosmart.FortSillFCUv2.screens.RequestAQuote;
import com.dalnovex.autosmart.FortSillFCUv2.screens.ResetPassword;
import com.dalnovex.autosmart.FortSillFCUv2.util.AppData;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class ScreensTest extends AppTestBase {
	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void type(Activity activity, int id, String value) {
		((EditText) activity.findViewById(id)).setText(value);
	}

	static AlertDialog latestDialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	static String latestMessage() {
		return shadowOf(latestDialog()).getMessage().toString();
	}

	/**
	 * The idle lets the button's listener finish its work, such as finishing the activity or
	 * setting a result, before the caller checks it.
	 */
	static void press(int button) {
		latestDialog().getButton(button).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(activity.getMainLooper()).idle();
	}

	// The screens' buttons without an id stand last in their layout
	static void clickLastButton(Activity activity) {
		// The first child of android.R.id.content is the inflated layout root.
		ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		root.getChildAt(root.getChildCount() - 1).performClick();
		shadowOf(activity.getMainLooper()).idle();
	}

	// The screen its caller opens, with the dealer of the vehicle set
	static RequestAQuote openQuote() throws Exception {
		// The quote screen reads the dealer name from this static JSON, not from the intent.
		InventoryManager.CurrentVehicleClientInfo = new JSONObject().put("Name", "Prairie Motors");
		Intent intent = new Intent().putExtra("clientId", "55").putExtra("vehicleId", "777");
		return Robolectric.buildActivity(RequestAQuote.class, intent).setup().get();
	}

	// Runs the screen that quote opened for a result, and hands its result back
	static <T extends Activity> T answer(RequestAQuote quote, Class<T> screen, java.util.function.Consumer<T> user) {
		// The opened intent is passed back to receiveResult, so Robolectric can match the result
		// to the request that started the sub-screen.
		Intent opened = shadowOf(quote).getNextStartedActivityForResult().intent;
		assertEquals(screen.getName(), opened.getComponent().getClassName());
		T activity = Robolectric.buildActivity(screen, opened).setup().get();
		user.accept(activity);
		shadowOf(quote).receiveResult(opened, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
		return activity;
	}

	@Test
	public void quoteIsSentAndItsResultShown() throws Exception {
		// Credit unions are loaded first, so the list has names and the chosen one has an id to
		// send.
		CommonManager.UpdateCreditUnions();
		CommonManager.UserObject().setFirstName("Jane");
		CommonManager.UserObject().setLastName("Doe");
		CommonManager.UserObject().setEmail("jane@example.com");
		CommonManager.UserObject().setZip("73503");
		RequestAQuote quote = openQuote();
		assertEquals("Prairie Motors", text(quote, R.id.clientName));
		assertEquals("Jane Doe", text(quote, R.id.fullName));
		assertEquals("73503", text(quote, R.id.zipCode));
		// The credit-union field stays invisible until the member toggle is switched on.
		assertEquals(View.INVISIBLE, quote.findViewById(R.id.cuSelectionName).getVisibility());

		click(quote, R.id.cuIsMemberToggle);
		assertEquals(View.VISIBLE, quote.findViewById(R.id.cuSelectionName).getVisibility());
		click(quote, R.id.cuSelectionRow);
		answer(quote, GenericCheckListSearch.class, list -> {
			assertEquals(994, list.getIntent().getIntExtra("type", 0));
			ListView items = (ListView) list.findViewById(R.id.list);
			// Position 2 holds credit union 103, the id that later appears in the sent quote and
			// in the User table.
			assertEquals("Prairie Valley Credit Union", items.getItemAtPosition(2));
			items.setItemChecked(2, true);
			clickLastButton(list);
		});
		assertEquals("Prairie Valley Credit Union", text(quote, R.id.cuSelectionName));

		click(quote, R.id.comment);
		answer(quote, GenericComment.class, comment -> {
			// The comment screen is opened with a maximum length of 1500.
			assertEquals(1500, comment.getIntent().getIntExtra("maxLength", 0));
			type(comment, R.id.commentText, "Is it still available?");
			clickLastButton(comment);
		});
		assertEquals("Is it still available?", text(quote, R.id.comment));

		// A valid submit sends SendQuote, starts the results page with its title, finishes the
		// quote screen and saves the chosen credit union on the user.
		click(quote, R.id.submit);
		Intent results = shadowOf(quote).getNextStartedActivity();
		assertEquals("Quote Results", results.getStringExtra("title"));
		assertTrue(quote.isFinishing());
		JSONObject sent = new JSONObject(received("SendQuote").get(received("SendQuote").size() - 1));
		assertEquals("777", sent.getString("vehicleId"));
		assertEquals("103", sent.getString("creditUnionId"));
		assertEquals("Is it still available?", sent.getString("comment"));
		assertEquals("103", StartUpServicesTest.queryOne("SELECT CreditUnionId FROM User"));

		GenericWebView page = Robolectric.buildActivity(GenericWebView.class, results).setup().get();
		assertEquals("Quote Results", page.getTitle());
		// The results page loads HTML that greets the user by full name.
		assertTrue(shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadData().data.contains("Thank you, Jane Doe."));
	}

	@Test
	public void quoteValidationAndErrorPaths() throws Exception {
		RequestAQuote quote = openQuote();
		click(quote, R.id.submit);
		assertEquals("Please enter values for your name, email and zip code", latestMessage());

		// Each input breaks one rule. A one-word name has no last name, "735" is not five digits,
		// "jane@" has no domain, and the toggle is on with no credit union chosen. The fields are
		// listed in this order, and no quote with that email is sent.
		type(quote, R.id.fullName, "Jane");
		type(quote, R.id.email, "jane@");
		type(quote, R.id.zipCode, "735");
		click(quote, R.id.cuIsMemberToggle);
		click(quote, R.id.submit);
		assertEquals("Please correct the following field(s): Last Name, Zip Code, Email, Credit Union", latestMessage());
		assertEquals(0, received("SendQuote").stream().filter(body -> body.contains("jane@")).count());

		// Choosing no credit union restores the button text
		click(quote, R.id.cuSelectionRow);
		// Pressing the last button with nothing checked returns no credit union.
		answer(quote, GenericCheckListSearch.class, ScreensTest::clickLastButton);
		assertEquals(quote.getString(R.string.DefaultCUButtonText), text(quote, R.id.cuSelectionName));

		// A branded build has no credit-union fields
		AppData.clientConfiguration.setClientId(7);
		quote = openQuote();
		// GONE rather than INVISIBLE means the credit-union fields take no space in the layout.
		assertEquals(View.GONE, quote.findViewById(R.id.cuIsMemberToggle).getVisibility());
		assertEquals(View.GONE, quote.findViewById(R.id.cuSelectionName).getVisibility());

		// Opened without the dealer of the vehicle
		InventoryManager.CurrentVehicleClientInfo = null;
		// Without the dealer data the screen shows the service error dialog during setup.
		Robolectric.buildActivity(RequestAQuote.class, new Intent().putExtra("clientId", "55")).setup();
		assertEquals(quote.getString(R.string.service_error_message), latestMessage());
	}

	@Test
	public void quoteNavigation() throws Exception {
		RequestAQuote quote = openQuote();
		// Each getNextStartedActivity call takes one started activity, so each of the three
		// actions must open the Dashboard on its own.
		click(quote, R.id.headerLogo);
		assertEquals(Dashboard.class.getName(), shadowOf(quote).getNextStartedActivity().getComponent().getClassName());
		click(quote, R.id.menuHome);
		assertEquals(Dashboard.class.getName(), shadowOf(quote).getNextStartedActivity().getComponent().getClassName());
		quote.onSearchRequested();
		assertEquals(Dashboard.class.getName(), shadowOf(quote).getNextStartedActivity().getComponent().getClassName());

		SlidingDrawer drawer = (SlidingDrawer) quote.findViewById(R.id.slidingDrawer);
		android.widget.ImageView handle = (android.widget.ImageView) quote.findViewById(R.id.slidingDrawerHandle);
		// Each call toggles the drawer and swaps the handle image. A null menu is accepted.
		quote.onPrepareOptionsMenu(null);
		assertTrue(drawer.isOpened());
		assertEquals(R.drawable.drawer_handle_open, shadowOf(handle.getDrawable()).getCreatedFromResId());
		quote.onPrepareOptionsMenu(null);
		assertFalse(drawer.isOpened());
		assertEquals(R.drawable.drawer_handle_closed, shadowOf(handle.getDrawable()).getCreatedFromResId());
	}

	static ResetPassword resetWith(String email) {
		// Running AsyncTask work on the calling thread, together with the idle in clickLastButton,
		// means the result dialog is already showing when this returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ResetPassword reset = Robolectric.buildActivity(ResetPassword.class).setup().get();
		type(reset, R.id.email, email);
		clickLastButton(reset);
		return reset;
	}

	@Test
	public void resetPasswordSendsThePassword() {
		CommonManager.UserObject().setEmail("member@example.com");
		ResetPassword reset = Robolectric.buildActivity(ResetPassword.class).setup().get();
		// The email field is filled from the stored user.
		assertEquals("member@example.com", text(reset, R.id.email));

		reset = resetWith("member@example.com");
		assertEquals("The password has been sent to your email", latestMessage());
		// After a successful reset, the neutral button finishes the screen with result code 1.
		press(DialogInterface.BUTTON_NEUTRAL);
		assertTrue(reset.isFinishing());
		assertEquals(1, shadowOf(reset).getResultCode());
		assertTrue(received("ResetPassword").get(received("ResetPassword").size() - 1).contains("\"email\":\"member@example.com\""));
	}

	@Test
	public void resetPasswordErrorPaths() {
		resetWith("");
		assertEquals("Please provide an email address", latestMessage());
		resetWith("member@");
		assertEquals("Please correct the following field(s): Email", latestMessage());

		// For an unknown email, the positive button leaves the screen open, while the negative one
		// finishes it with result code 1.
		ResetPassword reset = resetWith("nobody@example.com");
		assertEquals("There was an error, please try again.", latestMessage());
		press(DialogInterface.BUTTON_POSITIVE);
		assertFalse(reset.isFinishing());
		press(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(reset.isFinishing());
		assertEquals(1, shadowOf(reset).getResultCode());

		// With the connectivity flag off, the screen shows the no-internet message.
		AppData.hasInternetConnecitvity = false;
		resetWith("member@example.com");
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_internet_message), latestMessage());
	}

	@Test
	public void dealerMapTapShowsThatDealer() throws Exception {
		// The first dealer has no coordinates, so only the second gets an overlay item.
		String dealers = "[{\"Name\":\"No Location Motors\"},{\"Name\":\"Prairie Motors\",\"Address\":\"12 Main St\",\"City\":\"Lawton\","
				+ "\"State\":\"OK\",\"Zip\":\"73501\",\"Phone\":\"580-555-0100\",\"Latitude\":34.6,\"Longitude\":-98.4}]";
		DealerMapView map = Robolectric.buildActivity(DealerMapView.class, new Intent().putExtra("dealers", dealers)).setup().get();
		MapView mapView = (MapView) map.findViewById(R.id.mapView);
		ItemizedOverlay<?> overlay = (ItemizedOverlay<?>) mapView.getOverlays().get(0);
		assertEquals(1, overlay.size());

		// GeoPoint takes microdegrees, so 34.6 becomes 34600000. The tap opens a dialog titled
		// with the dealer name, with the address, then city, state and zip, then phone, each on
		// its own line.
		overlay.onTap(new GeoPoint(34600000, -98400000), mapView);
		assertEquals("Prairie Motors", shadowOf(latestDialog()).getTitle().toString());
		assertEquals("12 Main St\nLawton, OK 73501\n580-555-0100", latestMessage());
	}
}
