/*
 * Public entry point of the SDK. initializeSDK builds the core and may start tracking right away.
 * The setters write the device alias, user id and push token into the settings store. Each goal,
 * native or from a WebView page, goes through track, which builds a JSON event body, stores it on
 * the worker thread and sends it once tracking is on. Every store lookup goes through component(),
 * which logs and gives up until initializeSDK has run.
 */
package co.ab180.airbridge

import android.app.Application
import android.webkit.JavascriptInterface
import android.webkit.WebView
import co.ab180.airbridge.internal.AirbridgeCore
import co.ab180.airbridge.internal.log.Logger
import co.ab180.airbridge.internal.network.model.GoalData
import co.ab180.airbridge.internal.packet.PacketSender
import co.ab180.airbridge.internal.parser.ParserRegistry
import co.ab180.airbridge.internal.storage.EventStore
import co.ab180.airbridge.internal.storage.preference.SettingsStore
import co.ab180.airbridge.internal.storage.preference.SettingsStoreImpl
import co.ab180.airbridge.internal.di.ContainerHolder
import com.google.firebase.messaging.RemoteMessage
import java.util.UUID
import java.util.concurrent.Executors
import org.json.JSONException
import org.json.JSONObject

/**
 * Each event is stored with the device and user state of the moment it happens; stored events
 * are sent in order on one background thread once tracking has started.
 */
object Airbridge {
    private const val UNINSTALL_TRACKING_KEY = "airbridge-uninstall-tracking"
    /**
     * One daemon thread runs each insert and send in the order they were submitted, so rows reach
     * the store in the order track was called, and the thread never keeps the process alive.
     */
    private val worker = Executors.newSingleThreadExecutor { Thread(it, "airbridge").apply { isDaemon = true } }
    /**
     * Only initializeSDK sets this; component() treats a non-null value as "initialized".
     */
    private var core: AirbridgeCore? = null

    /**
     * Written on the caller's thread and read on the worker thread, hence volatile.
     */
    @Volatile
    private var isTracking = false

    /**
     * Calling it again replaces the core and turns tracking off until startTracking runs, unless
     * auto start is set; AirbridgeOptionBuilder defaults auto start to true.
     */
    @JvmStatic
    fun initializeSDK(application: Application, option: AirbridgeOption) {
        core = AirbridgeCore().also { it.initialize(application, option) }
        isTracking = false
        if (option.isAutoStartTrackingEnabled) {
            startTracking()
        }
    }

    /**
     * The goal is "install" only while lastEventTime is still 0, that is, before track has stamped
     * any event; after that it is "open". isTracking is set first, so this goal's worker task also
     * sends the events stored before it.
     */
    @JvmStatic
    fun startTracking() {
        val settings = component<SettingsStore>() ?: return
        isTracking = true
        track(GoalData(if (settings.lastEventTime == 0L) "install" else "open", null, null))
    }

    /**
     * The alias goes into the extra values map, which track writes as device.alias in each later
     * event.
     */
    @JvmStatic
    fun setDeviceAlias(key: String, value: String) {
        component<SettingsStore>()?.putExtraValue(key, value)
    }

    /**
     * Stored under SettingsStoreImpl.USER_ID, which track reads back as user.externalUserID.
     */
    @JvmStatic
    fun setUserID(id: String) {
        component<SettingsStore>()?.setUserId(id)
    }

    /**
     * The token is saved before the push_token goal is tracked, so that event's device.pushToken
     * already carries it.
     */
    @JvmStatic
    fun registerPushToken(token: String) {
        val settings = component<SettingsStore>() ?: return
        settings.pushToken = token
        track(GoalData("push_token", null, null))
    }

    /**
     * The SDK's own uninstall-tracking message is a data message carrying its marker key.
     */
    @JvmStatic
    fun isUninstallTrackingNotification(message: RemoteMessage): Boolean {
        return message.data.containsKey(UNINSTALL_TRACKING_KEY)
    }

    /**
     * Pages in this view reach WebInterface as the AirbridgeAndroid object, and each event they
     * send carries webToken.
     */
    @JvmStatic
    fun setWebInterface(webView: WebView, webToken: String) {
        webView.addJavascriptInterface(WebInterface(webToken), "AirbridgeAndroid")
    }

    /**
     * The page sends {"category", "semanticAttributes", "customAttributes"}; the event is tracked
     * with the web token it came through.
     */
    private class WebInterface(private val webToken: String) {
        @JavascriptInterface
        fun trackEvent(json: String) {
            try {
                // GoalData is one of ParserRegistry's entries, so the lookup finds a parser; only
                // malformed JSON is caught below.
                val parser = ParserRegistry.findEntry(ParserRegistry, GoalData::class.java)!!.parser
                track(parser.fromJson(JSONObject(json)) as GoalData, webToken)
            } catch (e: JSONException) {
                Logger.error("Web event is not JSON: $e")
            }
        }
    }

    /**
     * The body is built on the caller's thread from the settings as they are now; only storing and
     * sending are deferred. eventId serves as both the row key and the event id. A null webToken
     * or pushToken is left out, because JSONObject.put with null removes the key.
     */
    private fun track(goal: GoalData, webToken: String? = null) {
        val settings = component<SettingsStore>() ?: return
        val eventStore = component<EventStore>() ?: return
        val sender = component<PacketSender>() ?: return
        val eventId = UUID.randomUUID().toString()
        val now = System.currentTimeMillis()
        val body = JSONObject()
            .put("eventUUID", eventId)
            .put("eventTimestamp", now)
            .put("userAgent", settings.userAgent)
            .put("webToken", webToken)
            .put("app", JSONObject().put("version", settings.appVersion).put("installTimestamp", settings.installTime))
            .put("device", JSONObject().put("deviceUUID", settings.deviceId).put("alias", JSONObject(settings.extraValues)).put("pushToken", settings.pushToken))
            .put("user", JSONObject().put("externalUserID", settings.stringValues[SettingsStoreImpl.USER_ID]))
            .put("eventData", JSONObject().put("goal", ParserRegistry.toJson(goal)))
        // Stamped before the row is stored, so startTracking's install/open test already sees this
        // event while its insert is still queued.
        settings.lastEventTime = now
        worker.execute {
            try {
                eventStore.insertEventEntity(eventId, 0, now, body.toString(), null, eventId)
                // Before tracking starts, events only pile up in the store; the first event
                // tracked after startTracking sends them all.
                if (isTracking) {
                    sender.sendStoredEvents()
                }
            } catch (e: Exception) {
                Logger.error("Events are kept for a later send: $e")
            }
        }
    }

    /**
     * Returns null and logs while core is unset, so the setters and track do nothing before
     * initializeSDK.
     */
    private inline fun <reified T> component(): T? {
        if (core == null) {
            Logger.error("initializeSDK has not been called")
            return null
        }
        return ContainerHolder.container.tryGet<T>()
    }
}
