// Part of the content SDK stand-in (com.bytedance.sdk.djx): the listener types the app hands to its widgets.
package com.bytedance.sdk.djx.interfaces.listener

import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.djx.DJXRewardAdResult
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo

abstract class IDJXDrawListener {
    open fun createCustomView(parentView: ViewGroup?, mPlayerExterParam: Map<String, Any>?): View? = null
}

interface IDJXDramaListener {
    fun onDJXPageChange(position: Int, reportMap: MutableMap<String?, Any?>?) {}
    fun onDJXSeekTo(position: Int, duration: Long) {}
    fun onDJXVideoCompletion(reportMap: Map<String?, Any?>?) {}
    fun onDJXVideoContinue(reportMap: Map<String?, Any?>?) {}
    fun onDJXVideoPause(reportMap: Map<String?, Any?>?) {}
    fun onDJXVideoPlay(reportMap: Map<String?, Any?>?) {}
}

interface IDJXAdListener {
    fun onDJXAdShow(reportMap: Map<String?, Any?>?) {}
}

interface IDJXDramaUnlockListener {
    fun showCustomAd(djxDrama: DJXDrama, customAdCallback: CustomAdCallback)
    fun unlockFlowStart(djxDrama: DJXDrama, unlockCallback: UnlockCallback, reportMap: Map<String?, Any?>?)
    fun unlockFlowEnd(djxDrama: DJXDrama, errorStatus: UnlockErrorStatus?, reportMap: Map<String?, Any?>?)

    fun interface CustomAdCallback {
        fun onRewardVerify(result: DJXRewardAdResult)
    }

    fun interface UnlockCallback {
        fun onConfirm(info: DJXDramaUnlockInfo)
    }

    enum class UnlockErrorStatus { USER_CANCEL, AD_FAILED }
}
