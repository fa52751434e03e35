/*
 * Declares the SDK's persisted settings: tokens and identifiers, install and session timing,
 * referrer state, feature flags, and string, attribute, extra-value and header maps. @NotNull
 * getters must return a value in every state, while @Nullable ones may return null when nothing is
 * set. Clearing is offered at several scopes: clearAll, clearSession, clearTokens,
 * resetInstallState and removeKey.
 */
package co.ab180.airbridge.internal.storage.preference;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SettingsStore {
    void clearAll();

    void clearSession();

    void clearTokens();

    @Nullable
    String getAdvertisingId();

    @NotNull
    String getAppToken();

    @Nullable
    String getAppVersion();

    @NotNull
    Map<String, Object> getAttributes();

    @Nullable
    String getCampaignId();

    @NotNull
    String getDeviceId();

    @Nullable
    String getDeviceToken();

    @NotNull
    Map<String, String> getExtraValues();

    @NotNull
    Map<String, String> getHeaders();

    @Nullable
    String getInstallReferrer();

    /**
     * Install, last-event and session-start times are plain long values with matching setters
     * below. Their unit is not fixed by this interface.
     */
    long getInstallTime();

    long getLastEventTime();

    @Nullable
    String getPushToken();

    @Nullable
    String getReferrerPayload();

    long getSessionStartTime();

    @NotNull
    Map<String, String> getStringValues();

    @Nullable
    String getUserAgent();

    boolean isAdTrackingLimited();

    boolean isAnalyticsEnabled();

    boolean isCrashReportingEnabled();

    boolean isDebugMode();

    boolean isLoggingEnabled();

    boolean isNotificationsEnabled();

    boolean isReferrerSent();

    boolean isSessionActive();

    /**
     * Each put method reports its outcome as a boolean. Attributes accept any non-null Object,
     * matching getAttributes, while extra and string values accept only strings, matching their
     * String-valued maps.
     */
    boolean putAttribute(@NotNull String key, @NotNull Object value);

    boolean putExtraValue(@NotNull String key, @NotNull String value);

    boolean putStringValue(@NotNull String key, @NotNull String value);

    void removeKey(@NotNull String key);

    void resetInstallState();

    void setAdTrackingLimited(boolean adTrackingLimited);

    void setAdvertisingId(@Nullable String advertisingId);

    void setAnalyticsEnabled(boolean analyticsEnabled);

    void setAppToken(@NotNull String appToken);

    void setAppVersion(@Nullable String appVersion);

    void setCampaignId(@Nullable String campaignId);

    void setCrashReportingEnabled(boolean crashReportingEnabled);

    void setDebugMode(boolean enabled);

    /**
     * setDeepLinkUrl, setSdkKey and setUserId have no matching getter in this interface, so these
     * values are write-only through it.
     */
    void setDeepLinkUrl(@NotNull String deepLinkUrl);

    void setDeviceToken(@Nullable String deviceToken);

    /**
     * setHeaders takes a whole map, unlike the single-entry put methods used for the other maps.
     */
    void setHeaders(@NotNull Map<String, String> headers);

    void setInstallReferrer(@Nullable String installReferrer);

    void setInstallTime(long installTime);

    void setLastEventTime(long lastEventTime);

    void setLoggingEnabled(boolean loggingEnabled);

    void setNotificationsEnabled(boolean notificationsEnabled);

    void setPushToken(@Nullable String pushToken);

    void setReferrerPayload(@Nullable String referrerPayload);

    void setReferrerSent(boolean value);

    void setSdkKey(@NotNull String sdkKey);

    void setSessionActive(boolean active);

    void setSessionStartTime(long sessionStartTime);

    void setUserAgent(@Nullable String userAgent);

    void setUserId(@NotNull String userId);
}
