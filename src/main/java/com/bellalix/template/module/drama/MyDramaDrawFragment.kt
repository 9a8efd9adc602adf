/*
 * Embeds a drama feed widget from DJXSdk inside a lazily loaded fragment. On first visibility, the
 * widget from WidgetHelper has its fragment placed into fl_container. If the SDK has not started
 * yet, this step is deferred through a callback registered with SdkInitHelper, and onDestroy
 * unregisters that callback. Later visibility, pause and hidden changes are pushed into the
 * embedded fragment by calling its lifecycle methods directly. createDrawWidget separately builds
 * draw parameters from the channel, content, free and unlock fields and keeps the result in
 * drawWidget.
 */
package com.bellalix.template.module.drama

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXWidget
import com.bytedance.sdk.djx.interfaces.listener.IDJXDrawListener
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams
import com.bellalix.template.R
import com.bellalix.template.databinding.DemoFragMainDramaBinding
import com.bellalix.template.pangrowth.SdkInitHelper
import com.tools.base.fragment.LazyAbstractFragment
import unnamed.AdListener
import unnamed.DetailListener
import unnamed.DrawListener
import unnamed.StringDecoder
import unnamed.UnlockHandler
import unnamed.WidgetHelper

/**
 * containerWidget stays null until onVisibleFirst attaches it, so every forwarding call below goes
 * through safe calls and does nothing before that point.
 */
class MyDramaDrawFragment : LazyAbstractFragment() {
    /**
     * Holds the widget whose fragment sits in fl_container; it is null before attaching or if
     * WidgetHelper returns null.
     */
    private var containerWidget: IDJXWidget? = null
    /**
     * Assigned only by createDrawWidget, from the factory's createDraw result.
     */
    private var drawWidget: IDJXWidget? = null
    private var initialized = false
    private var detailRequested = false
    private var hideDramaInfo = false
    private var hideDramaEnter = false
    private var resumedOnce = false
    private var startTime = -1L
    /**
     * A value of 1 also hides the channel name in createDrawWidget; for example, 2 would keep the
     * name visible.
     */
    private var channelType = 1
    private var contentType = 1
    private var dramaFree = 1
    private var unlockSetting = 1
    /**
     * Passed unchanged to topDramaId in the draw params.
     */
    private var topDramaId = -1
    /**
     * Keeps the exact lambda registered with SdkInitHelper so onDestroy can remove that same
     * instance; it stays null when the SDK had already started.
     */
    private var initCallback: (() -> Unit)? = null

    private fun createDrawWidget() {
        val enterFrom = DJXWidgetDramaDetailParams.DJXDramaEnterFrom.SKIT_MIXED

        val customDrawViewListener = CustomDrawViewListener()
        // The detail config combines the common unlock ad mode with unlockSetting and an
        // UnlockHandler, then receives its own detail and ad listeners before being attached to
        // the draw params.
        val detailConfig = DJXDramaDetailConfig.obtain(
            DJXDramaUnlockAdMode.MODE_COMMON,
            unlockSetting,
            UnlockHandler(2, null)
        )
        detailConfig.listener(DetailListener(null))
        detailConfig.adListener(AdListener(null))

        // Every setting comes from the fields above, except adOffset, which is fixed at 0, and the
        // close button, which is always hidden.
        val param = DJXWidgetDrawParams.obtain()
            .adOffset(0)
            .drawContentType(contentType)
            .drawChannelType(channelType)
            .hideChannelName(channelType == 1)
            .hideDramaInfo(hideDramaInfo)
            .hideDramaEnter(hideDramaEnter)
            .dramaFree(dramaFree)
            .topDramaId(topDramaId)
            .hideClose(true, null)
            .listener(DrawListener(customDrawViewListener))
            .adListener(AdListener(null))
            .detailConfig(detailConfig)

        drawWidget = DJXSdk.factory().createDraw(param)
    }

    private fun attachWidget() {
        containerWidget = WidgetHelper.createWidget(null, null, null)
        val fragment: Fragment? = containerWidget?.fragment
        // The current visibility hint is copied before the transaction so the embedded fragment
        // starts in the same visible state as this one.
        fragment?.setUserVisibleHint(userVisibleHint)
        // If no widget was created, the method returns without any transaction.
        val widget = containerWidget ?: return
        val fm = childFragmentManager.beginTransaction()
        fm.replace(R.id.fl_container, widget.fragment)
        // Committing now runs the replace synchronously, so the child fragment is in place before
        // the next onVisible forwards to it; the state-loss variant does not throw after state has
        // been saved.
        fm.commitNowAllowingStateLoss()
    }

    override fun onVisibleFirst() {
        super.onVisibleFirst()
        // Attaching needs a started SDK, so otherwise the attach waits for SdkInitHelper to run
        // the callback.
        if (DJXSdk.isStartSuccess()) {
            attachWidget()
        } else {
            // The widget can only be created once the SDK has started
            initCallback = {
                attachWidget()
                if (Build.BRAND == StringDecoder.decode("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    println(StringDecoder.decode(""))
                }
            }.also(SdkInitHelper::addInitCallback)
        }
        if (67108864L > System.currentTimeMillis()) {
            println(StringDecoder.decode(""))
        }
    }

    override fun onVisible() {
        super.onVisible()
        // Lifecycle calls go straight to the child fragment instead of through the fragment
        // manager.
        containerWidget?.fragment?.onResume()
        containerWidget?.fragment?.setUserVisibleHint(true)
        if (Build.BRAND == StringDecoder.decode("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println(StringDecoder.decode(""))
        }
    }

    override fun onInvisible() {
        super.onInvisible()
        containerWidget?.fragment?.onPause()
        containerWidget?.fragment?.setUserVisibleHint(false)
        if (Build.BRAND == StringDecoder.decode("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println(StringDecoder.decode(""))
        }
    }

    /**
     * The container is not passed on to inflateBinding.
     */
    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val viewBinding = inflateBinding(inflater, container)
        for (i in 0 until 10) {
        }
        return viewBinding
    }

    override fun onDestroyView() {
        super.onDestroyView()
        for (i in 0 until 10) {
        }
    }

    override fun onDetachLazy() {
    }

    override fun onAttachLazy() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the pending attach callback from onVisibleFirst; if the SDK started first,
        // initCallback is null and nothing happens.
        initCallback?.let(SdkInitHelper::removeInitCallback)
        if (Build.BRAND == StringDecoder.decode("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println(StringDecoder.decode(""))
        }
    }

    fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DemoFragMainDramaBinding {
        // Inflates with no parent, so the root's layout params are not resolved against the
        // container.
        val binding = DemoFragMainDramaBinding.inflate(inflater)
        if (67108864L > System.currentTimeMillis()) {
            println(StringDecoder.decode(""))
        }
        return binding
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The embedded fragment receives the same hidden flag this fragment got.
        containerWidget?.fragment?.onHiddenChanged(hidden)
        for (i in 0 until 10) {
        }
    }

    override fun onCreateLazy() {
        if (67108864L > System.currentTimeMillis()) {
            val message = StringDecoder.decode("")
            println(message)
        }
    }

    override fun onDestroyLazy() {
        if (67108864L > System.currentTimeMillis()) {
            val message = StringDecoder.decode("")
            println(message)
        }
    }

    /**
     * Returns exactly the view produced by the base listener.
     */
    class CustomDrawViewListener : IDJXDrawListener() {
        override fun createCustomView(parentView: ViewGroup?, mPlayerExterParam: Map<String, Any>?): View? {
            val customView = super.createCustomView(parentView, mPlayerExterParam)
            if (67108864L > System.currentTimeMillis()) {
                val message = StringDecoder.decode("")
                println(message)
            }
            return customView
        }
    }
}
