/*
 * Serializes device attributes into a JSON object. Each field is handed, with the configuration
 * provider, the target object and its DeviceKey, to the putDeviceValue method of one shared
 * DeviceJsonWriter. isEmpty checks emptiness by rebuilding that same JSON. If a JSONException is
 * thrown, it is logged and the object keeps whatever keys were written before it.
 */
package app.core

import com.braze.configuration.BrazeConfigurationProvider
import com.braze.enums.DeviceKey
import com.braze.models.IPutIntoJson
import com.braze.support.BrazeLogger.Priority.E
import com.braze.support.BrazeLogger.brazelog
import org.json.JSONException
import org.json.JSONObject

class DeviceInfo(
  private val configurationProvider: BrazeConfigurationProvider,
  private val androidVersion: String?,
  private val carrier: String?,
  private val brand: String?,
  private val model: String?,
  private val locale: String?,
  private val timezone: String?,
  private val resolution: String?,
  private val notificationsEnabled: Boolean?,
  private val backgroundRestricted: Boolean?,
  private val advertisingId: String?,
  private val adTrackingEnabled: Boolean?,
) : IPutIntoJson, Emptiable {
  var isDirty = false

  /**
   * This rebuilds the whole JSON on every read, so it is true exactly when the writer added no
   * keys.
   */
  override val isEmpty: Boolean
    get() = forJsonPut().length() == 0

  override fun forJsonPut(): JSONObject = JSONObject().apply {
    try {
      // These let calls use no safe-call, so null values are still passed to putDeviceValue,
      // unlike adTrackingEnabled below.
      androidVersion.let { jsonWriter.putDeviceValue(configurationProvider, this, DeviceKey.ANDROID_VERSION, it) }
      carrier.let { jsonWriter.putDeviceValue(configurationProvider, this, DeviceKey.CARRIER, it) }
      brand.let { jsonWriter.putDeviceValue(configurationProvider, this, DeviceKey.BRAND, it) }
      model.let { jsonWriter.putDeviceValue(configurationProvider, this, DeviceKey.MODEL, it) }
      resolution.let { jsonWriter.putDeviceValue(configurationProvider, this, DeviceKey.RESOLUTION, it) }
      locale.let { jsonWriter.putDeviceValue(configurationProvider, this, DeviceKey.LOCALE, it) }
      notificationsEnabled.let { jsonWriter.putDeviceValue(configurationProvider, this, DeviceKey.NOTIFICATIONS_ENABLED, it) }
      backgroundRestricted.let { jsonWriter.putDeviceValue(configurationProvider, this, DeviceKey.IS_BACKGROUND_RESTRICTED, it) }

      // The advertising ID, like the timezone below, is written only when it is non-null and not
      // blank, so a whitespace-only string leaves the key out.
      if (!advertisingId.isNullOrBlank()) {
        advertisingId.let { jsonWriter.putDeviceValue(configurationProvider, this, DeviceKey.GOOGLE_ADVERTISING_ID, it) }
      }
      // The safe-call skips the tracking flag entirely when it is null.
      adTrackingEnabled?.let { jsonWriter.putDeviceValue(configurationProvider, this, DeviceKey.AD_TRACKING_ENABLED, it) }
      if (!timezone.isNullOrBlank()) {
        timezone.let { jsonWriter.putDeviceValue(configurationProvider, this, DeviceKey.TIMEZONE, it) }
      }
    } catch (e: JSONException) {
      // The error is logged against the DeviceInfo, not the JSONObject receiver, and the partly
      // filled object is still returned.
      this@DeviceInfo.brazelog(E, e, message = DeviceJsonErrorLog)
    }
  }

  companion object {
    /**
     * This single writer is shared by every DeviceInfo instance.
     */
    val jsonWriter = DeviceJsonWriter()
  }
}
