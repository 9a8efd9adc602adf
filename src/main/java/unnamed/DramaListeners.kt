/*
 * Wraps the SDK's listeners so the draw widget always gets a non-null one. Each wrapper hands
 * calls on to the listener it is given, or else falls back to the interface's own default bodies
 * or, for unlocks, to an immediate ad unlock. WidgetHelper wires the wrappers into the draw-widget
 * parameters.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXWidget
import com.bytedance.sdk.djx.interfaces.listener.IDJXAdListener
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener
import com.bytedance.sdk.djx.interfaces.listener.IDJXDrawListener
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo
import com.bytedance.sdk.djx.model.DJXDramaUnlockMethod
import com.bytedance.sdk.djx.DJXRewardAdResult
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams

/** The SDK's listeners, each handing on to the one it is given. */
class AdListener(delegate: IDJXAdListener? = null) : IDJXAdListener by (delegate ?: object : IDJXAdListener {})

typealias DramaAdListener = AdListener

/**
 * Same delegation for drama events: without a delegate every call runs the interface's default
 * body.
 */
class DramaDetailListener(delegate: IDJXDramaListener?) : IDJXDramaListener by (delegate ?: object : IDJXDramaListener {})

typealias DetailListener = DramaDetailListener

class DrawListener(private val delegate: IDJXDrawListener?) : IDJXDrawListener() {
    /**
     * Only this callback is passed on; with no delegate it returns null, so no custom view is
     * made.
     */
    override fun createCustomView(parentView: ViewGroup?, mPlayerExterParam: Map<String, Any>?): View? =
        delegate?.createCustomView(parentView, mPlayerExterParam)
}

/** Unlocks [count] episodes for an ad, unless [delegate] takes the unlock flow over. */
class UnlockHandler(private val count: Int, private val delegate: IDJXDramaUnlockListener?) : IDJXDramaUnlockListener {
    override fun showCustomAd(djxDrama: DJXDrama, customAdCallback: IDJXDramaUnlockListener.CustomAdCallback) {
        // With a delegate the call returns Unit, not null, so the elvis branch runs only when
        // there is no delegate; then the reward counts as verified at once.
        delegate?.showCustomAd(djxDrama, customAdCallback) ?: customAdCallback.onRewardVerify(DJXRewardAdResult(true))
    }

    override fun unlockFlowStart(
        djxDrama: DJXDrama, unlockCallback: IDJXDramaUnlockListener.UnlockCallback, reportMap: Map<String?, Any?>?,
    ) {
        // Without a delegate the unlock is confirmed for count episodes by the ad method; with
        // count 3, three episodes of that drama unlock.
        delegate?.unlockFlowStart(djxDrama, unlockCallback, reportMap)
            ?: unlockCallback.onConfirm(DJXDramaUnlockInfo(djxDrama.id, count, DJXDramaUnlockMethod.METHOD_AD, false))
    }

    override fun unlockFlowEnd(
        djxDrama: DJXDrama, errorStatus: IDJXDramaUnlockListener.UnlockErrorStatus?, reportMap: Map<String?, Any?>?,
    ) {
        // Nothing is done here when there is no delegate.
        delegate?.unlockFlowEnd(djxDrama, errorStatus, reportMap)
    }
}

object WidgetHelper {
    /** The SDK's drama feed: with no listener or settings given it plays free of locks and reports nowhere. */
    fun createWidget(
        drawListener: IDJXDrawListener?, adListener: IDJXAdListener?, detailConfig: DJXDramaDetailConfig?,
    ): IDJXWidget = DJXSdk.factory().createDraw(
        DJXWidgetDrawParams.obtain()
            .listener(DrawListener(drawListener))
            .adListener(AdListener(adListener))
            .detailConfig(detailConfig)
    )
}
