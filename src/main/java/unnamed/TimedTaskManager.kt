/*
 * Repeats a message to a handler: each tick sends message 0, which TimedTaskHandler answers by
 * calling AbServiceMgr.refresh, then reposts itself after periodMs.
 */
package unnamed

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.bellalix.template.abservice.AbServiceMgr

/** The app's periodic work: it fetches the AB configuration again. */
class TimedTaskHandler : Handler(Looper.getMainLooper()) {
    override fun handleMessage(msg: Message) {
        AbServiceMgr.refresh()
    }
}

object TimedTaskManager {
    fun start(application: Application, handler: Handler, runNow: Boolean, periodMs: Long) {
        val tick = object : Runnable {
            override fun run() {
                handler.sendEmptyMessage(0)
                handler.postDelayed(this, periodMs)
            }
        }
        // runNow sends the first message at once; otherwise the first one comes after one period.
        if (runNow) tick.run() else handler.postDelayed(tick, periodMs)
    }
}
