/*
 * Opens the private preferences file holding the SDK-enabled cache; the returned preferences
 * object is discarded.
 */
package app.core

import android.content.Context

class SdkEnabledCacheLoader(private val storage: BrazeSessionService) {

  fun load() {
    storage.context.getSharedPreferences("persistent.com.appboy.storage.sdk_enabled_cache", Context.MODE_PRIVATE)
  }
}
