// Stand-in for the short-drama content SDK (com.bytedance.sdk.djx): it starts at once, serves its drama catalogue from
// the class path (catalogue.json beside it in stubs/), and its widgets are plain placeholders. The detail player shows
// the drama's title and episode on a solid shape; a tap plays (a locked episode first goes through the unlock flow),
// the next taps pause and continue, each reported to the app's listener.
package com.bytedance.sdk.djx

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams
import com.google.gson.Gson
import com.google.gson.JsonObject

class DJXRewardAdResult(val success: Boolean)

interface IDJXWidget {
    val fragment: Fragment
}

interface IDJXService {
    fun requestAllDrama(callback: IDJXCallback<List<DJXDrama>>)
    fun requestDrama(ids: List<Long>, callback: IDJXCallback<List<DJXDrama>>)

    interface IDJXCallback<T> {
        fun onSuccess(data: T)
        fun onError(code: Int, msg: String?)
    }
}

interface IDJXWidgetFactory {
    fun createDraw(params: DJXWidgetDrawParams): IDJXWidget
    fun createDramaDetail(params: DJXWidgetDramaDetailParams): IDJXWidget
}

object DJXSdk {
    private var started = false
    private val catalogue: List<DJXDrama> by lazy {
        val text = DJXSdk::class.java.getResourceAsStream("/catalogue.json")!!.reader().use { it.readText() }
        val dramas = Gson().fromJson(text, JsonObject::class.java).getAsJsonArray("dramas")
        dramas.map { Gson().fromJson(it, DJXDrama::class.java) }
    }

    @JvmStatic
    fun start(context: Context, callback: (Boolean) -> Unit) {
        started = catalogue.isNotEmpty()
        callback(started)
    }

    @JvmStatic
    fun isStartSuccess() = started

    @JvmStatic
    fun service(): IDJXService = object : IDJXService {
        override fun requestAllDrama(callback: IDJXService.IDJXCallback<List<DJXDrama>>) =
            requestDrama(catalogue.map { it.id }, callback)

        override fun requestDrama(ids: List<Long>, callback: IDJXService.IDJXCallback<List<DJXDrama>>) {
            if (!started) return callback.onError(-1, "sdk not started")
            // each answer is a fresh copy, as the SDK hands out new objects
            callback.onSuccess(catalogue.filter { it.id in ids }.map { DJXDrama(it.id, it.title, it.index, it.total, it.desc) })
        }
    }

    @JvmStatic
    fun factory(): IDJXWidgetFactory = object : IDJXWidgetFactory {
        override fun createDraw(params: DJXWidgetDrawParams) = widget(DJXPlayerFragment(catalogue.firstOrNull(), params.detailConfig))

        override fun createDramaDetail(params: DJXWidgetDramaDetailParams): IDJXWidget {
            val drama = catalogue.firstOrNull { it.id == params.id }
            return widget(DJXPlayerFragment(drama?.let { DJXDrama(it.id, it.title, params.index, it.total, it.desc) }, params.config))
        }
    }

    private fun widget(player: DJXPlayerFragment) = object : IDJXWidget {
        override val fragment: Fragment = player
    }
}

/** The placeholder player: idle, then playing and paused in turn. */
class DJXPlayerFragment(val drama: DJXDrama?, val config: DJXDramaDetailConfig?) : Fragment() {
    var playing = false
        private set
    private var started = false
    private var unlockedTo = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            setBackgroundColor(Color.rgb(25, 25, 35))
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            textSize = 20f
            text = drama?.let { "${it.title}\n第${it.index}集" } ?: "暂无短剧"
            setOnClickListener { tap() }
        }

    fun tap() {
        val drama = drama ?: return
        val config = config ?: return
        when {
            !started && drama.index > config.freeSet && drama.index > unlockedTo ->
                config.unlockListener.unlockFlowStart(drama, { info ->
                    if (!info.cancelUnlock) {
                        unlockedTo = drama.index + info.lockSet - 1
                        play(drama, config)
                    }
                }, report(drama))
            !started -> play(drama, config)
            playing -> {
                playing = false
                config.listener?.onDJXVideoPause(report(drama))
            }
            else -> {
                playing = true
                config.listener?.onDJXVideoContinue(report(drama))
            }
        }
    }

    private fun play(drama: DJXDrama, config: DJXDramaDetailConfig) {
        started = true
        playing = true
        config.listener?.onDJXVideoPlay(report(drama))
    }

    private fun report(drama: DJXDrama): Map<String?, Any?> =
        mapOf("drama_id" to drama.id, "title" to drama.title, "index" to drama.index, "total" to drama.total)
}
