package com.sydavia.mallapp

import androidx.appcompat.app.AppCompatDelegate
import co.ab180.airbridge.Airbridge
import co.ab180.airbridge.AirbridgeOptionBuilder
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.amplitude.android.autocaptureOptions
import com.amplitude.android.plugins.SessionReplayPlugin
import com.braze.Braze
import com.braze.BrazeActivityLifecycleCallbackListener
import com.belnovex.android.ssts.BelnoVexManager
import com.belnovex.appdog.AppDogManager
import com.sydavia.mallapp.ui.camera.CameraActivity
import com.sydavia.mallapp.ui.pushlist.PushListActivity
import com.sydavia.mallapp.ui.setting.SettingsActivity
import com.sydavia.mallapp.ui.splash.SplashActivity
import kotlinx.coroutines.runBlocking

class Application : android.app.Application() {
    companion object {
        /**
         * Set in onCreate; reading either property before that throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: android.app.Application
        lateinit var amplitude: Amplitude
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        // Amplitude SDK 초기화 (Session Replay 포함)
        amplitude =  Amplitude(Configuration(
            apiKey = "YOUR_AMPLITUDE_API_KEY",  // Amplitude 프로젝트 API Key로 교체
            context = applicationContext,
            serverUrl = System.getProperty("amplitude.url")?.let { "$it/2/httpapi" },
            // The SDK's remote config and diagnostics hosts have no setting: off while it talks to a stand-in.
            enableAutocaptureRemoteConfig = System.getProperty("amplitude.url") == null,
            enableDiagnostics = System.getProperty("amplitude.url") == null,
            autocapture = autocaptureOptions {
                +sessions
                +screenViews
            }
        ))

        // ✅ 가장 빠른 시점에 세션 리플레이 시작
        amplitude.add(SessionReplayPlugin(
            sampleRate = 1.0 // 0.0 ~ 1.0 (예: 0.1이면 10%만 녹화)
        ))

        // Sends any events already queued by the setup above.
        amplitude.flush()

        // 1. BelnoVex SDK초기화
        val appKey =getString(R.string.belnovex_solution_app_key)
        val appSecret = getString(R.string.belnovex_solution_app_secret)
        val appKey_realtime =  getString(R.string.belnovex_app_key)
        val appSecret_realtime = getString(R.string.belnovex_app_secret)

        BelnoVexManager.setAppKey(appKey)
        BelnoVexManager.setAppSecret(appSecret)

        // 1-1.AppDog Set
        val appdog = AppDogManager.getInstance(this)
        appdog.setApiKey("YOUR_APPDOG_API_KEY")

        // braze 초기화
        val activitySet = setOf<Class<*>>(
            SplashActivity::class.java,
            SettingsActivity::class.java,
            PushListActivity::class.java,
            CameraActivity::class.java)

        val brazeLifecycleListener =
            BrazeActivityLifecycleCallbackListener(activitySet)
        registerActivityLifecycleCallbacks(brazeLifecycleListener)


        // Automatic tracking is off so both device aliases are set before tracking begins at
        // startTracking().
        val option = AirbridgeOptionBuilder("YOUR_AIRBRIDGE_APP_NAME", "YOUR_AIRBRIDGE_APP_TOKEN")
            .setAutoStartTrackingEnabled(false)
            .build()

        Airbridge.initializeSDK(this, option)
        // Braze.getInstance must resolve here, because Airbridge was initialized in the line
        // above.
        Airbridge.setDeviceAlias("braze_device_id", Braze.getInstance(this).deviceId)
        // Amplitude builds its identity in the background: its device id is there once it is built.
        // A missing Amplitude device id becomes an empty alias rather than null.
        runBlocking { amplitude.isBuilt.await() }
        Airbridge.setDeviceAlias("amplitude_device_id", amplitude.getDeviceId() ?: "")
        Airbridge.startTracking()
    }
}
