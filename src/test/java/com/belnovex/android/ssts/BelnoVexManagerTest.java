package com.belnovex.android.ssts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.sydavia.mallapp.Stubs;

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
	static String server;
	Application app;

	/** Records the first callback of a request; await() runs the main looper until it arrives. */
	static class Result implements NetworkUtility.ObjectListener {
		volatile String code;
		JSONObject json;
		boolean onMainThread;

		public void onComplete(String code, String message, JSONObject json) {
			this.json = json;
			done(code);
		}

		public void onError(String code, String message) {
			done("error " + code);
		}

		void done(String code) {
			onMainThread = Looper.myLooper() == Looper.getMainLooper();
			if (this.code == null) this.code = code;
		}

		String await() throws InterruptedException {
			for (int i = 0; i < 400 && code == null; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(25);
			}
			return code;
		}
	}

	public static class ReceiptService extends BelnoVexFcmListener {
		Bundle received;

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
		SPUtility.instance = null;
		BelnoVexManager.getInstance(app);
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
		JSONObject device = state().getJSONObject("devices").getJSONObject(GCMConstants.getDeviceIDX(app));
		assertEquals(token, device.getString("device"));
		assertEquals(BelnoVexManager.appKey, device.getString("appid"));
		assertEquals("840", device.getString("country"));
	}

	@Test
	public void listsPushesShowsContentAndMarksOneRead() throws Exception {
		String tag = addPush("{\"title\":\"세일\",\"content\":\"첫 줄\\n\\\"둘째\\\" 50%\",\"lcode\":\"AW5ViIyuu8\"}").getString("msgTag");
		BelnoVexManager manager = BelnoVexManager.getInstance(app);

		Result list = new Result();
		manager.getPushList(list);
		assertEquals("200", list.await());
		JSONObject item = list.json.getJSONArray("pushList").getJSONObject(0);
		assertEquals(tag, item.getString("msgTag"));
		assertEquals("첫 줄\n\"둘째\" 50%", item.getString("content"));
		assertEquals("N", item.getString("opened"));

		Result content = new Result();
		manager.getPushContent(tag, item.getString("mode"), content);
		assertEquals("200", content.await());
		assertEquals("첫 줄\n\"둘째\" 50%", content.json.getString("content"));

		Result check = new Result();
		manager.checkPush(tag, item.getString("mode"), item.getString("lcode"), check);
		assertEquals("200", check.await());
		Result again = new Result();
		manager.getPushList(again);
		assertEquals("200", again.await());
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
		assertEquals("D", info.json.getString("activity"));

		Result same = new Result();
		manager.setPushEnable(false, same);
		assertEquals("error 201", same.await());
	}

	@Test
	public void receivedPushSendsItsReceipt() throws Exception {
		JSONObject data = addPush("{\"title\":\"배송\",\"content\":\"출발\"}").getJSONObject("data");
		Map<String, String> payload = new HashMap<>();
		for (java.util.Iterator<String> keys = data.keys(); keys.hasNext(); ) {
			String key = keys.next();
			payload.put(key, data.getString(key));
		}
		ReceiptService service = Robolectric.setupService(ReceiptService.class);
		service.onMessageReceived(new RemoteMessage.Builder("push").setData(payload).build());
		String tag = data.getString("data.msgTag");
		assertEquals(tag, service.received.getString("data.msgTag"));

		JSONArray receipts = new JSONArray();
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
	public void connectionErrorsArriveOnTheMainThread() throws Exception {
		Result result = new Result();
		new NetworkUtility(app).requestCheckPush("http://127.0.0.1:1/rest/v3/checkPush.jsp", new HashMap<>(), result);
		assertEquals("error 400", result.await());
		assertTrue(result.onMainThread);
	}
}
