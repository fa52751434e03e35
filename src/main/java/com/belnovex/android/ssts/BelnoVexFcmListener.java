/*
 * Handles incoming FCM data messages: it returns early when the stored ENABLE preference is false,
 * and copies every data entry into a Bundle as strings. It skips a message whose data.msgTag
 * equals the previous one, calls NetworkUtility.beConnected with data.rcvchkUrl when that key is
 * present, and finally passes the Bundle to the subclass's onMessage.
 */
package com.belnovex.android.ssts;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BelnoVexFcmListener extends FirebaseMessagingService {

	public abstract void onMessage(Context context, Bundle bundle);

	/**
	 * Static, so it outlives a single service instance; only one tag is remembered, so tags A, B,
	 * A deliver all three messages.
	 */
	public static String lastMsgTag = "";
	public final String msgTagKey = "data.msgTag";

	@Override
	public void onMessageReceived(RemoteMessage message) {

		try {
			GCMConstants.showLog("BelnoVexFcmListener onMessageReceived called");

			SPUtility sp = SPUtility.getInstance(this);

			// push ON/OFF 기능 처리
			if (sp.prefs.contains("ENABLE")) {
				if (!sp.prefs.getBoolean("ENABLE", false)) {
					GCMConstants.showLog("push off");
					return;
				}
			}

			JSONObject json = new JSONObject(message.getData());

			Bundle extras = new Bundle();

			Iterator<String> iter = json.keys();
			while (iter.hasNext()) {
				String element = iter.next();
				extras.putString(element, json.getString(element));
			}

			// 직전과 같은 msgTag의 메시지는 중복으로 보고 무시한다.
			if(extras.containsKey(msgTagKey)) {
				String tempMsgTag = extras.getString(msgTagKey);

				if(tempMsgTag != null) {
					if (lastMsgTag.equals(tempMsgTag)) {
						return;
					}else{
						lastMsgTag = extras.getString(msgTagKey);
					}
				}
			}

			if (extras.containsKey("data.rcvchkUrl")){
				String beConnectedUrl = extras.getString("data.rcvchkUrl");
				new NetworkUtility(this).beConnected(beConnectedUrl);
			}

			onMessage(this.getApplicationContext(), extras);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
