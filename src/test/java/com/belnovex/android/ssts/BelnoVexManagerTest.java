/*
 * Robolectric tests for BelnoVexManager and the classes around it against a Stubs push server,
 * whose URL is passed through the belnovex.push.url system property once per class. Before each
 * test, register() clears the SPUtility singleton, initializes BelnoVexManager and registers a
 * fresh token through GCMDeviceRegistration, failing unless the server answers 200. Result
 * collects the first callback of each asynchronous request and await() pumps the main looper until
 * one arrives, while state() and addPush() read and seed the server through its _stub paths. The
 * notification tests call FingerNotification directly and inspect Robolectric's
 * NotificationManager shadow.
 */
package com.belnovex.android.ssts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.sydavia.mallapp.Stubs;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BelnoVexManagerTest {
	/**
	 * Base URL of the Stubs server, shared by every test in the class.
	 */
	static String server;
	Application app;

	/** Records the first callback of a request; await() runs the main looper until it arrives. */
	static class Result implements NetworkUtility.ObjectListener {
		/**
		 * volatile so await() on the test thread sees a code set from any thread.
		 */
		volatile String code;
		JSONObject json;
		boolean onMainThread;

		public void onComplete(String code, String message, JSONObject json) {
			this.json = json;
			done(code);
		}

		public void onError(String code, String message) {
			// Errors are stored as "error " plus the code, e.g. "error 404", so one equality check
			// tells the outcome.
			done("error " + code);
		}

		void done(String code) {
			onMainThread = Looper.myLooper() == Looper.getMainLooper();
			// Keeps the first code, so a later callback cannot change what await() returns.
			if (this.code == null) this.code = code;
		}

		String await() throws InterruptedException {
			// Up to 400 rounds of idling the main looper plus a 25 ms sleep, about ten seconds;
			// returns null if no callback came.
			for (int i = 0; i < 400 && code == null; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(25);
			}
			return code;
		}
	}

	public static class ReceiptService extends BelnoVexFcmListener {
		Bundle received;

		/**
		 * Keeps the Bundle the listener base class hands over, for the receipt test to read.
		 */
		public void onMessage(Context context, Bundle bundle) {
			received = bundle;
		}
	}

	@BeforeClass
	public static void startServer() throws Exception {
		server = Stubs.start("push_server");
		System.setProperty("belnovex.push.url", server);
	}

	String token;

	/** Registers the device as BelnoVexManager.registerFcmToken does once FCM has given a token. */
	@Before
	public void register() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Drops the cached SPUtility instance so the one used below is created for this test's
		// application.
		SPUtility.instance = null;
		BelnoVexManager.getInstance(app);
		// nanoTime makes each test's token distinct on the shared server.
		token = "token-" + System.nanoTime();
		Result result = new Result();
		new GCMDeviceRegistration(app).registerDevice(BelnoVexManager.appKey, BelnoVexManager.appSecret, token,
				"1.0", 1, "35", SPUtility.getTimeZoneOffsetMinutes(), result);
		assertEquals("200", result.await());
	}

	static JSONObject state() throws Exception {
		return new JSONObject(Stubs.get(server + "/_stub/state"));
	}

	static JSONObject addPush(String json) throws Exception {
		return new JSONObject(Stubs.post(server + "/_stub/push", json));
	}

	@Test
	public void registersTheDevice() throws Exception {
		// The server keys devices by GCMConstants.getDeviceIDX, so this reads the record that
		// registration created.
		JSONObject device = state().getJSONObject("devices").getJSONObject(GCMConstants.getDeviceIDX(app));
		assertEquals(token, device.getString("device"));
		assertEquals(BelnoVexManager.appKey, device.getString("appid"));
		assertEquals("840", device.getString("country"));
	}

	@Test
	public void registrationFileStaysInTheAppsOwnStorage() throws Exception {
		File file = new File(app.getFilesDir(), ".BelnoVex/belnoVex.xml");
		assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").contains(token));
		// The token must be in the file under the app's files folder, and no copy may exist in
		// external storage.
		assertFalse(new File(Environment.getExternalStorageDirectory(), ".BelnoVex/belnoVex.xml").exists());
	}

	/**
	 * Joins this device's tag names on the server with single spaces; tags a and b give "a b".
	 */
	static String serverTags(Application app) throws Exception {
		JSONArray tags = state().getJSONObject("devices").getJSONObject(GCMConstants.getDeviceIDX(app)).getJSONArray("tags");
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < tags.length(); i++) names.append(tags.getJSONObject(i).getString("tag")).append(' ');
		return names.toString().trim();
	}

	@Test
	public void initTagWithoutCachedTagsLeavesExactlyTheGivenTags() throws Exception {
		BelnoVexManager manager = BelnoVexManager.getInstance(app);
		Result added = new Result();
		manager.addTag("a", added);
		assertEquals("200", added.await());
		// With DEVICE_TAG removed no tags are cached, while the server already holds a from
		// addTag.
		SPUtility.getInstance(app).removePref("DEVICE_TAG");
		Result more = new Result();
		manager.initTag("a,b", more);
		assertEquals("200", more.await());
		assertEquals("a b", serverTags(app));

		// Cleared again, so initTag("a") must drop b on the server though no local record lists
		// it.
		SPUtility.getInstance(app).removePref("DEVICE_TAG");
		Result fewer = new Result();
		manager.initTag("a", fewer);
		assertEquals("200", fewer.await());
		assertEquals("a", serverTags(app));
	}

	@Test
	public void appReportErrorReachesTheListener() throws Exception {
		Result report = new Result();
		BelnoVexManager.getInstance(app).getAppReport(report);
		// The server's 404 for the app report must reach onError.
		assertEquals("error 404", report.await());
	}

	@Test
	public void playServicesCheckWithTheApplicationContextDoesNotCrash() {
		assertFalse(BelnoVexManager.getInstance(app).checkPlayServices());
	}

	@Test
	public void listsPushesShowsContentAndMarksOneRead() throws Exception {
		// The content has a newline, escaped quotes and a percent sign, to check that it comes
		// back unchanged from both the list and the content call.
		String tag = addPush("{\"title\":\"세일\",\"content\":\"첫 줄\\n\\\"둘째\\\" 50%\",\"lcode\":\"AW5ViIyuu8\"}").getString("msgTag");
		BelnoVexManager manager = BelnoVexManager.getInstance(app);

		Result list = new Result();
		manager.getPushList(list);
		assertEquals("200", list.await());
		// The push just added is expected at the head of the list.
		JSONObject item = list.json.getJSONArray("pushList").getJSONObject(0);
		assertEquals(tag, item.getString("msgTag"));
		assertEquals("첫 줄\n\"둘째\" 50%", item.getString("content"));
		assertEquals("N", item.getString("opened"));

		Result content = new Result();
		// mode, and lcode below, are passed back as the list item gave them.
		manager.getPushContent(tag, item.getString("mode"), content);
		assertEquals("200", content.await());
		assertEquals("첫 줄\n\"둘째\" 50%", content.json.getString("content"));

		Result check = new Result();
		manager.checkPush(tag, item.getString("mode"), item.getString("lcode"), check);
		assertEquals("200", check.await());
		Result again = new Result();
		manager.getPushList(again);
		assertEquals("200", again.await());
		// opened goes from N to Y once checkPush succeeds.
		assertEquals("Y", again.json.getJSONArray("pushList").getJSONObject(0).getString("opened"));
	}

	@Test
	public void setPushEnableChangesTheServerAndRefusesTheSameState() throws Exception {
		BelnoVexManager manager = BelnoVexManager.getInstance(app);
		Result off = new Result();
		manager.setPushEnable(false, off);
		assertEquals("200", off.await());
		Result info = new Result();
		manager.getDeviceInfo(info);
		assertEquals("200", info.await());
		// Push off is expected to read back as activity D.
		assertEquals("D", info.json.getString("activity"));

		Result same = new Result();
		manager.setPushEnable(false, same);
		// Setting the state already in force is refused with 201 through onError.
		assertEquals("error 201", same.await());
	}

	@Test
	public void receivedPushSendsItsReceipt() throws Exception {
		// The server returns the push's data map; it is copied into a String map, the form
		// RemoteMessage.Builder.setData takes.
		JSONObject data = addPush("{\"title\":\"배송\",\"content\":\"출발\"}").getJSONObject("data");
		Map<String, String> payload = new HashMap<>();
		for (java.util.Iterator<String> keys = data.keys(); keys.hasNext(); ) {
			String key = keys.next();
			payload.put(key, data.getString(key));
		}
		// setupService creates the service and runs onCreate before the message is delivered.
		ReceiptService service = Robolectric.setupService(ReceiptService.class);
		service.onMessageReceived(new RemoteMessage.Builder("push").setData(payload).build());
		String tag = data.getString("data.msgTag");
		assertEquals(tag, service.received.getString("data.msgTag"));

		JSONArray receipts = new JSONArray();
		// Up to 200 rounds of idling and 25 ms sleeps, about five seconds, until a receipt names
		// this push's tag.
		for (int i = 0; i < 200 && !receipts.toString().contains("\"tag\":\"" + tag + "\""); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
			receipts = state().getJSONArray("receipts");
		}
		assertTrue(receipts.toString(), receipts.toString().contains("\"tag\":\"" + tag + "\""));
	}

	@Test
	public void coloredPushWithoutTimeIsPosted() {
		Bundle data = new Bundle();
		data.putString("data.title", "제목");
		data.putString("data.message", "본문");
		data.putString("data.fontcolor", "#336699");
		FingerNotification notification = new FingerNotification(app);
		notification.createChannel("notification_channel", "알림");
		notification.showNotification(data, PendingIntent.getActivity(app, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
		assertEquals(1, shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().size());
	}

	@Test
	public void eachPushUsesItsOwnColorsEvenShortOnesAndGetsItsChannel() {
		NotificationManager manager = app.getSystemService(NotificationManager.class);
		manager.createNotificationChannel(new NotificationChannel("other", "기타", NotificationManager.IMPORTANCE_LOW));
		FingerNotification notification = new FingerNotification(app);
		PendingIntent intent = PendingIntent.getActivity(app, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
		Bundle data = new Bundle();
		data.putString("data.title", "제목");
		data.putString("data.message", "본문");
		// #369 is expected to become #336699 in fontColor.
		data.putString("data.fontcolor", "#369");
		data.putString("data.bgcolor", "#fff");
		notification.showNotification(data, intent);
		assertEquals("#336699", notification.fontColor);
		// The channel the notification picked must exist, though only an unrelated one was created
		// beforehand.
		assertNotNull(manager.getNotificationChannel(notification.getChannelId()));

		Bundle plain = new Bundle(data);
		plain.remove("data.fontcolor");
		plain.remove("data.bgcolor");
		notification.showNotification(plain, intent);
		// With neither color the custom view is off.
		assertFalse(notification.customViewEnabled);
		plain.putString("data.bgcolor", "#ffffff");
		notification.showNotification(plain, intent);
		// A background color alone turns it back on and fontColor is null, so no color carries
		// over from the first push.
		assertTrue(notification.customViewEnabled);
		assertNull(notification.fontColor);
	}

	@Test
	public void connectionErrorsArriveOnTheMainThread() throws Exception {
		Result result = new Result();
		// Port 1 on localhost refuses the connection; the failure must come back as 400 on the
		// main thread.
		new NetworkUtility(app).requestCheckPush("http://127.0.0.1:1/rest/v3/checkPush.jsp", new HashMap<>(), result);
		assertEquals("error 400", result.await());
		assertTrue(result.onMainThread);
	}

	@Test
	public void aFailedRequestLeavesTheUtilityFreeForTheNext() throws Exception {
		NetworkUtility utility = new NetworkUtility(app);
		Result failed = new Result();
		utility.requestCheckPush("http://127.0.0.1:1/rest/v3/checkPush.jsp", new HashMap<>(), failed);
		assertEquals("error 400", failed.await());
		HashMap<String, Object> params = new HashMap<>();
		params.put("appid", BelnoVexManager.appKey);
		params.put("token_idx", GCMConstants.getDeviceIDX(app));
		Result info = new Result();
		// The same utility, after a failed request, must still complete a device-info request.
		utility.requestDeviceInfo(GCMConstants.getDeviceInfoUrl, params, info);
		assertEquals("200", info.await());
	}
}
