// Part of the content SDK stand-in (com.bytedance.sdk.djx): what the app asks of its drama-detail and feed widgets.
package com.bytedance.sdk.djx.params

import android.view.View
import com.bytedance.sdk.djx.interfaces.listener.IDJXAdListener
import com.bytedance.sdk.djx.interfaces.listener.IDJXDrawListener
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig

class DJXWidgetDramaDetailParams private constructor(val id: Long, val index: Int, val config: DJXDramaDetailConfig) {
    var currentDuration = 0
    var fromGid = ""
    var from = DJXDramaEnterFrom.DEFAULT

    fun currentDuration(duration: Int) = apply { currentDuration = duration }
    fun fromGid(gid: String) = apply { fromGid = gid }
    fun from(from: DJXDramaEnterFrom) = apply { this.from = from }

    enum class DJXDramaEnterFrom { DEFAULT, SKIT_MIXED }

    companion object {
        @JvmStatic
        fun obtain(id: Long, index: Int, config: DJXDramaDetailConfig) = DJXWidgetDramaDetailParams(id, index, config)
    }
}

class DJXWidgetDrawParams private constructor() {
    var adOffset = 0
    var contentType = 0
    var channelType = 0
    var hideChannelName = false
    var hideDramaInfo = false
    var hideDramaEnter = false
    var dramaFree = 0
    var topDramaId = -1
    var hideClose = false
    var closeListener: View.OnClickListener? = null
    var listener: IDJXDrawListener? = null
    var adListener: IDJXAdListener? = null
    var detailConfig: DJXDramaDetailConfig? = null

    fun adOffset(offset: Int) = apply { adOffset = offset }
    fun drawContentType(type: Int) = apply { contentType = type }
    fun drawChannelType(type: Int) = apply { channelType = type }
    fun hideChannelName(hide: Boolean) = apply { hideChannelName = hide }
    fun hideDramaInfo(hide: Boolean) = apply { hideDramaInfo = hide }
    fun hideDramaEnter(hide: Boolean) = apply { hideDramaEnter = hide }
    fun dramaFree(free: Int) = apply { dramaFree = free }
    fun topDramaId(id: Int) = apply { topDramaId = id }
    fun hideClose(hide: Boolean, listener: View.OnClickListener?) = apply { hideClose = hide; closeListener = listener }
    fun listener(listener: IDJXDrawListener?) = apply { this.listener = listener }
    fun adListener(listener: IDJXAdListener?) = apply { adListener = listener }
    fun detailConfig(config: DJXDramaDetailConfig?) = apply { detailConfig = config }

    companion object {
        @JvmStatic
        fun obtain() = DJXWidgetDrawParams()
    }
}
