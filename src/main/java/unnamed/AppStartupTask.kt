/*
 * Creates the local-notification channel when the app starts, on Android O and later only.
 */
package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import com.bellalix.template.R
import com.bellalix.template.lpush.LocalNotificationNew

/** What the app sets up once at start: the channel its local notifications are posted on. */
class AppStartupTask : Runnable {
    override fun run() {
        // Older versions have no notification channels, so there is nothing to create.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        // AppLifecycleManager must already hold a context, or this read throws.
        val context = AppLifecycleManager.getInstance().context
        val channel = NotificationChannel(
            LocalNotificationNew.CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT
        )
        context.getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
    }
}
