/*
 * Captures an Android app's screen as a stream of replay events and hands them to an upload
 * pipeline. Root windows are tracked through Curtains: their pre-draw, layout and touch callbacks
 * schedule a debounced capture. captureSnapshot builds a ViewNode tree of the visible roots and
 * passes it to a single background thread. That thread drops stale trees and diffs each new tree
 * against the last one in replayState, writing either a meta event plus a full snapshot or an
 * incremental mutation event. start() and stop() attach and detach the listeners, a session or
 * device change forces the next capture to be a full snapshot, and shouldRecord() gates capture,
 * queued events and logs.
 */
package com.amplitude.android.sessionreplay

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import androidx.annotation.VisibleForTesting
import com.amplitude.AddedNode
import com.amplitude.AttributeMutation
import com.amplitude.BandwidthThrottler
import com.amplitude.ComposeDetector
import com.amplitude.ConsolePayload
import com.amplitude.ConsolePluginData
import com.amplitude.ConsolePluginEvent
import com.amplitude.Debouncer
import com.amplitude.ElementNode
import com.amplitude.FlutterViewManager
import com.amplitude.FullSnapshotEvent
import com.amplitude.ImagePayload
import com.amplitude.IncrementalSnapshotEvent
import com.amplitude.LogIdentifier
import com.amplitude.MemoryState
import com.amplitude.MetaEvent
import com.amplitude.MutationData
import com.amplitude.NodeIdGenerator
import com.amplitude.NodeTransformer
import com.amplitude.Packer
import com.amplitude.RecordedStatsEvent
import com.amplitude.RemovedNode
import com.amplitude.ReplayEvent
import com.amplitude.ReplayState
import com.amplitude.ReplayStats
import com.amplitude.Sampler
import com.amplitude.SamplingStats
import com.amplitude.SessionReplayDispatchers
import com.amplitude.SessionReplayLogger
import com.amplitude.SessionReplayServer
import com.amplitude.SessionReplayStorage
import com.amplitude.Snapshot
import com.amplitude.SimpleUrlResponse
import com.amplitude.SnapshotTimingStats
import com.amplitude.StatsEvent
import com.amplitude.TextNode
import com.amplitude.TouchEventListener
import com.amplitude.TreeDiffer
import com.amplitude.UnmeteredConnectivityChecker
import com.amplitude.UnmeteredNetworkListener
import com.amplitude.UploadAction
import com.amplitude.UploadMessage
import com.amplitude.UploadPipeline
import com.amplitude.ViewCache
import com.amplitude.ViewNode
import com.amplitude.WebViewManager
import com.amplitude.WindowListeners
import com.amplitude.android.sessionreplay.config.ConfigManager
import com.amplitude.android.sessionreplay.config.PrivacyConfig
import com.amplitude.android.sessionreplay.config.RecordLogLevel
import com.amplitude.android.sessionreplay.config.RecordLogOptions
import com.amplitude.android.sessionreplay.config.RemoteConfigServer
import com.amplitude.android.sessionreplay.config.SamplingConfig
import com.amplitude.android.sessionreplay.config.SessionReplayConfig
import com.amplitude.android.sessionreplay.internal.InternalOptions
import com.amplitude.common.Logger
import com.amplitude.core.ServerZone
import com.google.gson.Gson
import com.google.gson.JsonParser
import curtains.Curtains
import curtains.OnRootViewsChangedListener
import curtains.TouchEventInterceptor
import curtains.onDecorViewReady
import curtains.phoneWindow
import curtains.touchEventInterceptors
import curtains.windowAttachCount
import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

abstract class SessionReplayController(
    private val apiKey: String,
    private val context: Context,
    private var deviceId: String,
    private var sessionId: Long,
    private var optOut: Boolean,
    private var sampleRate: Number,
    var logger: Logger?,
    configCacheEnabled: Boolean,
    private var serverZone: ServerZone,
    private var serverUrl: String?,
    bandwidthLimit: Int?,
    storageLimitMb: Int?,
    internal val internalOptions: InternalOptions,
    privacyConfig: PrivacyConfig,
    private val library: String,
    private val autoStart: Boolean,
    val uiChangeCallback: (() -> Unit)?,
    private val recordLogOptions: RecordLogOptions,
) : Application.ActivityLifecycleCallbacks, ComponentCallbacks2, CoroutineScope {
    /**
     * Written and read on the background executor inside recordLog, and marked volatile because a
     * different thread may be running that task.
     */
    @Volatile
    private var lastLogIdentifier: LogIdentifier? = null
    /**
     * Set only by updateLowMemoryState. Once true, shouldRecord() returns false and onTrimMemory
     * stops re-checking, until a session or device change finds memory is no longer low.
     */
    private var lowMemoryMode = false

    // Coroutine scope is tied to SessionReplay.
    // As long as SessionReplay is valid, its scope will be valid, and when it is released,
    // its scope is cancelled.
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main

    /**
     * Dispatchers bound to this scope; storage cleanup, health checks and the upload pipeline
     * launch through it, so cancelling this scope stops them too.
     */
    private val sessionReplayDispatchers = SessionReplayDispatchers(this)

    /**
     * Falls back to 10_000_000 bytes when no limit is passed; the throttler gets this value and
     * only applies it while the network is metered.
     */
    private val bandwidthLimitBytes = bandwidthLimit ?: 10_000_000

    /**
     * Takes the larger of a fixed floor and the configured megabytes, with 100 MB when none is
     * given. For example, 50 MB gives 50_000_000, so the floor 94_371_840 wins; 200 MB gives
     * 200_000_000.
     */
    internal var storageLimitBytes: Long = maxOf(94_371_840L, (storageLimitMb ?: 100) * 1_000_000L)

    /**
     * Remote sampling config can turn this off; shouldRecord() and flush() both check it.
     */
    @VisibleForTesting
    internal var captureEnabled = true

    /**
     * Image ids whose CSS has already been written since the last full snapshot, so each image's
     * CSS is emitted once per full-snapshot period. Only the background executor touches it.
     */
    private val existingImageIdentifiers: MutableList<String> = mutableListOf()
    /**
     * Built from the constructor's deviceId and sessionId, rebuilt in init and again on every
     * session or device change.
     */
    private var sessionReplayId = buildSessionReplayId()
    internal val sessionReplayLogger = SessionReplayLogger(logger)
    private val debouncer = Debouncer(this, sessionReplayLogger)

    private val viewCache = ViewCache(privacyConfig, sessionReplayLogger)
    /**
     * A single thread, so snapshot processing, event writes, log records and stats all run one at
     * a time and in the order they were submitted.
     */
    internal val backgroundProcessor: ScheduledExecutorService by lazy {
        Executors.newSingleThreadScheduledExecutor()
    }
    /**
     * Events from web views go through the same shouldRecord() gate and background queue as native
     * snapshots.
     */
    private val webViewManager = WebViewManager(
        { events: List<ReplayEvent> -> storeEventsForSessionInBackgroundQueue(events) },
        this,
        context,
        sessionReplayLogger,
    )
    private val flutterViewManager = FlutterViewManager(
        { events: List<ReplayEvent> -> storeEventsForSessionInBackgroundQueue(events) },
        this,
        sessionReplayLogger,
    )
    private val gson: Gson = Gson()
    private val prettyGson: Gson = Gson().newBuilder().setPrettyPrinting().create()
    /**
     * Holds the attached decor views, their listeners, the last processed tree, its screen size
     * and whether a full snapshot has been written for the current session.
     */
    internal val replayState = ReplayState()
    /**
     * One counter shared by meta, full, incremental, stats and console events, so each written
     * event gets a distinct, increasing sequence value.
     */
    internal val snapshotSequence = AtomicLong()
    private val recordLogCount: AtomicInteger = AtomicInteger(0)
    private val snapshot =
        Snapshot(
            sessionReplayLogger,
            viewCache,
            webViewManager,
            flutterViewManager,
        )

    private val packer = Packer()

    /**
     * The serializer is chosen once at construction: the packer when packing is on, otherwise
     * plain Gson JSON.
     */
    internal val packFn: (ReplayEvent) -> String = if (internalOptions.pack) {
        { event: ReplayEvent -> packer.pack(event) }
    } else {
        { event: ReplayEvent -> eventToJson(event) }
    }
    /**
     * Replaced whenever remote config brings a new sample rate, so shouldRecord() always uses the
     * latest rate.
     */
    private var sampler = Sampler(sampleRate)
    private val transformer = NodeTransformer()
    internal val storage =
        SessionReplayStorage(
            this,
            context,
            sessionReplayLogger,
        )
    private val bandwidthThrottler = BandwidthThrottler(
        bandwidthLimitBytes,
        storage,
        sessionReplayLogger,
    )
    private val uploadPipeline =
        UploadPipeline(
            this,
            storage,
            sessionReplayDispatchers,
            sessionReplayLogger,
            bandwidthThrottler,
        )
    private val sessionReplayServer = SessionReplayServer(sessionReplayLogger)
    private val touchEventListener = TouchEventListener(this)
    private val remoteConfigServer: RemoteConfigServer =
        RemoteConfigServer(
            serverZone = serverZone,
            sessionReplayLogger = sessionReplayLogger,
        )
    /**
     * Starts from the locally given privacy settings and sample rate with capture on; fetched
     * remote values arrive through applyConfigChange.
     */
    private val configManager =
        ConfigManager(
            apiKey = apiKey,
            optOut = optOut,
            configCacheEnabled = configCacheEnabled,
            initialConfig =
                SessionReplayConfig(
                    privacyConfig = privacyConfig,
                    samplingConfig = SamplingConfig(captureEnabled = true, sampleRate = sampleRate.toDouble()),
                ),
            remoteConfigServer = remoteConfigServer,
            storage = storage,
            dispatchers = sessionReplayDispatchers,
            sessionReplayLogger = sessionReplayLogger,
        )

    /**
     * The cast requires the context passed in to be the Application itself; any other Context type
     * throws at construction.
     */
    private val application = WeakReference(context as Application)

    private val onRootViewsChangedListener =
        OnRootViewsChangedListener { view, added ->
            onRootViewChanged(view, added)
        }
    /**
     * Lazy so the window service is looked up only when the first snapshot measures the screen.
     */
    private val windowManager: WindowManager by lazy {
        context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }

    /**
     * The mutex serializes start() and stop(); the atomic flag makes repeated calls of either one
     * do nothing.
     */
    private val startMutex = Mutex()
    private val isStarted = AtomicBoolean(false)

    private var unmeteredConnectivityChecker: UnmeteredConnectivityChecker
    private lateinit var unmeteredNetworkListener: UnmeteredNetworkListener

    /**
     * Runs after every property above has been initialized in declaration order, so storage, the
     * pipeline and the config manager all exist before they are used here.
     */
    init {
        sessionReplayId = buildSessionReplayId()
        unmeteredConnectivityChecker = UnmeteredConnectivityChecker(context, sessionReplayLogger)
        // Throttling is on only while the current network is metered, and the listener below keeps
        // this flag in step with later network changes.
        bandwidthThrottler.enabled = !unmeteredConnectivityChecker.isUnmetered()
        unmeteredNetworkListener = UnmeteredNetworkListener(context, sessionReplayLogger)
        unmeteredNetworkListener.onUnmeteredChanged = { isUnmetered ->
            bandwidthThrottler.enabled = !isUnmetered
        }
        // Each fetch result goes through applyConfigChange, which may change masking, the sample
        // rate or whether capture is enabled.
        configManager.fetchRemoteConfig(context, library) { oldConfig, newConfig ->
            applyConfigChange(oldConfig, newConfig)
        }
        sessionReplayDispatchers.launch {
            storage.cleanupStorage()
        }
        sessionReplayDispatchers.launch {
            storage.checkStorageHealth()
        }
        // The pipeline runs from construction even if recording never starts, so stored events
        // from earlier runs can still be sent.
        uploadPipeline.start()
        if (autoStart) {
            start()
        }
        // Records stats once, one second after construction; schedule on this executor does not
        // repeat.
        scheduleStatsRecording()
    }

    /**
     * Checks run in order: started, not in low-memory mode, capture enabled, not opted out, then
     * sampled. The first failing check returns false. A session id of 0 or below always returns
     * false, and is logged as an error unless the user has opted out.
     */
    fun shouldRecord(): Boolean {
        if (!isStarted.get()) {
            sessionReplayLogger.logDebugLazy { "Not recording: session replay is not started" }
            return false
        }
        if (lowMemoryMode) {
            sessionReplayLogger.logDebugLazy { "Not recording: low memory mode is active (session $sessionId)" }
            return false
        }
        if (!captureEnabled) {
            sessionReplayLogger.logDebugLazy { "Not recording: capture is disabled (session $sessionId)" }
            return false
        }
        if (optOut) {
            // only log this message once a sessionId has been set
            if (sessionId > 0) {
                sessionReplayLogger.logDebugLazy { "Not recording: opted out (session $sessionId)" }
            }
            return false
        }
        if (sessionId > 0) {
            // The sampler decides from the session id alone, so one session gets the same answer
            // on every call.
            val sampled = sampler.shouldSample(sessionId)
            if (!sampled) {
                sessionReplayLogger.logDebugLazy { "Not recording: session $sessionId not sampled at rate $sampleRate" }
            }
            return sampled
        } else {
            sessionReplayLogger.logErrorLazy { "Not recording: no session id set" }
            return false
        }
    }

    fun getDeviceId(): String {
        return deviceId
    }

    fun getSessionId(): Long {
        return sessionId
    }

    fun setServerUrl(serverUrl: String) {
        this.serverUrl = serverUrl
    }

    fun setSessionId(sessionId: Long) {
        setSessionAndDeviceId(sessionId = sessionId)
    }

    fun setDeviceId(deviceId: String) {
        setSessionAndDeviceId(deviceId = deviceId)
    }

    /**
     * Only values that differ from the current ones count as changes. Calling setSessionId(7)
     * while the session is already 7 does nothing; any real change resets recording state for the
     * new id pair.
     */
    fun setSessionAndDeviceId(
        sessionId: Long? = null,
        deviceId: String? = null,
    ) {
        val newSessionId = sessionId?.takeIf { it != this.sessionId }
        if (newSessionId != null) {
            this.sessionId = newSessionId
        }
        val newDeviceId = deviceId?.takeIf { it != this.deviceId }
        if (newDeviceId != null) {
            this.deviceId = newDeviceId
        }
        if (newSessionId != null || newDeviceId != null) {
            // Low-memory mode is left only here, after a fresh memory check finds memory is no
            // longer low.
            if (lowMemoryMode) {
                updateLowMemoryState()
                if (!lowMemoryMode) {
                    sessionReplayLogger.logInfoLazy { "Exiting low memory mode" }
                }
            }
            // Pending web and Flutter events are flushed before the ids change further, so they
            // stay with the session they were captured in.
            webViewManager.flush()
            flutterViewManager.flush()
            configManager.fetchRemoteConfig(context, library) { oldConfig, newConfig ->
                applyConfigChange(oldConfig, newConfig)
            }
            sessionReplayDispatchers.launch {
                storage.cleanupStorage()
            }
            sessionReplayId = buildSessionReplayId()
            // The new session's recording opens with a full snapshot of the screen as it is now,
            // since a diff against the old session's tree cannot be replayed on its own.
            synchronized(replayState) {
                replayState.hasSnapshot = false
            }
            scheduleDebouncedSnapshot()
            sessionReplayDispatchers.launch {
                webViewManager.completeCapture(
                    storageProvider = { storage },
                    sendEventFromWebView = { events ->
                        storeEventsForSessionInBackgroundQueue(events)
                    },
                )
            }
        }
    }

    /**
     * Returns an empty map whenever shouldRecord() is false, so events are tagged with the replay
     * id only for sessions that are actually being recorded.
     */
    fun getSessionReplayProperties(): Map<String, Any> {
        return buildMap {
            if (shouldRecord()) {
                put(
                    key = AMPLITUDE_SR_ID,
                    value = sessionReplayId,
                )
            }
        }
    }

    private fun buildSessionReplayId(): String {
        return "$deviceId/$sessionId"
    }

    private fun eventToJson(event: ReplayEvent): String {
        return gson.toJson(event)
    }

    /**
     * An explicit serverUrl wins. Otherwise the base comes from a system property, with a
     * zone-specific default, and the tracking path is appended to it.
     */
    private fun getServerUrl(serverZone: ServerZone): String {
        serverUrl?.let { return it }
        return if (serverZone == ServerZone.EU) {
            System.getProperty("amplitude.url", "https://api-sr.eu.amplitude.com") + "/sessions/v2/track"
        } else {
            System.getProperty("amplitude.url", "https://api-sr.amplitude.com") + "/sessions/v2/track"
        }
    }

    /**
     * Uploads one stored file; its name, "replay-sequence-<session>-<sequence>", gives the session
     * and sequence number of the upload. Each stored entry is JSON: an event, or a packed event as
     * a string.
     */
    internal fun buildRequest(
        entries: List<String>,
        fileName: String,
    ): SimpleUrlResponse {
        // Splits at the last hyphen. For example, "replay-sequence-42-7" becomes "42-7", giving
        // session 42 and sequence 7; a negative session such as "-5-3" still yields session -5 and
        // sequence 3.
        val sessionAndSequence = fileName.removePrefix("replay-sequence-")
        return sessionReplayServer.buildRequest(
            getServerUrl(serverZone),
            apiKey,
            deviceId,
            sessionAndSequence.substringBeforeLast('-').toLong(),
            sessionAndSequence.substringAfterLast('-').toInt(),
            entries.mapTo(ArrayList()) { JsonParser.parseString(it) },
            context.packageName,
            library,
            sampleRate,
        )
    }

    /**
     * shouldRecord() is checked when the events are queued, not when they are written; events
     * queued before a stop are still written.
     */
    fun storeEventsForSessionInBackgroundQueue(events: List<ReplayEvent>) {
        if (shouldRecord()) {
            backgroundProcessor.submit {
                writeEvents(events)
            }
        }
    }

    /**
     * Builds one set of pre-draw, layout and touch listeners per decor view. All three schedule a
     * debounced snapshot, so bursts of UI changes collapse into one capture.
     */
    private fun attachWindowListeners(
        decorRoot: View,
        window: Window,
    ) {
        sessionReplayLogger.logDebugLazy { "Attaching listeners to $decorRoot" }
        val onPreDrawListener =
            ViewTreeObserver.OnPreDrawListener {
                scheduleDebouncedSnapshot()
                // Returning true lets the draw go ahead; the listener only observes.
                true
            }
        val onGlobalLayoutListener =
            ViewTreeObserver.OnGlobalLayoutListener {
                scheduleDebouncedSnapshot()
            }
        val touchEventInterceptor =
            TouchEventInterceptor { motionEvent, dispatch ->
                scheduleDebouncedSnapshot()
                touchEventListener.onTouchEvent(motionEvent)
                // The event has to be passed on, or the window would swallow the touch.
                dispatch(motionEvent)
            }
        val listener =
            WindowListeners(
                onPreDrawListener,
                onGlobalLayoutListener,
                touchEventInterceptor,
                window,
            )

        // The listeners map is keyed by the decor view, so a second call for the same view
        // registers nothing. The listener built above is then simply discarded.
        with(replayState) {
            if (!attachedViews.contains(decorRoot)) {
                attachedViews.add(decorRoot)
            }
            if (!listeners.containsKey(decorRoot)) {
                listeners[decorRoot] = listener
                decorRoot.viewTreeObserver.addOnPreDrawListener(onPreDrawListener)
                decorRoot.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
                window.touchEventInterceptors.add(touchEventInterceptor)
            }
        }
    }

    /**
     * Called by Curtains when a root view is added or removed; it attaches listeners to new
     * windows and drops state for removed ones.
     */
    private fun onRootViewChanged(
        view: View,
        attached: Boolean,
    ) {
        if (attached) {
            val phoneWindow = view.phoneWindow ?: return
            // A count of 0 means the view has not been attached yet and its decor view may not
            // exist, so attaching waits for the decor-ready callback.
            if (view.windowAttachCount == 0) {
                // This listener is automatically removed when called.
                phoneWindow.onDecorViewReady { decorView ->
                    attachWindowListeners(decorView, phoneWindow)
                }
                return
            }
            val decorView = phoneWindow.peekDecorView()
            if (decorView != null) {
                attachWindowListeners(decorView, phoneWindow)
            }
        } else {
            // Removal goes through replayState.removeView, which also owns the listeners stored
            // for that decor view.
            val phoneWindow = view.phoneWindow ?: return
            val decorView = phoneWindow.peekDecorView()
            if (decorView != null) {
                sessionReplayLogger.logDebugLazy { "Root view detached: $decorView" }
                replayState.removeView(decorView)
            }
        }
    }

    /**
     * Registers for future root views first, then attaches to the roots that already exist, so
     * windows opened before start() are recorded too. Any failure is reported to Diagnostics and
     * logged rather than thrown to the caller.
     */
    private fun attachAllListeners() {
        try {
            unmeteredNetworkListener.startListening()
            // We have to observe when view is added or removed.
            Curtains.onRootViewsChangedListeners.add(onRootViewsChangedListener)
            for (view in Curtains.rootViews) {
                val phoneWindow = view.phoneWindow ?: continue
                if (view.windowAttachCount == 0) {
                    phoneWindow.onDecorViewReady { decorView ->
                        attachWindowListeners(decorView, phoneWindow)
                    }
                    continue
                }
                val decorView = phoneWindow.peekDecorView()
                if (decorView != null) {
                    attachWindowListeners(decorView, phoneWindow)
                }
            }
            application.get()?.registerActivityLifecycleCallbacks(this)
            application.get()?.registerComponentCallbacks(this)
        } catch (t: Throwable) {
            Diagnostics.trackError(t, "startup")
            sessionReplayLogger.logErrorLazy { "Failed to attach listeners: ${t.message}" }
        }
    }

    /**
     * Main.immediate runs the body at once when already on the main thread and posts it otherwise.
     * Window listeners are therefore always attached on the main thread.
     */
    fun start() {
        launch(context = Dispatchers.Main.immediate) {
            startMutex.withLock {
                if (isStarted.getAndSet(true)) {
                    return@launch
                }
                attachAllListeners()
            }
        }
    }

    /**
     * Mirror of start(): getAndSet(false) returns false when the controller was never started or
     * is already stopped, and detaching is then skipped.
     */
    fun stop() {
        launch(context = Dispatchers.Main.immediate) {
            startMutex.withLock {
                if (!isStarted.getAndSet(false)) {
                    return@launch
                }
                detachListeners()
            }
        }
    }

    fun shutdown() {
        sessionReplayLogger.debug("shutdown")
        // Unlike stop, shutdown detaches straight away on the calling thread, closes the upload
        // channels, stops the background processor and then cancels this scope, so the instance
        // cannot be restarted.
        detachListeners()
        uploadPipeline.uploadChannel.cancel()
        uploadPipeline.eventChannel.cancel()
        uploadPipeline.isRunning = false
        viewCache.clear()
        backgroundProcessor.shutdown()
        cancel()
    }

    /**
     * Reads view state and window metrics, then hands the tree to the background thread. If any
     * root view fails to convert, the whole capture is dropped and another debounced capture is
     * scheduled instead of writing a partial tree.
     */
    private fun captureSnapshot() {
        if (!shouldRecord()) {
            return
        }

        val startedAt = System.currentTimeMillis()
        val screenSize = Point()
        // API 30 and above report window bounds; older versions use the display's real size, which
        // includes system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val bounds = windowManager.currentWindowMetrics.bounds
            screenSize.x = bounds.width()
            screenSize.y = bounds.height()
        } else {
            windowManager.defaultDisplay.getRealSize(screenSize)
        }
        // Keeps only attached, visible roots with a non-zero size and an alpha of at least 0.001.
        // A root with alpha 0.0005, or one that is 0 pixels wide, is left out of the capture.
        val rootViews =
            replayState.attachedViews.filter { view ->
                view.isAttachedToWindow &&
                    view.visibility == View.VISIBLE &&
                    view.width > 0 &&
                    view.height > 0 &&
                    view.alpha >= 0.001 &&
                    view !is ViewStub
            }
        val rootNodes =
            rootViews.map {
                snapshot.create(it)
            }
        val error = rootNodes.find { it.isFailure }
        if (error != null) {
            val duration = System.currentTimeMillis() - startedAt
            sessionReplayLogger.logErrorLazy { "Snapshot failed after ${duration}ms: $error" }
            scheduleDebouncedSnapshot()
            return
        }
        // This timestamp, taken at the end of the capture, is what processSnapshot later uses to
        // judge whether the tree is stale.
        val timestamp = System.currentTimeMillis()
        val width = screenSize.x
        val height = screenSize.y
        // Every captured root is reparented under one synthetic root with the fallback id, so
        // several windows form a single tree sized to the screen.
        val rootId = ElementNode.fallbackId
        val childNodes = rootNodes.mapNotNull { it.getOrNull() }.toMutableList()
        childNodes.forEach { node ->
            node.parentId = ElementNode.fallbackId
        }
        val root =
            ViewNode(
                index = rootId,
                viewClassName = SR_ROOT,
                positionX = 0,
                positionY = 0,
                width = width,
                height = height,
                childNodes = childNodes,
            )
        val elapsed = System.currentTimeMillis() - startedAt
        SnapshotTimingStats.recordFromMain(elapsed)
        sessionReplayLogger.logDebugLazy { "Snapshot captured in ${elapsed}ms" }
        backgroundProcessor.submit {
            submitSnapshot(root, timestamp, screenSize)
        }
    }

    /**
     * Catches everything so a failing snapshot cannot end the task with an unreported exception;
     * the error goes to Diagnostics and the log.
     */
    private fun submitSnapshot(
        root: ViewNode,
        timestamp: Long,
        screenSize: Point,
    ) {
        try {
            processSnapshot(
                timestamp = timestamp,
                screenSize = screenSize,
                root = root,
            )
        } catch (t: Throwable) {
            Diagnostics.trackError(t, "submitSnapshot")
            sessionReplayLogger.logErrorWithStack(t) { "Failed to submit snapshot" }
        }
    }

    /**
     * Drops trees older than 500 ms by the time this thread reaches them. For example, a tree
     * stamped at 1000 and processed at 1600 is 600 ms old and is dropped. A dropped tree does not
     * replace lastRoot, so the next diff is taken against the older tree.
     */
    private fun processSnapshot(
        timestamp: Long,
        screenSize: Point,
        root: ViewNode,
    ) {
        val elapsed = System.currentTimeMillis() - timestamp
        sessionReplayLogger.logDebugLazy { "Snapshot processing delay: ${elapsed}ms" }
        if (elapsed > 500) {
            sessionReplayLogger.logDebugLazy { "Dropping stale snapshot (${elapsed}ms old)" }
            return
        }
        // Image data is resolved here on the worker thread, before diffing, so both trees compare
        // their resolved images.
        attachNodeCache(root)
        SnapshotTimingStats.processFromWorker(root)

        // An incremental diff needs a previous tree, a full snapshot already written for this
        // session and the same screen size. A rotation that changes 1080x2400 to 2400x1080, for
        // example, forces a full snapshot.
        if (
            replayState.lastRoot != null &&
            replayState.hasSnapshot &&
            replayState.lastScreenSize == screenSize
        ) {
            replayState.lastRoot?.let { previous ->
                val records = mutableListOf<ImagePayload>()
                sessionReplayLogger.logDebugLazy { "Computing incremental snapshot" }
                val diff =
                    TreeDiffer.diffTrees(
                        listOf(previous),
                        listOf(root),
                    )
                val add = diff.first
                val remove = diff.second
                val update = diff.third

                if (add.isEmpty() && remove.isEmpty() && update.isEmpty()) {
                    sessionReplayLogger.logDebugLazy { "No changes since last snapshot" }
                } else {
                    // When transform is on, added nodes are converted and any images they hold are
                    // collected into records. Nodes without a parent id are attached under the
                    // body element's id.
                    val nodesToAdd =
                        add.map { node ->
                            val generatedNode =
                                if (internalOptions.transform) {
                                    transformer.buildNode(
                                        node,
                                        records,
                                        false,
                                    )
                                } else {
                                    node
                                }
                            AddedNode(
                                generatedNode,
                                node.parentId ?: ElementNode.idCounter,
                                node.nextId,
                            )
                        }

                    val removes =
                        remove.map {
                            RemovedNode(it.id, it.parentId)
                        }

                    // Attribute updates always go through the transformer, whatever the transform
                    // option says.
                    val updates =
                        update.map { update ->
                            AttributeMutation(
                                update.second.id,
                                transformer.buildAttributes(update.second, records),
                            )
                        }

                    // New images get their CSS as a text node under parent id 1, the style element
                    // of the full snapshot. Ids already in existingImageIdentifiers are skipped,
                    // so each image's CSS is sent once.
                    val nodesForMutation =
                        records.mapNotNull {
                            if (!existingImageIdentifiers.contains(it.imageId)) {
                                existingImageIdentifiers.add(it.imageId)
                                val id = NodeIdGenerator.nextId()
                                val css = NodeTransformer.buildImageCss(it.image, it.imageId)
                                AddedNode(TextNode(css, id), 1, null)
                            } else {
                                null
                            }
                        }

                    val mutations = nodesToAdd + nodesForMutation
                    val diffEvent =
                        MutationData(
                            mutations,
                            removes,
                            updates,
                        )
                    val incrementalSnapshot =
                        IncrementalSnapshotEvent(
                            diffEvent,
                            timestamp,
                            snapshotSequence.incrementAndGet(),
                        )

                    if (internalOptions.logPayloads && internalOptions.pack) {
                        logger?.debug(prettyGson.toJson(incrementalSnapshot))
                    }

                    writeEvents(listOf(incrementalSnapshot))
                }
            }
        } else {
            processFullSnapshot(timestamp, screenSize, root)
        }
        // Updated even when nothing changed, so the next diff compares against the latest tree.
        replayState.lastRoot = root
    }

    /**
     * Writes a meta event and a full snapshot as a pair, with consecutive sequence numbers. If the
     * counter is at 4, the meta event gets 5 and the snapshot gets 6.
     */
    private fun processFullSnapshot(
        timestamp: Long,
        screenSize: Point,
        root: ViewNode,
    ) {
        sessionReplayLogger.logDebugLazy { "Creating full snapshot" }
        val width = screenSize.x
        val height = screenSize.y
        val href = "android://${context.packageName}"
        val sequence = snapshotSequence.incrementAndGet()
        val metaData =
            MetaEvent(
                width,
                height,
                timestamp,
                href,
                sequence,
            )
        sessionReplayLogger.logDebugLazy { "Meta event: ${gson.toJson(metaData)}" }
        // Clearing here starts a new image period: the full snapshot carries CSS for every image
        // it holds, and later incremental snapshots add only images not seen since.
        existingImageIdentifiers.clear()
        val nodeImagePayloads = mutableListOf<ImagePayload>()
        val node =
            transformer.buildNode(
                root,
                nodeImagePayloads,
                true,
            )

        // css
        val cssImagePayloads =
            nodeImagePayloads.mapNotNull {
                if (!existingImageIdentifiers.contains(it.imageId)) {
                    existingImageIdentifiers.add(it.imageId)
                    NodeTransformer.buildImageCss(it.image, it.imageId)
                } else {
                    null
                }
            }
        val css = cssImagePayloads.joinToString(separator = "\n")

        // Without transform, the raw tree is sent. With it, the tree is wrapped in html, head,
        // style and body; the style element's fixed id 1 and the body's idCounter id are what
        // incremental mutations later target.
        val newNode =
            if (!internalOptions.transform) {
                root
            } else {
                val cssNode = TextNode(css, NodeIdGenerator.nextId())
                val style =
                    ElementNode(1, "style", emptyMap(), listOf(cssNode))
                val head = ElementNode(NodeIdGenerator.nextId(), "head", emptyMap(), listOf(style))
                val body = ElementNode(ElementNode.idCounter, "body", emptyMap(), listOf(node))
                ElementNode(NodeIdGenerator.nextId(), "html", emptyMap(), listOf(head, body))
            }
        val newFullSnapshot =
            FullSnapshotEvent(
                newNode,
                timestamp,
                snapshotSequence.incrementAndGet(),
                NodeIdGenerator.nextId(),
            )
        if (internalOptions.logPayloads && internalOptions.pack) {
            logger?.debug(prettyGson.toJson(newFullSnapshot))
        }

        // The session-change code clears hasSnapshot under the same lock, so that reset and this
        // write with its flag update never interleave.
        synchronized(replayState) {
            writeEvents(listOf(metaData, newFullSnapshot))
            replayState.hasSnapshot = true
            replayState.lastScreenSize = screenSize
        }
    }

    /**
     * Removes the network listener, the root-view listener, every decor view's listeners and the
     * lifecycle callbacks. Errors are reported to Diagnostics and not rethrown.
     */
    @VisibleForTesting
    internal fun detachListeners() {
        try {
            if (this::unmeteredNetworkListener.isInitialized) {
                unmeteredNetworkListener.stopListening()
            }
            Curtains.onRootViewsChangedListeners.remove(onRootViewsChangedListener)
            // Iterates over a copy so removeView may change attachedViews during the loop.
            for (view in replayState.attachedViews.toList()) {
                replayState.removeView(view)
            }
            application.get()?.unregisterComponentCallbacks(this)
            application.get()?.unregisterActivityLifecycleCallbacks(this)
        } catch (t: Throwable) {
            Diagnostics.trackError(t, "detach all listeners")
        }
    }

    /**
     * Resolves images depth first, parent before children, across the whole tree.
     */
    private fun attachNodeCache(node: ViewNode) {
        node.resolveBase64Image(viewCache, sessionReplayLogger)
        for (child in node.childNodes) {
            attachNodeCache(child)
        }
    }

    /**
     * Reads the system's low-memory flag. When the ActivityManager can't be obtained, the state is
     * UNKNOWN and the current mode is kept, so a missing service neither enters nor leaves
     * low-memory mode.
     */
    private fun updateLowMemoryState() {
        val manager = application.get()?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        val state =
            if (manager == null) {
                MemoryState.UNKNOWN
            } else {
                val info = ActivityManager.MemoryInfo()
                manager.getMemoryInfo(info)
                if (info.lowMemory) MemoryState.LOW else MemoryState.OK
            }
        lowMemoryMode =
            when (state) {
                MemoryState.LOW -> true
                MemoryState.OK -> false
                MemoryState.UNKNOWN -> lowMemoryMode
            }
    }

    private fun scheduleDebouncedSnapshot() {
        debouncer.debounce { captureSnapshot() }
    }

    @VisibleForTesting
    fun logViewHierarchy(rootView: View) {
        fun traverseViewHierarchy(
            view: View,
            level: Int = 0,
        ): String {
            val viewInfo =
                "${"|  ".repeat(level)}- ${view.javaClass.simpleName} (id: ${view.id}, visible: ${view.visibility == View.VISIBLE})"
            val childrenInfo =
                if (view is ViewGroup) {
                    (0 until view.childCount).joinToString(separator = "\n") { index ->
                        traverseViewHierarchy(view.getChildAt(index), level + 1)
                    }
                } else {
                    ""
                }
            // Dropping the empty string keeps a view with no children from leaving a trailing
            // newline.
            return listOf(viewInfo, childrenInfo)
                .filter { it.isNotEmpty() }
                .joinToString("\n")
        }

        val logMessage = traverseViewHierarchy(rootView)

        sessionReplayLogger.logDebugLazy { logMessage }
    }

    /**
     * Same layout for captured nodes, except that non-root levels get a "|-- " marker: depth 1
     * prints "|-- - ", depth 2 "|  |-- - ".
     */
    fun logRRMobileViewNodeHierarchy(rootNode: ViewNode) {
        fun traverseNode(
            node: ViewNode,
            level: Int = 0,
        ): String {
            val prefix = if (level > 0) "|  ".repeat(level - 1) + "|-- " else ""

            val basicInfo = "$prefix- ${node.viewClassName} (id: ${node.index}, width: ${node.width}, height: ${node.height})"
            val childrenInfo =
                node.childNodes.joinToString(separator = "\n") {
                    traverseNode(
                        node = it,
                        level = level + 1,
                    )
                }
            return listOf(basicInfo, childrenInfo)
                .filter { it.isNotEmpty() }
                .joinToString("\n")
        }

        val logMessage = traverseNode(rootNode)
        sessionReplayLogger.logDebugLazy { logMessage }
    }

    /**
     * Checks opt-out and capture-enabled but not whether recording has started, so stored events
     * can be flushed while stopped.
     */
    fun flush() {
        if (optOut || !captureEnabled) {
            return
        }
        backgroundProcessor.submit {
            uploadReplayEvents()
        }
    }

    /**
     * Writes events to the pipeline one by one in list order, on whichever thread calls it.
     */
    internal fun writeEvents(events: List<ReplayEvent>) {
        for (event in events) {
            uploadPipeline.write(event)
        }
    }

    /**
     * Gathers memory, storage, sampling, queue and upload figures for one stats event. A storage
     * limit of 0 or below gives 0 percent rather than dividing by zero.
     */
    private fun collectStats(): ReplayStats {
        val runtime = Runtime.getRuntime()
        val totalMem = runtime.maxMemory()
        // Available memory is the heap ceiling minus the heap in use. For example, a 256 MB max
        // with 100 MB allocated and 40 MB free leaves 196 MB.
        val availableMem = runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory())
        val storageBytes = storage.calculateSize()
        val percentUsed =
            if (storageLimitBytes > 0) {
                // For example, 25_000_000 bytes stored under a 100_000_000-byte limit gives 25.0
                // percent.
                storageBytes.toDouble() / storageLimitBytes * 100.0
            } else {
                0.0
            }
        val samplingStats =
            SamplingStats(
                sampleRate.toDouble(),
                viewCache.privacyConfig.maskLevel?.name ?: "unknown",
                lowMemoryMode,
                storageLimitBytes,
                bandwidthThrottler.uploadLimitBytes,
            )
        val composeAvailable = ComposeDetector()
        var queuedChunks = 0L
        // Counts stored entries across every file; a file that reads back as null adds 0.
        for (sessionKey in storage.listFileNames()) {
            queuedChunks += storage.readEntries(sessionKey)?.size ?: 0
        }
        // A timestamp of 0 means nothing has been uploaded yet and is reported as null.
        val lastUploadTimestamp = uploadPipeline.lastUploadTimestamp.get().takeIf { it > 0 }
        val failedUploadCount = uploadPipeline.failedUploadCount.get()
        val lastError = Diagnostics.lastError
        val throttling = bandwidthThrottler.isThrottling()
        val bytesSentToday = bandwidthThrottler.bytesSentToday
        return ReplayStats(
            library,
            Build.VERSION.SDK_INT,
            composeAvailable,
            samplingStats,
            storageBytes,
            percentUsed,
            totalMem,
            availableMem,
            queuedChunks,
            lastUploadTimestamp,
            failedUploadCount,
            lastError,
            throttling,
            bytesSentToday,
        )
    }

    override fun onLowMemory() {
        // no-op
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // no-op
    }

    /**
     * Only levels at or above RUNNING_CRITICAL trigger a memory check. Once low-memory mode is on,
     * later calls return at once, and leaving the mode happens only in setSessionAndDeviceId.
     */
    override fun onTrimMemory(level: Int) {
        if (lowMemoryMode) {
            return
        }
        if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            updateLowMemoryState()
            if (lowMemoryMode) {
                sessionReplayLogger.logInfoLazy { "Entering low memory mode" }
                // The cache trim runs on the background thread, in order with snapshot processing.
                backgroundProcessor.submit { trimViewCache() }
            }
        }
    }

    /**
     * Passes -1 as the target size, the same trim applied after a mask-level change.
     */
    private fun trimViewCache() {
        viewCache.cache.trimToSize(-1)
    }

    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?,
    ) {
        // no-op
    }

    override fun onActivityStarted(activity: Activity) {
        // no-op
    }

    override fun onActivityResumed(activity: Activity) {
        // no-op
    }

    override fun onActivityPaused(activity: Activity) {
        // no-op
    }

    override fun onActivityStopped(activity: Activity) {
        // no-op
    }

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle,
    ) {
        // no-op
    }

    override fun onActivityDestroyed(activity: Activity) {
        // no-op
    }

    private fun scheduleStatsRecording() {
        backgroundProcessor.schedule(
            { recordStats() },
            1L,
            TimeUnit.SECONDS,
        )
    }

    /**
     * Failures are logged and swallowed, so one bad stats read does not end the executor task with
     * an error.
     */
    private fun recordStats() {
        try {
            val stats = collectStats()
            val payload = RecordedStatsEvent(payload = stats)
            val event =
                StatsEvent(
                    System.currentTimeMillis(),
                    snapshotSequence.incrementAndGet(),
                    payload,
                )
            writeEvents(listOf(event))
        } catch (t: Throwable) {
            sessionReplayLogger.logErrorWithStack(t) { "Failed to record stats" }
        }
    }

    /**
     * shouldRecord() is checked on the caller's thread. Counting, truncation and writing then
     * happen on the background thread, in submission order with snapshots.
     */
    fun recordLog(
        level: RecordLogLevel,
        message: String?,
        timestamp: Long = System.currentTimeMillis(),
    ) {
        if (!shouldRecord()) {
            return
        }
        backgroundProcessor.submit {
            // Reset counter if sessionId or deviceId changed
            val currentIdentifier = LogIdentifier(sessionId, deviceId)
            // The log count is per session and device pair; any change to either id starts a fresh
            // count at 0.
            if (lastLogIdentifier != currentIdentifier) {
                recordLogCount.set(0)
                lastLogIdentifier = currentIdentifier
            }

            // Check rate limit
            if (recordLogCount.getAndIncrement() >= recordLogOptions.logCountThreshold) {
                sessionReplayLogger.logDebugLazy {
                    "Log count threshold ${recordLogOptions.logCountThreshold} reached"
                }
                return@submit
            }

            // Messages longer than the limit are cut to that many characters, and a null message
            // is recorded as the text "null".
            val truncatedMessage =
                message?.take(
                    recordLogOptions.maxMessageLength,
                ) ?: "null"

            val recordLogEvent =
                ConsolePluginData(
                    CONSOLE_PLUGIN_NAME,
                    ConsolePayload(
                        level.rawValue,
                        listOf(truncatedMessage),
                    ),
                )

            val event =
                ConsolePluginEvent(
                    timestamp,
                    recordLogEvent,
                    snapshotSequence.incrementAndGet(),
                )

            writeEvents(listOf(event))
        }
    }

    /**
     * trySend does not wait, and its result is ignored, so a flush request that can't be queued is
     * not retried.
     */
    private fun uploadReplayEvents() {
        try {
            uploadPipeline.eventChannel.trySend(UploadMessage(UploadAction.FLUSH, null))
        } catch (t: Throwable) {
            Diagnostics.trackError(t, "uploadReplayEvents")
            sessionReplayLogger.logErrorWithStack(t) { "Failed to upload replay events" }
        }
    }

    /**
     * Swaps in the new privacy settings and trims the view cache, so views are not reused from a
     * cache filled under the old masking.
     */
    private fun applyPrivacyConfig(newConfig: SessionReplayConfig) {
        viewCache.updatePrivacyConfig(newConfig.privacyConfig!!)
        viewCache.cache.trimToSize(-1)
    }

    /**
     * Masking changes are applied on the background thread, and only when the mask level actually
     * differs. Sampling fields are applied at once, each only when the new config carries it.
     */
    @VisibleForTesting
    private fun applyConfigChange(
        oldConfig: SessionReplayConfig,
        newConfig: SessionReplayConfig,
    ) {
        newConfig.privacyConfig?.let { privacyConfig ->
            if (oldConfig.privacyConfig?.maskLevel != privacyConfig.maskLevel) {
                backgroundProcessor.submit {
                    applyPrivacyConfig(newConfig)
                }
            }
        }
        newConfig.samplingConfig?.let { samplingConfig ->
            samplingConfig.sampleRate?.let {
                // The rate and sampler are replaced together, so shouldRecord() logs the rate it
                // actually sampled with.
                sampleRate = it
                sampler = Sampler(it)
            }
            samplingConfig.captureEnabled?.let { captureEnabled = it }
        }
    }

    companion object {
        /**
         * Class name given to the synthetic root that holds all captured windows.
         */
        private const val SR_ROOT = "sr_root"
        private const val AMPLITUDE_SR_ID = "[Amplitude] Session Replay ID"
        /**
         * Plugin name written into each console log event by recordLog.
         */
        private const val CONSOLE_PLUGIN_NAME = "rrweb/console@1"
        internal const val DEBOUNCER_DELAY_MS = 100L
    }
}
