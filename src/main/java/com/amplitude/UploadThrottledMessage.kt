/*
 * Supplies the fixed log text reported when an upload is throttled.
 */
package com.amplitude

object UploadThrottledMessage : Function0<String> {


    override fun invoke(): String {
        return "Upload throttled"
    }

}
