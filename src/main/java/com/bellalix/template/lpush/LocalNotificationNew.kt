/*
 * Posts a notification at once, not later, whose tap opens DramaDetailActivity for one drama. The
 * intent carries a marker that isFromNotification reads back.
 */
package com.bellalix.template.lpush

import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.bellalix.template.R
import com.bellalix.template.module.newuser.bean.DramaConfigBean
import com.bellalix.template.pangrowth.drama.DramaDetailActivity
import unnamed.AppLifecycleManager

/** A local notification that brings the user back to the drama they were watching. */
object LocalNotificationNew {
    const val CHANNEL_ID = "drama_continue"
    private const val EXTRA_FROM_NOTIFICATION = "from_local_notification"

    fun scheduleNotification(dramaId: Int, name: String, info: String, episode: Int, tag: String) {
        val context = AppLifecycleManager.getInstance().context
        val intent = Intent(context, DramaDetailActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra(EXTRA_FROM_NOTIFICATION, true)
            .putExtra(DramaDetailActivity.KEY_EXTRA, DramaConfigBean.Drama(dramaId.toLong(), name))
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later. dramaId is the
        // request code, and FLAG_UPDATE_CURRENT lets a new post for the same dramaId replace the
        // old intent's extras.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle("$name 第${episode}集")
            .setContentText(info)
            .setContentIntent(PendingIntent.getActivity(context, dramaId, intent, flags))
            .setAutoCancel(true)
            .build()
        // Tag plus dramaId identify the notification, so a second post for the same pair replaces
        // the first. On Android 8 and later it shows only if a channel with CHANNEL_ID exists.
        NotificationManagerCompat.from(context).notify(tag, dramaId, notification)
    }

    fun isFromNotification(intent: Intent) = intent.getBooleanExtra(EXTRA_FROM_NOTIFICATION, false)
}
