package com.belnovex.android.ssts;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Saves the push-enabled flag in ENABLE, but only when the server returns 200. Every result and
 * error is still passed on to the listener.
 */
class GCMDeviceRegistration$3 implements NetworkUtility.ObjectListener {
    public GCMDeviceRegistration registration;
    public boolean enabled;
    public NetworkUtility.ObjectListener listener;

    @Override
    public void onComplete(String code, String msg, JSONObject objectData) throws JSONException {

        if (code.equals("200")) {
            GCMConstants.showLog("푸시 수신 여부 : " + enabled);
            registration.putPref("ENABLE", enabled);
        }

        if (listener != null)
            listener.onComplete(code, msg, objectData);

    }

    @Override
    public void onError(String code, String msg) {
        if (listener != null)
            listener.onError(code, msg);
    }
}
