/*
 * Plays the app's start once under Robolectric for a person to read, printing each stage as it
 * goes. The backend stub is seeded with a newer version and a text popup before any activity
 * exists. MainActivity is then built, and the splash intent it started for result is peeked.
 * SplashActivity is built from that same intent, and after idling, its result code is handed back
 * to MainActivity. idle advances the main looper and real time together, so answers from other
 * threads get posted and run before the loaded URL, the dialogs still showing and the main
 * window's texts are printed.
 */
package com.sydavia.mallapp

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sydavia.mallapp.ui.main.MainActivity
import com.sydavia.mallapp.ui.splash.SplashActivity
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The app's start for a person to follow (README, "Start the app"): the stand-ins, then the real Application and the
 * launcher activity under Robolectric, printing what the screen shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    /**
     * Collects non-blank texts depth-first in child order; a view that is not VISIBLE drops its
     * whole subtree, and buttons count because they are TextViews.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun idle(seconds: Long) {
        // Ten steps per second, each moving the looper clock 100 ms and sleeping 100 ms of real
        // time, so idle(3) runs 30 steps.
        for (i in 0 until seconds * 10) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            Thread.sleep(100)
        }
    }

    @Test
    fun start() {
        val backend = Stubs.start("mall_backend")
        listOf("amplitude", "attribution", "braze", "push_server").forEach { Stubs.start(it) }
        Stubs.post("$backend/_stub/seed", JSONObject()
            .put("version", JSONObject().put("appVer", "161/1.1.67").put("isForceUpdate", "false"))
            .put("popup", JSONObject().put("notiSj", "업데이트 안내").put("notiCont", "새 버전 1.1.67이 나왔습니다.").put("notiContSectCd", "TEXT"))
            .toString())
        println("== stand-ins running: backend $backend and the push, analytics, attribution and Braze stand-ins")

        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        println("== Application started: ${main.application.javaClass.name}; launcher ${main.javaClass.simpleName} created")
        // peek leaves the intent on the list; the same intent builds the splash below and is given
        // back as the request when its result returns.
        val splash = shadowOf(main).peekNextStartedActivityForResult()
        println("== started for result: ${splash?.intent?.component?.className}")

        val splashController = Robolectric.buildActivity(SplashActivity::class.java, splash.intent).setup()
        println("== splash screen shows: default image visible = ${splashController.get().binding.ivDefaultSplash.visibility == View.VISIBLE}")
        idle(3)
        println("== splash finished = ${splashController.get().isFinishing}, result ${shadowOf(splashController.get()).resultCode}")
        // The result goes back with the splash's own result code and no data, as if the system
        // delivered it.
        shadowOf(main).receiveResult(splash.intent, shadowOf(splashController.get()).resultCode, null)
        idle(3)

        println("== web view loads: ${shadowOf(main.wvMain.webView).lastLoadedUrl}")
        ShadowDialog.getShownDialogs().filterIsInstance<Dialog>().filter { it.isShowing }.forEach { dialog ->
            println("== dialog ${dialog.javaClass.simpleName}: ${texts(dialog.window!!.decorView)}")
        }
        println("== main screen texts: ${texts(main.window.decorView)}")
        controller.pause().stop().destroy()
    }
}
