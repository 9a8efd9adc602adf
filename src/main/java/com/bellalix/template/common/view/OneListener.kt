/*
 * Subclasses handle taps in onSingleClick; timing uses elapsedRealtime, which wall-clock changes
 * do not affect.
 */
package com.bellalix.template.common.view

import android.os.SystemClock
import android.view.View

/** A click listener that lets one tap through and ignores the taps that follow it within [intervalMs]. */
abstract class OneListener(private val intervalMs: Long = 800) : View.OnClickListener {
    private var lastClick = 0L

    abstract fun onSingleClick(view: View?)

    override fun onClick(view: View?) {
        val now = SystemClock.elapsedRealtime()
        // With 800 ms, a tap at 1000 passes and one at 1500 is dropped without resetting the
        // clock, so a tap at 1800 passes.
        if (lastClick != 0L && now - lastClick < intervalMs) return
        lastClick = now
        onSingleClick(view)
    }
}
