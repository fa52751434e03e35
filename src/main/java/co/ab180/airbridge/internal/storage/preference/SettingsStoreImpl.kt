/*
 * Backs SettingsStore with one SharedPreferences file, using one property delegate per stored
 * value. Long values use 0 to mean "not yet recorded". The map settings are JSON text that is
 * parsed on every read and rewritten in full on every put. Each clearing method removes its group
 * of keys through one editor, so the group is written together.
 */
package co.ab180.airbridge.internal.storage.preference

import android.content.Context
import co.ab180.airbridge.internal.storage.preference.delegate.BooleanPreferenceDelegate
import co.ab180.airbridge.internal.storage.preference.delegate.LongPreferenceDelegate
import co.ab180.airbridge.internal.storage.preference.delegate.StringPreferenceDelegate
import co.ab180.airbridge.internal.storage.preference.delegate.UuidPreferenceDelegate
import org.json.JSONObject

/**
 * SettingsStore over one SharedPreferences file. The maps are kept as JSON strings; the
 * write-only values (deep link, SDK key, user id) go into the string values.
 */
internal class SettingsStoreImpl(context: Context) : SettingsStore {
    /**
     * MODE_PRIVATE limits the file to this app.
     */
    private val preferences = context.getSharedPreferences("airbridge-settings", Context.MODE_PRIVATE)

    /**
     * Read-only: there is no setter, and only clearAll among the clearing methods removes
     * device_uuid.
     */
    private val deviceUuid by UuidPreferenceDelegate(preferences, "device_uuid")
    /**
     * getAppToken falls back to an empty string when this delegate yields null.
     */
    private var appTokenValue by StringPreferenceDelegate(preferences, "app_token", "")
    private var appVersionValue by StringPreferenceDelegate(preferences, "app_version", null)
    private var advertisingIdValue by StringPreferenceDelegate(preferences, "advertising_id", null)
    private var campaignIdValue by StringPreferenceDelegate(preferences, "campaign_id", null)
    private var deviceTokenValue by StringPreferenceDelegate(preferences, "device_token", null)
    private var pushTokenValue by StringPreferenceDelegate(preferences, "push_token", null)
    private var userAgentValue by StringPreferenceDelegate(preferences, "user_agent", null)
    private var installReferrerValue by StringPreferenceDelegate(preferences, "install_referrer", null)
    private var referrerPayloadValue by StringPreferenceDelegate(preferences, "referrer_payload", null)
    /**
     * SdkInitializer fills this only while it is 0, and resetInstallState removes the key.
     */
    private var installTimeValue by LongPreferenceDelegate(preferences, "install_time", 0L)
    /**
     * Airbridge.startTracking sends "install" while this is 0, and Airbridge.track stamps it on
     * each event.
     */
    private var lastEventTimeValue by LongPreferenceDelegate(preferences, "last_event_time", 0L)
    private var sessionStartTimeValue by LongPreferenceDelegate(preferences, "session_start_time", 0L)
    private var adTrackingLimitedValue by BooleanPreferenceDelegate(preferences, "ad_tracking_limited", false)
    /**
     * The only boolean setting whose default is true.
     */
    private var analyticsEnabledValue by BooleanPreferenceDelegate(preferences, "analytics_enabled", true)
    private var crashReportingEnabledValue by BooleanPreferenceDelegate(preferences, "crash_reporting_enabled", false)
    private var debugModeValue by BooleanPreferenceDelegate(preferences, "debug_mode", false)
    private var loggingEnabledValue by BooleanPreferenceDelegate(preferences, "logging_enabled", false)
    private var notificationsEnabledValue by BooleanPreferenceDelegate(preferences, "notifications_enabled", false)
    private var referrerSentValue by BooleanPreferenceDelegate(preferences, "referrer_sent", false)
    private var sessionActiveValue by BooleanPreferenceDelegate(preferences, "session_active", false)
    /**
     * The four JSON maps default to an empty object, so reads parse cleanly before anything has
     * been stored.
     */
    private var attributesJson by StringPreferenceDelegate(preferences, "attributes", "{}")
    private var extraValuesJson by StringPreferenceDelegate(preferences, "extra_values", "{}")
    private var headersJson by StringPreferenceDelegate(preferences, "headers", "{}")
    private var stringValuesJson by StringPreferenceDelegate(preferences, "string_values", "{}")

    /**
     * apply updates memory at once and writes to disk in the background; every key is removed,
     * device_uuid included.
     */
    override fun clearAll() = preferences.edit().clear().apply()

    /**
     * Removes only the session start time and the active flag; other settings stay.
     */
    override fun clearSession() = remove("session_start_time", "session_active")

    override fun clearTokens() = remove("push_token", "device_token")

    /**
     * Removes install time and the referrer keys together; device_uuid and the JSON maps stay.
     */
    override fun resetInstallState() = remove("install_time", "install_referrer", "referrer_payload", "referrer_sent")

    /**
     * Takes the raw preference key, such as push_token or extra_values, not a property name.
     */
    override fun removeKey(key: String) = remove(key)

    /**
     * The accessors below map one to one onto the delegated fields above; only the device id has
     * no setter.
     */
    override fun getDeviceId(): String = deviceUuid
    override fun getAppToken(): String = appTokenValue ?: ""
    override fun setAppToken(appToken: String) { appTokenValue = appToken }
    override fun getAppVersion(): String? = appVersionValue
    override fun setAppVersion(appVersion: String?) { appVersionValue = appVersion }
    override fun getAdvertisingId(): String? = advertisingIdValue
    override fun setAdvertisingId(advertisingId: String?) { advertisingIdValue = advertisingId }
    override fun getCampaignId(): String? = campaignIdValue
    override fun setCampaignId(campaignId: String?) { campaignIdValue = campaignId }
    override fun getDeviceToken(): String? = deviceTokenValue
    override fun setDeviceToken(deviceToken: String?) { deviceTokenValue = deviceToken }
    override fun getPushToken(): String? = pushTokenValue
    override fun setPushToken(pushToken: String?) { pushTokenValue = pushToken }
    override fun getUserAgent(): String? = userAgentValue
    override fun setUserAgent(userAgent: String?) { userAgentValue = userAgent }
    override fun getInstallReferrer(): String? = installReferrerValue
    override fun setInstallReferrer(installReferrer: String?) { installReferrerValue = installReferrer }
    override fun getReferrerPayload(): String? = referrerPayloadValue
    override fun setReferrerPayload(referrerPayload: String?) { referrerPayloadValue = referrerPayload }
    override fun getInstallTime(): Long = installTimeValue
    override fun setInstallTime(installTime: Long) { installTimeValue = installTime }
    override fun getLastEventTime(): Long = lastEventTimeValue
    override fun setLastEventTime(lastEventTime: Long) { lastEventTimeValue = lastEventTime }
    override fun getSessionStartTime(): Long = sessionStartTimeValue
    override fun setSessionStartTime(sessionStartTime: Long) { sessionStartTimeValue = sessionStartTime }
    override fun isAdTrackingLimited(): Boolean = adTrackingLimitedValue
    override fun setAdTrackingLimited(adTrackingLimited: Boolean) { adTrackingLimitedValue = adTrackingLimited }
    override fun isAnalyticsEnabled(): Boolean = analyticsEnabledValue
    override fun setAnalyticsEnabled(analyticsEnabled: Boolean) { analyticsEnabledValue = analyticsEnabled }
    override fun isCrashReportingEnabled(): Boolean = crashReportingEnabledValue
    override fun setCrashReportingEnabled(crashReportingEnabled: Boolean) { crashReportingEnabledValue = crashReportingEnabled }
    override fun isDebugMode(): Boolean = debugModeValue
    override fun setDebugMode(enabled: Boolean) { debugModeValue = enabled }
    override fun isLoggingEnabled(): Boolean = loggingEnabledValue
    override fun setLoggingEnabled(loggingEnabled: Boolean) { loggingEnabledValue = loggingEnabled }
    override fun isNotificationsEnabled(): Boolean = notificationsEnabledValue
    override fun setNotificationsEnabled(notificationsEnabled: Boolean) { notificationsEnabledValue = notificationsEnabled }
    override fun isReferrerSent(): Boolean = referrerSentValue
    override fun setReferrerSent(value: Boolean) { referrerSentValue = value }
    override fun isSessionActive(): Boolean = sessionActiveValue
    override fun setSessionActive(active: Boolean) { sessionActiveValue = active }

    /**
     * Parses the stored text on each call, so the map returned is new and later puts do not change
     * it.
     */
    override fun getAttributes(): Map<String, Any> = JSONObject(attributesJson).let { json -> json.keys().asSequence().associateWith { json.get(it) } }
    /**
     * Each read parses the JSON afresh through strings().
     */
    override fun getExtraValues(): Map<String, String> = strings(extraValuesJson)
    override fun getHeaders(): Map<String, String> = strings(headersJson)
    override fun getStringValues(): Map<String, String> = strings(stringValuesJson)
    /**
     * Replaces the whole header map, unlike the put methods, which change one key.
     */
    override fun setHeaders(headers: Map<String, String>) { headersJson = JSONObject(headers).toString() }

    /**
     * Parses the map, sets one key and stores the whole object again, overwriting an existing key;
     * for example, {"a":1} followed by put("a", 2) gives {"a":2}. Always returns true.
     */
    override fun putAttribute(key: String, value: Any): Boolean {
        attributesJson = JSONObject(attributesJson).put(key, value).toString()
        return true
    }

    /**
     * Same read-modify-write as putAttribute, for the map that Airbridge writes as device.alias.
     */
    override fun putExtraValue(key: String, value: String): Boolean {
        extraValuesJson = JSONObject(extraValuesJson).put(key, value).toString()
        return true
    }

    /**
     * Same read-modify-write, for the map that holds the deep link, SDK key and user id.
     */
    override fun putStringValue(key: String, value: String): Boolean {
        stringValuesJson = JSONObject(stringValuesJson).put(key, value).toString()
        return true
    }

    /**
     * These three have no getters of their own; their values are read back through getStringValues
     * under deep_link_url, sdk_key and user_id.
     */
    override fun setDeepLinkUrl(deepLinkUrl: String) { putStringValue("deep_link_url", deepLinkUrl) }
    override fun setSdkKey(sdkKey: String) { putStringValue("sdk_key", sdkKey) }
    override fun setUserId(userId: String) { putStringValue(USER_ID, userId) }

    /**
     * JSONObject.getString returns non-string values as their text, so every entry reads back as a
     * String.
     */
    private fun strings(json: String?): Map<String, String> = JSONObject(json).let { map -> map.keys().asSequence().associateWith { map.getString(it) } }

    /**
     * One editor and one apply per call, so all the listed keys are removed in the same write.
     */
    private fun remove(vararg keys: String) {
        val editor = preferences.edit()
        keys.forEach { editor.remove(it) }
        editor.apply()
    }

    companion object {
        /**
         * Public so that Airbridge.track can read the user id out of getStringValues.
         */
        const val USER_ID = "user_id"
    }
}
