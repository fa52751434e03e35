/*
 * An Amplitude event plugin that owns one SessionReplayController. setup builds the controller
 * from the Amplitude configuration, with auto start on and default record-log options. After that
 * every event passes through execute, and the SDK's flush and teardown go to the controller's
 * flush and shutdown. setup must run before any other call, since sessionReplay is unset until
 * then.
 */
package com.amplitude.android.plugins

import com.amplitude.android.Configuration
import com.amplitude.android.plugins.internal.InternalOptions
import com.amplitude.android.sessionreplay.SessionReplayController
import com.amplitude.android.sessionreplay.config.PrivacyConfig
import com.amplitude.android.sessionreplay.config.RecordLogOptions
import com.amplitude.core.Amplitude
import com.amplitude.core.events.BaseEvent
import com.amplitude.core.platform.EventPlugin
import com.amplitude.core.platform.Plugin

/**
 * Records the app's screens for the Amplitude session: starts session replay when added, follows
 * the session and device of every event, tags events of recorded sessions with the replay id and
 * uploads the recording on each flush.
 */
class SessionReplayPlugin(
    private val sampleRate: Double,
    private val privacyConfig: PrivacyConfig = PrivacyConfig(),
) : EventPlugin {
    /**
     * As an Enrichment plugin, execute may change each event before it goes on.
     */
    override val type: Plugin.Type = Plugin.Type.Enrichment
    override lateinit var amplitude: Amplitude
    lateinit var sessionReplay: SessionReplayController
        private set

    override fun setup(amplitude: Amplitude) {
        super.setup(amplitude)
        // This cast and the one for sessionId throw ClassCastException unless the Android
        // Configuration and Amplitude classes are in use.
        val configuration = amplitude.configuration as Configuration
        // A missing device id starts as an empty string; execute later passes each event's own
        // ids.
        sessionReplay =
            object : SessionReplayController(
                apiKey = configuration.apiKey,
                context = configuration.context,
                deviceId = amplitude.store.deviceId ?: "",
                sessionId = (amplitude as com.amplitude.android.Amplitude).sessionId,
                optOut = configuration.optOut,
                sampleRate = sampleRate,
                logger = amplitude.logger,
                configCacheEnabled = true,
                serverZone = configuration.serverZone,
                serverUrl = null,
                bandwidthLimit = null,
                storageLimitMb = null,
                internalOptions = InternalOptions(),
                privacyConfig = privacyConfig,
                library = "$LIBRARY/$VERSION",
                autoStart = true,
                uiChangeCallback = null,
                recordLogOptions = RecordLogOptions(),
            ) {}
    }

    override fun execute(event: BaseEvent): BaseEvent {
        // Ids are set before properties are read, so the properties match this event's session.
        sessionReplay.setSessionAndDeviceId(event.sessionId, event.deviceId)
        val properties = sessionReplay.getSessionReplayProperties()
        // Empty properties leave the event as is; otherwise a missing property map is created and
        // replay keys overwrite any of the same name.
        if (properties.isNotEmpty()) {
            event.eventProperties = (event.eventProperties ?: mutableMapOf()).apply { putAll(properties) }
        }
        return event
    }

    override fun flush() {
        sessionReplay.flush()
    }

    override fun teardown() {
        sessionReplay.shutdown()
    }

    companion object {
        /**
         * LIBRARY and VERSION form the library string "amplitude-session-replay-android/1.0.0".
         */
        private const val LIBRARY = "amplitude-session-replay-android"
        private const val VERSION = "1.0.0"
    }
}
