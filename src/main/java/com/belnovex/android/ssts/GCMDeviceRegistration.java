/*
 * Registers a push token and device details with a server, and decides between a new registration,
 * an update or no request by comparing the inputs with values cached in the "fp_ssts_sdk_prefs"
 * preferences and in an XML store reached through SPUtility. registerDevice checks its arguments,
 * saves them through GCMConstants, and then routes to updateDevice or registerNewDevice. Their
 * callbacks write the server idx and the submitted values back to preferences, so the next call
 * has something to compare against. updateDevice falls back to registerNewDevice when the server
 * answers 404, after it clears the cached identity.
 */
package com.belnovex.android.ssts;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * Push 토큰과 단말 정보를 서버에 등록하거나 갱신한다.
 * </pre>
 */
public class GCMDeviceRegistration {

    public Context context;
    public SPUtility spUtility;
    /**
     * Preferences file that putPref, removePref and the getters all read and write; every
     * comparison in registerDevice reads from it.
     */
    public SharedPreferences prefs;

    public GCMDeviceRegistration(Context context) {
        this.context = context;
		spUtility = SPUtility.getInstance(context);
        prefs = context.getSharedPreferences("fp_ssts_sdk_prefs", Context.MODE_PRIVATE);
    }

    public final int getIntPref(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    /**
     * Reports an install with the stored app id, secret and country. The result is only logged, so
     * a failure never reaches any caller's listener.
     */
    public final void setInstallApp(int countryCode){
        HashMap<String, Object> params = new HashMap<>();
        params.put("appid", GCMConstants.getPushAppId(context));
        params.put("appkey", GCMConstants.getPushAppSecretKey(context));
        params.put("device_type", "A");
        params.put("country", countryCode);

        new NetworkUtility(context).requestSetInstallApp(GCMConstants.URL_SET_INSTALL_APP, params, new NetworkUtility.ObjectListener(){

            @Override
            public void onComplete(String code, String msg, JSONObject objectData) {
                GCMConstants.showLog("setInstallApp onComplete" + " code ::: " + code + "\nmsg ::: " + msg);
            }

            @Override
            public void onError(String code, String msg) {
                GCMConstants.showLog("setInstallApp onError" + " code ::: " + code + "\nmsg ::: " + msg);
            }
        });
    }

    /**
     * A missing key reads as "", so comparing it with a real token or app key gives a mismatch
     * rather than a null error.
     */
    public final String getStringPref(String key) {
        return prefs.getString(key, "");
    }

    public final void removePref(String key) {
        // commit writes synchronously, so the key is already gone when the next line logs and when
        // the same callback reads preferences again.
        prefs.edit().remove(key).commit();
        GCMConstants.showLog("saving pref " + prefs.contains(key));
    }

    /**
     * Asks BelnoVexManager for device info and requests device tags, with no listener, only when
     * the code is "200"; errors are dropped.
     */
    public final void checkDeviceInfo() {
        BelnoVexManager.getInstance(context).getDeviceInfo(new NetworkUtility.ObjectListener() {
            @Override
            public void onComplete(String code, String msg, JSONObject objectData) {

                if (code.equals("200")) {
                    BelnoVexManager.getInstance(context).getDeviceTag(null);
                }

            }

            @Override
            public void onError(String code, String msg) {
            }
        });
    }

    /**
     * Sends the cached IDX as token_idx, together with the app credentials and country. Both
     * callbacks are empty, so the outcome is never reported.
     */
    public final void unregisterDevice(int countryCode) {
        String tokenIdx = getStringPref("IDX");

        HashMap<String, Object> req = new HashMap<String, Object>();
        req.put("appid", GCMConstants.getPushAppId(context));
        req.put("appkey", GCMConstants.getPushAppSecretKey(context));
        req.put("token_idx", tokenIdx);
        req.put("device_type", "A");
        req.put("country", countryCode);

        new NetworkUtility(context).requestBeConnected(GCMConstants.URL_BE_CONNECTED, req, new NetworkUtility.ObjectListener() {

            @Override
            public void onError(String code, String msg) {
            }

            @Override
            public void onComplete(String code, String msg, JSONObject objectData) {

            }
        });
    }

    /**
     * Creates a server record for the current token. Only the codes 200, 201 and 504 change local
     * state, and the listener is told about every outcome.
     */
    public final void registerNewDevice(final String appVersionName,
                                   final int appVersionCode,
                                   final String osVersion,
                                   final int timezone,
                                   final int countryCode,
                                   final String sdkVersion,
                                   final NetworkUtility.ObjectListener listener) {
        HashMap<String, Object> req = new HashMap<String, Object>();
        req.put("appid", GCMConstants.getPushAppId(context));
        req.put("appkey", GCMConstants.getPushAppSecretKey(context));
        req.put("device", GCMConstants.getProjectToken(context));
        req.put("device_type", "A");
        req.put("appver", appVersionName);
        req.put("appintver", appVersionCode);
        req.put("osver", osVersion);
        req.put("sdkver", sdkVersion);
        // The request carries SPUtility.getTimeZoneOffsetMinutes(), while the timezone argument is
        // what gets saved as TIMEZONE on success.
        req.put("timezone", SPUtility.getTimeZoneOffsetMinutes());
        req.put("country", countryCode);

        new NetworkUtility(context).requestSetDevice(GCMConstants.URL_SET_DEVICE, req, new NetworkUtility.NetworkDeviceListener() {

            @Override
            public void onError(String code, String msg) {
                if (listener != null)
                    listener.onError(code, msg);
            }

            @Override
            public void onComplete(String code, String msg, String idx) throws JSONException {

                // All three codes count as registered. The idx the server returns becomes IDX, and
                // the submitted values are cached so registerDevice can detect later changes.
                if (code.equals("200") ||
                        code.equals("201") ||
                        code.equals("504")) {
                    putPref("IDX", idx);
                    putPref("TOKEN", GCMConstants.getProjectToken(context));
                    putPref("APPKEY", GCMConstants.getPushAppId(context));
                    putPref("TIMEZONE", timezone);
                    putPref("COUNTRY_CD", countryCode);
                    putPref("FINGER_SDK_INT", sdkVersion);
                    putPref("VERSION_CODE", appVersionCode);
                    putPref("VERSION_NAME", appVersionName);
                    putPref("SDK", osVersion);

                    // Clears settings stored under an earlier registration so they don't carry
                    // over to the new idx.
                    removePref("ENABLE");
                    removePref("AD_ENABLE");
                    removePref("IDENTITY");

                    setInstallApp(countryCode);

					// Mirrors app id, idx and token into the XML store; updateDevice falls back to
					// that store when preferences lack IDX.
					spUtility.saveXmlApp(context, GCMConstants.getPushAppId(context), idx, GCMConstants.getProjectToken(context));
                }

                // Called for failure codes too, always with null data.
                if (listener != null) listener.onComplete(code, msg, null);
            }
        });
    }

    /**
     * Updates an existing server record identified by idx, then refreshes the cache. A 404 turns
     * the call into a fresh registration with the same listener.
     */
    public final void updateDevice(final String appVersionName,
                              final int appVersionCode,
                              final String osVersion,
                              final int timezone,
                              final int countryCode,
                              final String sdkVersion,
                              final boolean installChecked,
                              final NetworkUtility.ObjectListener listener) {
        final String appKey = GCMConstants.getPushAppId(context);
        final String appSecretKey = GCMConstants.getPushAppSecretKey(context);
        final String token = GCMConstants.getProjectToken(context);

        // Prefers IDX from preferences. If preferences hold no IDX but the XML store has one under
        // appKey, that value is sent instead.
        final String idx = prefs.getString("IDX", spUtility.getXmlValue(context, appKey, "IDX", 4));

        GCMConstants.showLog(appKey);
        GCMConstants.showLog(token);
        GCMConstants.showLog(idx);

        HashMap<String, Object> req = new HashMap<String, Object>();
        req.put("appid", appKey);
        req.put("appkey", appSecretKey);
        req.put("device", token);
        req.put("token_idx", idx);
        req.put("appver", appVersionName);
        req.put("appintver", appVersionCode);
        req.put("osver", osVersion);
        req.put("sdkver", sdkVersion);
        req.put("device_type", "A");
        req.put("timezone", timezone);
        req.put("country", countryCode);

        // installChecked is true only on the XML-only path of registerDevice; it adds active "A"
        // and later triggers setInstallApp.
        if (installChecked) {
            req.put("active", "A");
        }

        new NetworkUtility(context).requestChgDeviceToken(GCMConstants.URL_CHG_DEVICE_TOKEN, req, new NetworkUtility.NetworkDeviceListener() {

            @Override
            public void onError(String code, String msg) {

                // 404 means the server no longer knows this idx. The XML entry and the IDX, TOKEN
                // and APPKEY keys are cleared, and then registerNewDevice runs, so the listener
                // receives that call's outcome instead of this error.
                if (code.equals("404")) {

                    spUtility.removeXmlApp(context, appKey);

                    removePref("IDX");
                    removePref("TOKEN");
                    removePref("APPKEY");

                    registerNewDevice(appVersionName, appVersionCode, osVersion, timezone, countryCode, sdkVersion, listener);

                } else if (listener != null) {
                    listener.onError(code, msg);
                }
            }

            @Override
            public void onComplete(String code, String msg, String result) throws JSONException {
                // Only 200 and 201 are cached. IDX is rewritten with the idx that was sent, since
                // this response's value is not used.
                if (code.equals("200")
                        || code.equals("201")) {
                    putPref("IDX", idx);
                    putPref("TOKEN", token);
                    putPref("APPKEY", appKey);
                    putPref("TIMEZONE", timezone);
                    putPref("COUNTRY_CD", countryCode);
                    putPref("FINGER_SDK_INT", sdkVersion);
                    putPref("VERSION_CODE", appVersionCode);
                    putPref("VERSION_NAME", appVersionName);
                    putPref("SDK", osVersion);

					spUtility.saveXmlApp(context, appKey, idx, token);

                    if (installChecked) {
                        setInstallApp(countryCode);

                    }
                }
                // Runs for every code, including failures.
                checkDeviceInfo();

                if (listener != null) listener.onComplete(code, msg, null);
            }
        });

    }

    /**
     * Ignores a null or blank key and a null value. Integer and Boolean get typed writes, and
     * everything else is cast to String, so for example a Long would throw ClassCastException.
     */
    public final void putPref(String key, Object value) {
        if (key == null || key.trim().equals("") || value == null) return;
        SharedPreferences.Editor editor = null;

        if (value instanceof Integer)
            editor = prefs.edit().putInt(key, ((Integer) value).intValue());
        else if (value instanceof Boolean)
            editor = prefs.edit().putBoolean(key, ((Boolean) value).booleanValue());
        else
            editor = prefs.edit().putString(key, (String) value);

        editor.commit();
    }

    /**
     * Validates appKey, appSecret and token in that order (error codes 904, 903, 901). The first
     * failure reports to the listener and returns, so no later step runs.
     */
    public void registerDevice(String appKey,
                               String appSecret,
                               String token,
                               String appVersionName,
                               int appVersionCode,
                               String osVersion,
                               int timezone,
                               NetworkUtility.ObjectListener listener) {

        if (!validateParams(appKey, "904",
                "AppKey 정보가 없거나 잘못되었습니다.\nappKey [ " + appKey + " ] | [ " + appSecret + " ]", listener))
            return;

        if (!validateParams(appSecret, "903",
                "AppSecretKey 정보가 없거나 잘못되었습니다.\nappKey [ " + appKey + " ] | [ " + appSecret + " ]", listener))
            return;

        if (!validateParams(token, "901",
                "Push 토큰 정보가 없거나 잘못되었습니다.", listener))
            return;

		// Storage is prepared before the XML reads below.
		spUtility.initStorage(context);

        // Saved before any request is sent, because the request methods read these values back
        // through GCMConstants.
        GCMConstants.setProjectToken(context, token);
        GCMConstants.setPushAppId(context, appKey);
        GCMConstants.setPushAppSecretKey(context, appSecret);

        GCMConstants.showLog("register contains idx : " + prefs.contains("IDX"));
        GCMConstants.showLog("register idx : " + getStringPref("IDX"));
        GCMConstants.showLog("register appkey : " + getStringPref("APPKEY"));
        GCMConstants.showLog("register token : " + getStringPref("TOKEN"));

		GCMConstants.showLog("register package name : " + spUtility.getPackageTag(context));
		GCMConstants.showLog("register xml package name : " + spUtility.getXmlValue(context, appKey, "PACKAGE", 2));
		GCMConstants.showLog("register xml appkey : " + spUtility.getXmlValue(context, appKey, "APP", 3));
		GCMConstants.showLog("register xml idx : " + spUtility.getXmlValue(context, spUtility.getXmlValue(context, appKey, "APP", 3), "IDX", 4));

        // The country comes from SPUtility, not from the caller, and this value is what is
        // compared and sent.
        int countryCode = SPUtility.getCountryCode();

        // Same token and app key: a cached value counts only if its key exists, so a missing key
        // never forces an update. For example, cached VERSION_CODE 12 with appVersionCode 13 leads
        // to updateDevice with installChecked false.
        if (token.equals(getStringPref("TOKEN")) && appKey.equals(getStringPref("APPKEY"))) {
            if ((prefs.contains("TIMEZONE") && timezone != prefs.getInt("TIMEZONE", -1)) ||
                    (prefs.contains("COUNTRY_CD") && countryCode != prefs.getInt("COUNTRY_CD", -1)) ||
                    (prefs.contains("FINGER_SDK_INT") && !BuildConfig.FINGER_SDK_INT_NAME.equals(getStringPref("FINGER_SDK_INT"))) ||
                    (prefs.contains("VERSION_NAME") && !appVersionName.equals(getStringPref("VERSION_NAME"))) ||
                    (prefs.contains("VERSION_CODE") && appVersionCode != prefs.getInt("VERSION_CODE", -1)) ||
                    (prefs.contains("SDK") && !osVersion.equals(getStringPref("SDK")))) {
                updateDevice(appVersionName, appVersionCode, osVersion, timezone, countryCode, BuildConfig.FINGER_SDK_INT_NAME, false, listener);
            } else {
				// Nothing changed. The XML store is refreshed with the cached IDX, the listener
				// gets 504 as an error, and unregisterDevice then runs.
				spUtility.saveXmlApp(context, appKey, spUtility.getPref("IDX"), token);

                if (listener != null)
                    listener.onError("504", "이미 등록된 토큰입니다.");

                unregisterDevice(countryCode);
            }

        } else if (prefs.contains("IDX") && appKey.equals(getStringPref("APPKEY"))
                && !token.equals(getStringPref("TOKEN"))) {
            // Same app key and a cached IDX but a new token: the existing idx is updated instead
            // of creating a second record.
            GCMConstants.showLog("change token");

            GCMConstants.showLog("" + prefs.contains("IDX"));
            GCMConstants.showLog(getStringPref("IDX"));
            GCMConstants.showLog(getStringPref("APPKEY"));

            updateDevice(appVersionName, appVersionCode, osVersion, timezone, countryCode, BuildConfig.FINGER_SDK_INT_NAME, false, listener);

		} else if (spUtility.getPackageTag(context).equals(spUtility.getXmlValue(context, appKey, "PACKAGE", 2))
                && appKey.equals(spUtility.getXmlValue(context, appKey, "APP", 3))) {

			// Preferences don't match, but an XML entry under appKey records the current package
			// and this app key. updateDevice then sends that XML idx through its fallback, with
			// installChecked true.
			GCMConstants.showLog("xml chg");

            updateDevice(appVersionName, appVersionCode, osVersion, timezone, countryCode, BuildConfig.FINGER_SDK_INT_NAME, true, listener);
        } else {
			// No cached record matched, so a new one is created.
			GCMConstants.showLog("set device");
            registerNewDevice(appVersionName, appVersionCode, osVersion, timezone, countryCode, BuildConfig.FINGER_SDK_INT_NAME, listener);
        }
    }

    /**
     * Null or whitespace-only values fail. The listener is told only when it is an ObjectListener;
     * otherwise the caller just gets false.
     */
    public final boolean validateParams(String value, String errorCode, String message, Object listener) {
        if (value == null || value.trim().equals("")) {
            if (listener != null && listener instanceof NetworkUtility.ObjectListener)
                ((NetworkUtility.ObjectListener) listener).onError(errorCode, message);
            return false;
        }

        return true;
    }

    /**
     * Wraps a caller's listener and, on code 200, stores the requested state as the boolean ENABLE
     * before passing the result on. Its fields have no constructor, so registration must be set
     * before a 200 arrives.
     */
    static class PushEnableListener implements NetworkUtility.ObjectListener {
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
}
