// Stand-in for the new-user guide overlay library: each page's layout is inflated over the activity's content on its
// background colour; remove() takes it off again.
package unnamed

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

fun interface OnLayoutInflatedListener {
    fun onLayoutInflated(view: View, controller: GuideController)
}

interface GuideListener {
    fun onShowed(controller: GuideController)
    fun onRemoved(controller: GuideController)
}

class GuideHighlight private constructor(val onClickListener: View.OnClickListener?) {
    class Builder {
        private var onClickListener: View.OnClickListener? = null

        fun setOnClickListener(listener: View.OnClickListener) = apply { onClickListener = listener }

        fun build() = GuideHighlight(onClickListener)
    }
}

class GuideOptions private constructor() {
    var layoutRes = 0
    var backgroundColor = 0
    var everywhereCancelable = false
    var onLayoutInflatedListener: OnLayoutInflatedListener? = null

    fun setLayoutRes(layoutRes: Int) = apply { this.layoutRes = layoutRes }

    fun setBackgroundColor(color: Int) = apply { backgroundColor = color }

    fun setEverywhereCancelable(cancelable: Boolean) = apply { everywhereCancelable = cancelable }

    fun setOnLayoutInflatedListener(listener: OnLayoutInflatedListener) = apply { onLayoutInflatedListener = listener }

    companion object {
        @JvmStatic
        fun newInstance() = GuideOptions()
    }
}

class GuideController(
    private val activity: Activity,
    private val pages: List<GuideOptions>,
    private val listener: GuideListener?,
) {
    var view: View? = null
        private set

    fun show() {
        val page = pages.firstOrNull() ?: return
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        val overlay = LayoutInflater.from(activity).inflate(page.layoutRes, content, false)
        overlay.setBackgroundColor(page.backgroundColor)
        if (page.everywhereCancelable) overlay.setOnClickListener { remove() }
        content.addView(overlay)
        view = overlay
        page.onLayoutInflatedListener?.onLayoutInflated(overlay, this)
        listener?.onShowed(this)
    }

    fun remove() {
        val overlay = view ?: return
        (overlay.parent as? ViewGroup)?.removeView(overlay)
        view = null
        listener?.onRemoved(this)
    }
}

object GuideBuilder {
    @JvmStatic
    fun with(activity: Activity) = Builder(activity)

    class Builder(private val activity: Activity) {
        private val pages = mutableListOf<GuideOptions>()
        private var label = ""
        private var alwaysShow = false
        private var listener: GuideListener? = null

        fun setLabel(label: String) = apply { this.label = label }

        fun alwaysShow(always: Boolean) = apply { alwaysShow = always }

        fun addGuidePage(page: GuideOptions) = apply { pages.add(page) }

        fun setOnGuideChangedListener(listener: GuideListener) = apply { this.listener = listener }

        fun build() = GuideController(activity, pages, listener)
    }
}
