/*
 * Provides view-binding activities with two helpers: loading an ad into a given layout and caching
 * view lookups by id. showAd wraps the layout in an AdContainer and the position id in an
 * XYAdRequest, then builds an XYAdHandler whose listener shows the layout once an ad loads.
 * findView fills viewCache lazily, and clearViewCache empties it.
 */
package com.bellalix.template

import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.telravik.tool.base.activity.AbstractActivity
import com.xiang.yun.common.base.common.ad.XYAdRequest
import com.xiang.yun.major.adcore.core.XYAdHandler
import java.util.LinkedHashMap
import unnamed.AdContainer
import unnamed.AdListenerAdapter
import unnamed.StringDecoder

abstract class AbstractAdActivity<VB : ViewBinding> : AbstractActivity<VB>() {
    /**
     * Each showAd call replaces this field, so the listener's callback only reaches the handler
     * from the latest call.
     */
    private var adHandler: XYAdHandler? = null
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    fun hideGroup(adLayout: ViewGroup) {
        adLayout.visibility = View.GONE
    }

    fun showAd(adLayout: ViewGroup, posId: String) {
        val adContainer = AdContainer()
        adContainer.setContainer(adLayout)
        val request = XYAdRequest(posId)
        adHandler = XYAdHandler(this, request, adContainer, object : AdListenerAdapter() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                // The layout becomes visible only once this callback runs, and hideGroup can hide
                // it again.
                adLayout.visibility = View.VISIBLE
                adHandler?.v1(this@AbstractAdActivity)
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    println(StringDecoder.decode(""))
                }
            }
        })
        // These calls run after the field is assigned, so a callback fired by them can reach the
        // handler through adHandler.
        adHandler?.X0()
        adHandler?.trackMGet()
    }

    /**
     * Views are cached by id, so clearing forces findView to look them up again, for example after
     * the content view changes.
     */
    open fun clearViewCache() {
        viewCache.clear()
    }

    open fun findView(viewId: Int): View? {
        var view = viewCache[viewId]
        if (view == null) {
            // A missing id returns null without adding an entry, so a later call searches again.
            view = findViewById<View>(viewId) ?: return null
            viewCache[viewId] = view
        }
        return view
    }
}
