/*
 * Refreshes the stored app and device facts at each start: install time once, app version and user
 * agent every time.
 */
package co.ab180.airbridge.internal.startup

import android.content.Context
import android.os.Build
import co.ab180.airbridge.internal.storage.preference.SettingsStore

internal object SdkInitializer {
    fun start(context: Context, settings: SettingsStore, sdkVersion: String) {
        // An installTime of 0 means unset; a value already set is never overwritten here.
        if (settings.installTime == 0L) {
            settings.installTime = System.currentTimeMillis()
        }
        settings.appVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        // For SDK version v, release r and model m, this gives "airbridge-android-sdk/v (Android
        // r; m)".
        settings.userAgent = "airbridge-android-sdk/$sdkVersion (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"
    }
}
