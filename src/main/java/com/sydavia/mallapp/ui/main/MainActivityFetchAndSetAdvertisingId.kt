/*
 * Reads the Google advertising ID and passes it, with the limit-ad-tracking flag, to Braze.
 */
package com.sydavia.mallapp.ui.main

import android.content.Context
import com.braze.Braze
import com.google.android.gms.ads.identifier.AdvertisingIdClient

fun fetchAndSetAdvertisingId(context: Context) { // Ensure this is not run on the main thread
    try {
        val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
        // A null ID is skipped, so nothing is sent to Braze.
        if (adInfo.id != null) {
            Braze.getInstance(context)
                .setGoogleAdvertisingId(adInfo.id!!, adInfo.isLimitAdTrackingEnabled)
        }
    } catch (e: Exception) {
        // Any lookup failure is only printed, so the caller never sees an error.
        e.printStackTrace()
    }
}
