/*
 * Receives push messages, shows a notification for the ones that the push listener library
 * recognises, and hands raw Firebase messages and new tokens to the analytics SDKs. onMessage
 * decides whether a payload is for this app, and createFingerNotification turns it into an Intent
 * for MainActivity, a PendingIntent and a notification with a time-based id, then sends a badge
 * broadcast. The timeToMillisec overloads stand on their own and touch no other state.
 */
package com.sydavia.mallapp

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import co.ab180.airbridge.Airbridge
import com.braze.push.BrazeFirebaseMessagingService
import com.belnovex.android.ssts.FingerNotification
import com.belnovex.android.ssts.BelnoVexFcmListener
import com.belnovex.android.ssts.BelnoVexManager
import com.google.firebase.messaging.RemoteMessage
import com.sydavia.mallapp.ui.main.MainActivity

/**
 * Subclasses the library's FCM listener, so the system starts it as the messaging service and it
 * gets the callbacks below.
 */
class IntentService : BelnoVexFcmListener() {

    val TAG = "IntentService"

    override fun onMessage(context: Context, data: Bundle) {
        // A payload the library does not recognise is dropped here and shows no notification.
        if (BelnoVexManager.isBelnoVex(data)) {
            createFingerNotification(data)
        }
    }

    fun createFingerNotification(data: Bundle) {
        val intent = Intent(this, MainActivity::class.java)
        // SINGLE_TOP with CLEAR_TOP brings back an existing MainActivity and clears the screens
        // above it, instead of stacking a new copy.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP

        intent.putExtra("msgTag", BelnoVexManager.getMessageId(data))
        intent.putExtra("mode", BelnoVexManager.getPushMode(data))
        intent.putExtra("lCode", BelnoVexManager.getMessageLabel(data))
        intent.putExtra("link", data.getString("data.weblink"))
        intent.putExtra("coupon1", data.getString("data.coupon1"))
        intent.putExtra("coupon2", data.getString("data.coupon2"))
        // The whole push bundle is copied in after the named extras, so any bundle key with the
        // same name overwrites them.
        intent.putExtras(data)
        
        val pendingIntent = when {
            // Android 12 (API 31) and later need a mutability flag on every PendingIntent.
            Build.VERSION.SDK_INT >= 31 -> {
                PendingIntent.getActivity(
                    this, System.currentTimeMillis().toInt(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            }
            else -> {
                PendingIntent.getActivity(
                    this, System.currentTimeMillis().toInt(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_CANCEL_CURRENT
                )
            }
        }
        val notification = FingerNotification(this)

        // A time-based id usually gives each push its own notification rather than replacing the
        // last one.
        notification.setNotificationIdentifier(System.currentTimeMillis().toInt())
        notification.setIcon(R.drawable.ic_gw_push) //작은 아이콘

        val largeIconBitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
        notification.setLargeIcon(largeIconBitmap)

        notification.setColor(Color.rgb(0, 107, 255))

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8.0 and later show a notification only on a channel.
            notification.createChannel("notification_channel", "알림")
        }

        notification.showNotification(data, pendingIntent)

        setBadge()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // Each check only reports whether that SDK took the message, and nothing runs after them,
        // so the returns just end the method.
        if (BrazeFirebaseMessagingService.handleBrazeRemoteMessage(this, remoteMessage)) return
        if (Airbridge.isUninstallTrackingNotification(remoteMessage)) return // this is used for uninstall tracking
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // FOR Uninstall tracking.
        Airbridge.registerPushToken(token)
    }

    fun setBadge() {
        // The action is the package name plus ".badge", and setPackage limits delivery to
        // receivers in this app.
        val badge = applicationContext.packageName + ".badge"

        val intent = Intent(badge)
        intent.setPackage(applicationContext.packageName)

        sendBroadcast(intent)
    }


    /**
     * 1:00 pm to milliseconds
     */
    fun timeToMillisec(i_hour: Int): Long {

        var timeResult: Long = 0
        // Hours outside 1..23, including 0, give 0. For example, 13 gives 13*3,600,000 =
        // 46,800,000 ms, and the Int product stays below Int.MAX_VALUE for every hour allowed.
        if (i_hour in 1..23) {
            timeResult = (i_hour * 60 * 60 * 1000).toLong() // 1 hour in ms
        }

        return timeResult
    }

    /**
     * 1:30 pm to milliseconds
     */
    fun timeToMillisec(i_hour: Int, i_min: Int): Long {

        var timeResult: Long = 0
        if (i_hour in 1..23) {
            timeResult = (i_hour * 60 * 60 * 1000).toLong() // 1 hour in ms
        }
        // Hours and minutes are checked separately: (13, 30) gives 46,800,000 + 1,800,000 =
        // 48,600,000 ms, and (0, 30) gives only 1,800,000.
        if (i_min in 1..59) {
            timeResult += (i_min * 60 * 1000).toLong() // 1 minute in ms
        }

        return timeResult
    }
}
