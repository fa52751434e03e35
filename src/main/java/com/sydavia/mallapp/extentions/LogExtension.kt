package com.sydavia.mallapp.extentions

import android.util.Log
import com.sydavia.mallapp.BuildConfig

const val TAG = "Logger"
/**
 * Each %s prints a null tag or message as the text "null".
 */
const val FORMAT = "%s [ %s | %s ]"

// Returns "file:line" of the logging function's caller
fun getStackTrace(): String {
    return try {
        val stackTrace = Throwable().stackTrace
        // Frame 0 is getStackTrace and frame 1 the logging function; frame 2 is the caller, or the
        // function's $default frame when a default argument was used, and then frame 3 is.
        val element = if (stackTrace.size > 3) {
            stackTrace[if (stackTrace[2].methodName.endsWith("\$default")) 3 else 2]
        } else {
            // Shorter stacks fall back to the outermost frame; last() throws on an empty stack,
            // and the catch handles that.
            stackTrace.last()
        }
        "${element.fileName}:${element.lineNumber}"
    } catch (e: Exception) {
        "StackTrace Unavailable"
    }
}

fun debug(tag: String?, message: String? = "") {
    // Release builds skip both the stack walk and the formatting.
    if (BuildConfig.DEBUG) {
        val traceInfo = getStackTrace()
        Log.d(TAG, String.format(FORMAT, tag, message, traceInfo))
    }
}

fun error(tag: String?, message: String? = "") {
    if (BuildConfig.DEBUG) {
        val traceInfo = getStackTrace()
        Log.e(TAG, String.format(FORMAT, tag, message, traceInfo))
    }
}

fun info(tag: String?, message: String? = "") {
    if (BuildConfig.DEBUG) {
        val traceInfo = getStackTrace()
        Log.i(TAG, String.format(FORMAT, tag, message, traceInfo))
    }
}
