// Stand-in for the analytics service: every event is kept in memory (Analytics.events, read by tests) and logged.
package unnamed

import android.content.Context
import android.util.Log

object Analytics {
    val events = mutableListOf<List<Any?>>()

    fun record(vararg values: Any?) {
        events.add(values.toList())
        Log.i("Analytics", values.joinToString())
    }

    @JvmStatic
    fun recordGuideShow() = record("guide_show")
}

object AnalyticsManager {
    @JvmStatic
    fun preInit(appKey: String, config: Any?) = Analytics.record("pre_init", appKey)

    @JvmStatic
    fun init(context: Context, debug: Boolean) = Analytics.record("init", debug)
}

object AnalyticsReporter {
    fun track(event: String, action: String, dramaName: String? = null, episode: Int? = null) =
        Analytics.record(event, action, dramaName, episode)

    fun trackEvent(event: String, action: String, value: Double? = null, dramaName: String? = null) =
        Analytics.record(event, action, value, dramaName)

    fun trackDramaEvent(event: String, action: String, dramaTitle: String?) = Analytics.record(event, action, dramaTitle)

    fun trackDramaPlay(event: String, action: String, title: String, index: Int, tag: String) =
        Analytics.record(event, action, title, index, tag)

    fun report(event: String, action: String, sourceId: Int) = Analytics.record(event, action, sourceId)

    fun reportDrama(event: String, action: String, title: String) = Analytics.record(event, action, title)
}

object EventRecorder {
    @JvmStatic
    fun record(event: String) = Analytics.record(event)
}

object StatReporter {
    @JvmStatic
    fun reportValue(id: Int, value: String) = Analytics.record(id, value)
}
