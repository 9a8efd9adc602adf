package com.bellalix.template.pangrowth.drama

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import com.telravik.tool.base.activity.AbstractActivity
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams
import com.bellalix.template.databinding.DramaActivityApiDetailBinding
import com.bellalix.template.module.newuser.bean.DramaConfigBean
import com.bellalix.template.pangrowth.DramaApiHelper
import com.bellalix.template.pangrowth.drama.unlock.UnlockActivity
import java.util.Calendar
import unnamed.AnalyticsReporter
import unnamed.DramaAdapterHolder
import unnamed.DramaPlayerHolder
import unnamed.StringDecoder

class DramaDetailActivity : AbstractActivity() {
    private var customAdCallback: IDJXDramaUnlockListener.CustomAdCallback? = null
    private var unlockCallback: IDJXDramaUnlockListener.UnlockCallback? = null
    private var adShown = false
    private var hasPlayedOnce = false
    private var currentEpisode = 0
    private var bufferTime = 0L
    private var durationMillis = 0L
    private var bannerVisibility = 0
    private var currentEpisodeIndex = 0
    private var playState = 0
    private var episodeTotal = 0
    private var pendingEpisodeIndex = 0
    private var lastStatus = 0
    private var lastEvent = 0
    private var accumulatedProgress = 0
    private var episodeProgress = 0
    private var maxFreeEpisode = 0
    private var lastClickMillis = 0L
    private var firstIndex = 0
    private var lastProgressValue = 0
    private var pageIndex = 1
    private var dataObserver: Observer<String>? = null
    private var dramaAdapter: DramaAdapterHolder? = null
    private var idleTicks = 0
    private var dramaLoader: DramaPlayerHolder? = null
    private var extraParams: Map<String, Any>? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    private var bannerShown = false
    private val bindingLazy: Lazy<Int>
    private val dramaInfoLazy: Lazy<*>
    private val adEnabledLazy: Lazy<Boolean>
    private val enableInfiniteScroll: Lazy<Boolean>
    private val adMode: Lazy<DJXDramaUnlockAdMode>
    private val fromGid: Lazy<Long>
    private val unlockInfoLazy: Lazy<*>
    private val dramaDetailListener: Lazy<IDJXDramaListener>
    private val dramaIdKey: String

    private lateinit var dramaId: String

    private lateinit var dramaId2: String

    private var selectedIndex = -1

    private var enterSource = -1

    private var rewardTicks = 0

    companion object {
        @JvmField
        val EXTRA_DRAMA_ID: String = StringDecoder.decode("")
        @JvmField
        val EXTRA_EPISODE_ID: String = StringDecoder.decode("")
        @JvmField
        val sourceIdFromIntent: String = StringDecoder.decode("")
        @JvmField
        val sourceIdFromDeepLink: String = StringDecoder.decode("")
        private var enterFrom = DJXWidgetDramaDetailParams.DJXDramaEnterFrom.DEFAULT

        @JvmStatic
        fun unlockEpisode(dramaDetailActivity: DramaDetailActivity, episodeIndex: Int) {
            dramaDetailActivity.doBUnlockProcess(episodeIndex)
        }

        @JvmStatic
        fun stopPlayback(dramaDetailActivity: DramaDetailActivity) {
            dramaDetailActivity.releaseResources()
        }

        @JvmStatic
        fun getBinding(dramaDetailActivity: DramaDetailActivity): ViewBinding {
            return dramaDetailActivity.binding
        }

        private var sLastPlayTag: String = ""

        @JvmStatic
        fun getEnterFrom(): DJXWidgetDramaDetailParams.DJXDramaEnterFrom {
            return enterFrom
        }

        private var sInitialized = false

        @JvmStatic
        fun isInitialized(): Boolean {
            return sInitialized
        }

        @JvmStatic
        fun getEpisodeCount(dramaDetailActivity: DramaDetailActivity): Int {
            return dramaDetailActivity.getCoinCount()
        }

        @JvmStatic
        fun getUnlockDialog(dramaDetailActivity: DramaDetailActivity): DramaPlayerHolder? {
            return dramaDetailActivity.dramaLoader
        }

        @JvmStatic
        fun getExtraParams(dramaDetailActivity: DramaDetailActivity): Map<String, Any>? {
            return dramaDetailActivity.extraParams
        }

        @JvmStatic
        fun getUnlockCallback(dramaDetailActivity: DramaDetailActivity): IDJXDramaUnlockListener.UnlockCallback? {
            return dramaDetailActivity.unlockCallback
        }

        @JvmStatic
        fun isDramaLoaded(dramaDetailActivity: DramaDetailActivity): Boolean {
            return dramaDetailActivity.bannerShown
        }

        @JvmStatic
        fun getTabIndex(dramaDetailActivity: DramaDetailActivity): Int {
            return dramaDetailActivity.pageIndex
        }

        @JvmStatic
        fun getUnlockState(dramaDetailActivity: DramaDetailActivity): DramaAdapterHolder? {
            return dramaDetailActivity.dramaAdapter
        }

        @JvmStatic
        fun getRewardCoins(dramaDetailActivity: DramaDetailActivity): Int {
            return dramaDetailActivity.firstIndex
        }

        @JvmStatic
        fun getLastPlayTag(): String {
            return sLastPlayTag
        }

        @JvmStatic
        fun getRewardProgress(dramaDetailActivity: DramaDetailActivity): Int {
            return dramaDetailActivity.enterSource
        }

        @JvmStatic
        fun getCoinCount(dramaDetailActivity: DramaDetailActivity): Int? {
            return dramaDetailActivity.getUnlockPrice()
        }

        @JvmStatic
        fun isAdShown(dramaDetailActivity: DramaDetailActivity): Boolean {
            return dramaDetailActivity.adShown
        }
    }

    private fun doBUnlockProcess(tgUnlockEpisode: Int) {
        StringDecoder.decode("") + tgUnlockEpisode
        UnlockActivity.openUnlockDialog(
            this, DramaAdEntrance.VideoDialogDramaUnlockDpWidgetBlock, tgUnlockEpisode, customAdCallback
        ) {
            handleUnlockRequest(tgUnlockEpisode, it, true)
        }
    }

    private fun releaseResources() {
        hideLottieAnimation()
        mainHandler.removeCallbacksAndMessages(null)
    }

    private fun saveProgressState() {
        currentEpisode = maxFreeEpisode
        dramaId = dramaId2
        hasPlayedOnce = true
    }

    private fun getUnlockAdMode(): DJXDramaUnlockAdMode {
        return adMode.value
    }

    private fun hideLottieAnimation() {
        (binding as DramaActivityApiDetailBinding).loadingAnimation.i()
        (binding as DramaActivityApiDetailBinding).loadingAnimation.setVisibility(View.GONE)
    }

    private fun hideAllViews() {
        (binding as DramaActivityApiDetailBinding).contentLayout.setVisibility(View.GONE)
        (binding as DramaActivityApiDetailBinding).retryButton.setVisibility(View.GONE)
        (binding as DramaActivityApiDetailBinding).infoText.setVisibility(View.INVISIBLE)
        (binding as DramaActivityApiDetailBinding).errorLayout.getRoot().setVisibility(View.GONE)
        (binding as DramaActivityApiDetailBinding).emptyLayout.getRoot().setVisibility(View.GONE)
        (binding as DramaActivityApiDetailBinding).lockLayout.getRoot().setVisibility(View.GONE)
        (binding as DramaActivityApiDetailBinding).episodeLayout.getRoot().setVisibility(View.GONE)
        (binding as DramaActivityApiDetailBinding).rewardLayout.getRoot().setVisibility(View.GONE)
    }

    private fun getCoinValue(): Int? {
        return DramaApiHelper.coinCountLiveData.value
    }

    private fun parseIntList(str: String): List<Int> {
        if (str.isEmpty()) return emptyList()
        return str.split(StringDecoder.decode("")).map { it.toInt() }
    }

    private fun getDpData(context: Context, dramaId: Long, sourceId: String) {
        DramaApiHelper.fetchDrama(
            dramaId,
            DpWidgetDataCallback(sourceId, this, context)
        )
    }

    /**
     * 处理解锁请求
     */
    private fun handleUnlockRequest(i: Int, b: Boolean, needLogin: Boolean = false) {
        if (b) {
            unlockDrama(true, customAdCallback, unlockCallback)
        } else if (needLogin) {
            if (UnlockActivity.canUnlock()) {
                unlockDrama(true, customAdCallback, unlockCallback)
            } else {
                syncCoinCount()
            }
        } else {
            syncCoinCount()
        }
    }

    private fun getDramaListener() = dramaDetailListener.value

    private fun isRewardEnabled(): Boolean = enableInfiniteScroll.value

    private fun isAdEnabled() = adEnabledLazy.value

    private fun getBindingIndex(): Int = bindingLazy.value

    private fun getFromGid(): Long = fromGid.value

    /**
     * 是否能再次触发点击事件
     */
    private fun canTriggerAgain(): Boolean {
        val currentTime = Calendar.getInstance().timeInMillis
        if (currentTime - lastClickMillis > 1 * 1000) {
            lastClickMillis = currentTime
            return true
        }
        return false
    }

    private fun getUserCoinCount(): Int? {
        return DramaApiHelper.userDramaLiveData.value?.coins
    }

    private fun handleLaunchIntent(intent: Intent) {
        val sourceId = intent.getIntExtra(StringDecoder.decode(""), -1)
        AnalyticsReporter.report(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            sourceId = sourceId,
        )
        if (intent.getSerializableExtra(StringDecoder.decode("")) != null) {
            val drama = intent.getSerializableExtra(StringDecoder.decode("")) as DramaConfigBean.Drama?
            if (drama != null) {
                getDpData(this, drama.sourceId, sourceIdFromIntent)
            }
        }
    }

    private fun handleDeepLinkIntent(intent: Intent) {
        val type = intent.getIntExtra(StringDecoder.decode(""), -1)
        if (type != -1) {
            if (type == 1) {
                StringDecoder.decode("")
            } else {
                StringDecoder.decode("")
            }
        }
        if (intent.getSerializableExtra(StringDecoder.decode("")) != null) {
            val drama = intent.getSerializableExtra(StringDecoder.decode("")) as DramaConfigBean.Drama?
            if (drama != null) {
                val sourceId = drama.sourceId
                AnalyticsReporter.reportDrama(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    drama.title
                )
                getDpData(
                    this, sourceId, sourceIdFromDeepLink
                )
            }
        }
    }

    /**
     * 累计观看进度并刷新奖励文本，进度最高为 100
     */
    private fun updateProgress(parsedData: Long, adValue: Long) {
        val maxProgress = 100
        if (parsedData == 0L) return

        val halfRewardTicks = rewardTicks / 2
        maxFreeEpisode = 0

        if (idleTicks < 50) {
            idleTicks += 1
        }
        // 处理跨集的累计进度
        if (episodeProgress > 0) {
            accumulatedProgress += episodeProgress
            episodeProgress = 0
        } else if (idleTicks < 50) {
            if (adValue < 60_000) {
                val currentProgressValue = lastProgressValue
                val pointsToShow = if (lastEvent == 1 && currentProgressValue < 88) {
                    88 - currentProgressValue
                } else {
                    1
                }
                val viewToUpdate = (binding as DramaActivityApiDetailBinding).rewardText
                showRewardPoints(pointsToShow, viewToUpdate)
            } else {
                val viewToUpdate = (binding as DramaActivityApiDetailBinding).rewardText
                showRewardPoints(1, viewToUpdate)
            }
        }
        maxFreeEpisode = accumulatedProgress + idleTicks

        // 封顶
        if (maxFreeEpisode > maxProgress) {
            maxFreeEpisode = maxProgress
        }
    }

    private fun syncProgressFromPlayer(parsedData: Long, adValue: Long) {
        updateProgress(parsedData, adValue)
    }

    private fun syncCoinCount() {
        val coins: Int? = getCoinValue()
        coins?.let { validCoins ->
            DramaApiHelper.updateCoinCount(validCoins)
        }
    }
}
