/*
 * Receives the SDK's answer to a drama request for an open player page; the first drama becomes
 * current and the page is redrawn with it, with sourceId stored as the page's session key.
 */
package com.bellalix.template.pangrowth.drama

import android.content.Context
import com.bellalix.template.pangrowth.DramaApiHelper
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXDrama

/** Takes a drama fetched for [activity] (from a notification or a link, [sourceId]), puts it on show and shows it. */
class DpWidgetDataCallback(
    private val sourceId: String,
    private val activity: DramaDetailActivity,
    context: Context,
) : IDJXService.IDJXCallback<List<DJXDrama>> {
    override fun onSuccess(data: List<DJXDrama>) {
        // An empty list returns before the session key or the current drama changes.
        val drama = data.firstOrNull() ?: return
        DramaDetailActivity.sessionKey = sourceId
        DramaApiHelper.setCurrentDrama(drama)
        DramaDetailActivity.refreshDrama(activity)
    }

    override fun onError(code: Int, msg: String?) {}
}
