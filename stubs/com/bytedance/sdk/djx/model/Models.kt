// Part of the content SDK stand-in (com.bytedance.sdk.djx): a drama, the detail player's settings and unlock data.
package com.bytedance.sdk.djx.model

import android.view.View
import com.bytedance.sdk.djx.interfaces.listener.IDJXAdListener
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener

class DJXDrama(
    var id: Long = 0,
    var title: String = "",
    var index: Int = 1,
    var total: Int = 0,
    var desc: String = "",
)

enum class DJXDramaUnlockAdMode { MODE_COMMON }

enum class DJXDramaUnlockMethod { METHOD_AD }

class DJXDramaUnlockInfo @JvmOverloads constructor(
    val dramaId: Long,
    val lockSet: Int,
    val method: DJXDramaUnlockMethod,
    val cancelUnlock: Boolean,
    val extra: Map<String, Any?>? = null,
    val rewardArrived: Boolean = false,
)

class DJXDramaDetailConfig private constructor(
    val mode: DJXDramaUnlockAdMode,
    val freeSet: Int,
    val unlockListener: IDJXDramaUnlockListener,
) {
    var listener: IDJXDramaListener? = null
    var adListener: IDJXAdListener? = null
    var infiniteScroll = false
    var hideRewardDialog = false
    var hideBack = false
    var backListener: View.OnClickListener? = null
    var hideTopInfo = false
    var hideBottomInfo = false
    var hideMore = false
    var hideCellularToast = false
    var scriptTipsTopMargin = -1
    var icpTipsBottomMargin = -1
    var topOffset = -1
    var bottomOffset = -1

    fun listener(listener: IDJXDramaListener?) = apply { this.listener = listener }
    fun adListener(listener: IDJXAdListener?) = apply { adListener = listener }
    fun infiniteScrollEnabled(enabled: Boolean) = apply { infiniteScroll = enabled }
    fun hideRewardDialog(hide: Boolean) = apply { hideRewardDialog = hide }
    fun hideBack(hide: Boolean, listener: View.OnClickListener?) = apply { hideBack = hide; backListener = listener }
    fun hideTopInfo(hide: Boolean) = apply { hideTopInfo = hide }
    fun hideBottomInfo(hide: Boolean) = apply { hideBottomInfo = hide }
    fun hideMore(hide: Boolean) = apply { hideMore = hide }
    fun hideCellularToast(hide: Boolean) = apply { hideCellularToast = hide }
    fun setScriptTipsTopMargin(margin: Int) = apply { scriptTipsTopMargin = margin }
    fun setIcpTipsBottomMargin(margin: Int) = apply { icpTipsBottomMargin = margin }
    fun setTopOffset(offset: Int) = apply { topOffset = offset }
    fun setBottomOffset(offset: Int) = apply { bottomOffset = offset }

    companion object {
        @JvmStatic
        fun obtain(mode: DJXDramaUnlockAdMode, freeSet: Int, listener: IDJXDramaUnlockListener) =
            DJXDramaDetailConfig(mode, freeSet, listener)
    }
}
