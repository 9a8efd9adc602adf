/*
 * Helpers for posting to the main thread, setting the status-bar icon colour, placing overlays and
 * binding lifecycle observers.
 */
package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

object HandlerUtils {
    /**
     * Tasks posted here run on the main thread; post returns whether the task was queued.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun post(task: Runnable) = mainHandler.post(task)

    @JvmStatic
    fun postDelayed(task: Runnable, delayMs: Long) = mainHandler.postDelayed(task, delayMs)
}

object StatusBarUtils {
    /** Dark status-bar icons on a light bar when [light], light icons otherwise. */
    @JvmStatic
    fun setLightStatusBar(activity: Activity, light: Boolean) {
        val decor = activity.window.decorView
        val flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // Only the light-status-bar bit changes; the other flags in systemUiVisibility keep their
        // values.
        decor.systemUiVisibility = if (light) decor.systemUiVisibility or flag else decor.systemUiVisibility and flag.inv()
    }
}

object LayoutHelper {
    /** Lays [container] over [content], raised by [elevation] dp, fading in when [animate]. */
    fun addContentLayout(activity: Activity, content: View, container: ViewGroup, elevation: Int, animate: Boolean) {
        val contentAt = IntArray(2).also { content.getLocationInWindow(it) }
        // container must already have a parent view; the cast fails otherwise.
        val parentAt = IntArray(2).also { (container.parent as View).getLocationInWindow(it) }
        container.translationX = (contentAt[0] - parentAt[0]).toFloat()
        // The offsets move container onto content: content at y 200 and the parent at y 50 give
        // translationY 150.
        container.translationY = (contentAt[1] - parentAt[1]).toFloat()
        // dp become pixels through the density: 4 dp at density 2.5 gives 10 px.
        container.translationZ = elevation * activity.resources.displayMetrics.density
        if (animate) {
            container.alpha = 0f
            container.animate().alpha(1f).start()
        }
    }

    /** Moves [view] into [container] (at [index] at most) and shows it. */
    fun addOverlayView(activity: Activity, container: ViewGroup, view: View, index: Int) {
        // A view already in container keeps its place; only its visibility is set.
        if (view.parent !== container) {
            (view.parent as? ViewGroup)?.removeView(view)
            // The index is clamped to the child count: index 10 with 3 children adds the view at
            // the end.
            container.addView(view, minOf(index, container.childCount))
        }
        view.visibility = View.VISIBLE
    }
}

object LifecycleBinder {
    fun bind(owner: LifecycleOwner, observer: LifecycleObserver) = owner.lifecycle.addObserver(observer)
}
