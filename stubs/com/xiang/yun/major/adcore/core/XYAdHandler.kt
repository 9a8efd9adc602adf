// Stand-in for the ad service's handler. No ad network is reached: loading always succeeds, showing puts one plain
// placeholder into the container, and a tap on it counts as a click and closes the ad.
package com.xiang.yun.major.adcore.core

import android.app.Activity
import android.graphics.Color
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.xiang.yun.common.base.common.ad.XYAdRequest
import unnamed.AdContainer
import unnamed.AdListenerAdapter

class XYAdHandler(
    private val activity: Activity,
    private val request: XYAdRequest,
    private val adContainer: AdContainer,
    private val listener: AdListenerAdapter,
) {
    /** Loads the ad. */
    fun X0() {
        listener.onAdLoaded()
    }

    /** Shows the loaded ad in the container. */
    fun v1(activity: Activity) {
        val container = adContainer.getContainer()
        if (container == null) {
            listener.onAdShowFailed()
            return
        }
        val placeholder = TextView(activity).apply {
            text = "广告"
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.rgb(40, 90, 200))
            setOnClickListener {
                listener.onAdClicked()
                container.removeView(this)
                listener.onAdClosed()
            }
        }
        container.removeAllViews()
        container.addView(placeholder, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        listener.onAdShowed()
    }

    /** Reports that the ad was fetched. */
    fun trackMGet() {
        Log.i("XYAdHandler", "ad got for position '${request.position}' on ${activity.javaClass.simpleName}")
    }
}
