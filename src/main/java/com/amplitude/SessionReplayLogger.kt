package com.amplitude

import com.amplitude.common.Logger

/**
 * A logger that forwards to an optional delegate logger.
 */
class SessionReplayLogger : Logger {
    /**
     * When null, every call is dropped and isLoggable is always false.
     */
    internal val delegate: Logger?

    constructor(delegate: Logger?) {
        this.delegate = delegate
        // Point the statistics accumulator's logger to this logger instance.
        SnapshotTimingStats.logger = this
    }

    /**
     * With no delegate the mode reads as INFO and a set is discarded, so it is not remembered.
     */
    override var logMode: Logger.LogMode
        get() = delegate?.logMode ?: Logger.LogMode.INFO
        set(value) {
            if (delegate != null) {
                delegate.logMode = value
            }
        }

    /**
     * No mode check is made here, unlike the lazy variants; any filtering is left to the delegate.
     */
    override fun debug(message: String) {
        if (delegate != null) {
            delegate.debug(message)
        }
    }

    override fun error(message: String) {
        if (delegate != null) {
            delegate.error(message)
        }
    }

    override fun info(message: String) {
        if (delegate != null) {
            delegate.info(message)
        }
    }

    override fun warn(message: String) {
        if (delegate != null) {
            delegate.warn(message)
        }
    }

    /**
     * Logs a message at the DEBUG logging level. The message is
     * obtained by invoking the provided lambda block.
     */
    fun logDebugLazy(block: () -> String) {
        // The block is only evaluated when the message would be logged, so expensive messages cost
        // nothing otherwise.
        if (delegate != null && isLoggable(Logger.LogMode.DEBUG)) {
            delegate.debug(block())
        }
    }

    /**
     * Same rule as logDebugLazy at ERROR level: the block runs only when the message will be
     * logged.
     */
    fun logErrorLazy(block: () -> String) {
        if (delegate != null && isLoggable(Logger.LogMode.ERROR)) {
            delegate.error(block())
        }
    }

    fun logInfoLazy(block: () -> String) {
        if (delegate != null && isLoggable(Logger.LogMode.INFO)) {
            delegate.info(block())
        }
    }

    fun logWarnLazy(block: () -> String) {
        if (delegate != null && isLoggable(Logger.LogMode.WARN)) {
            delegate.warn(block())
        }
    }

    /**
     * Logs a message and its full stack trace to the error log. This is a
     * convenience method for logging caught exceptions. The message
     * is obtained by invoking the provided lambda block.
     */
    fun logErrorWithStack(throwable: Throwable, block: () -> String) {
        // This logs two separate error messages, and the block is evaluated only when ERROR is
        // loggable.
        if (delegate != null && isLoggable(Logger.LogMode.ERROR)) {
            delegate.error(block())
            // The message comes first so that the stack trace follows its context.
            delegate.error(throwable.stackTraceToString())
        }
    }

    /**
     * Returns `true` if a message at the given log
     * mode would be logged, `false` otherwise. This can be used
     * by callers to optimize performance when constructing
     * complex log messages.
     */
    fun isLoggable(logMode: Logger.LogMode): Boolean {
        // Modes are compared by enum order; a message logs when the current mode is at or below
        // its level.
        return delegate != null && delegate.logMode.compareTo(logMode) <= 0
    }

}
