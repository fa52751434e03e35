package com.amplitude

import com.amplitude.android.sessionreplay.SessionReplayController
import kotlinx.coroutines.Dispatchers

/**
 * Events queue through EventQueue on the main dispatcher.
 */
internal class EventSender(
    storeEvents: StoreEventsFunction,
    scope: SessionReplayController,
    private val logger: RecorderLogger
) : EventQueue(storeEvents, scope, Dispatchers.Main)
