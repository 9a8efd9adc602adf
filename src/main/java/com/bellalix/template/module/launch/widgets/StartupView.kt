/*
 * Built in code as an icon over a countdown text. start shows the seconds left and posts itself
 * again one second later on this view. At zero it calls the finish callback instead of posting.
 */
package com.bellalix.template.module.launch.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bellalix.template.R

/** The splash's app icon over a short countdown; the callback runs when the countdown ends. */
class StartupView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    fun interface FinishCallback {
        fun onFinish()
    }

    private val countdown = TextView(context)
    private var secondsLeft = 3
    private var finishCallback: FinishCallback? = null
    private var adPosition = ""

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(ImageView(context).apply { setImageResource(R.mipmap.ic_launcher) })
        addView(countdown, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setAdPosition(position: String) {
        adPosition = position
    }

    fun setFinishCallback(callback: FinishCallback) {
        finishCallback = callback
    }

    /**
     * Counting from 3, it shows 3s, 2s and 1s at 0, 1 and 2 seconds and calls back at 3. A second
     * start while counting adds a second chain on the same counter.
     */
    fun start() {
        if (secondsLeft == 0) {
            finishCallback?.onFinish()
            return
        }
        countdown.text = "${secondsLeft}s"
        secondsLeft--
        postDelayed(::start, 1000)
    }
}
