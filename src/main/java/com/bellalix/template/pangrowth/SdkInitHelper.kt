/*
 * Queues callbacks until DJXSdk reports a successful start. It then loads the drama list, runs the
 * callbacks once and empties the queue; a failed start leaves them queued.
 */
package com.bellalix.template.pangrowth

import android.content.Context
import com.bytedance.sdk.djx.DJXSdk

/** Starts the content SDK and runs what waits for it. */
object SdkInitHelper {
    private val callbacks = mutableListOf<() -> Unit>()

    fun init(context: Context) = DJXSdk.start(context) { started ->
        if (started) {
            DramaApiHelper.loadDramaList()
            // Iterates a copy, so a callback that removes itself does not break the loop.
            callbacks.toList().forEach { it() }
            callbacks.clear()
        }
    }

    /** Runs [callback] now if the SDK has started, else once it has. */
    fun addInitCallback(callback: () -> Unit) {
        if (DJXSdk.isStartSuccess()) callback() else callbacks.add(callback)
    }

    /** Drops a [callback] that is still waiting for the start. */
    fun removeInitCallback(callback: () -> Unit) {
        callbacks.remove(callback)
    }
}
