package com.bellalix.template.pangrowth.drama

import android.os.Build
import android.view.View
import com.telravik.tool.base.activity.AbstractActivity
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener
import com.bellalix.template.databinding.DramaActivityApiDetailBinding
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AnalyticsReporter
import unnamed.ContinuePlayEvent
import unnamed.SpConfigStore
import unnamed.StatReporter
import unnamed.StringDecoder

class DramaDetailActivity : AbstractActivity<DramaActivityApiDetailBinding>() {
    companion object {
        private val KEY_TAG = StringDecoder.decode("")
        @JvmField
        val EXTRA_DRAMA_ID = StringDecoder.decode("")
        @JvmField
        val KEY_EPISODE = StringDecoder.decode("")
        @JvmField
        val KEY_POSITION2 = StringDecoder.decode("")
        @JvmField
        val KEY_DURATION = StringDecoder.decode("")
        @JvmField
        val KEY_TITLE = StringDecoder.decode("")
        @JvmField
        val KEY_CHANNEL = StringDecoder.decode("")
        @JvmField
        val KEY_REFERRER = StringDecoder.decode("")
        @JvmField
        val KEY_EXTRA2 = StringDecoder.decode("")
    }

    private var customAdCallback: IDJXDramaUnlockListener.CustomAdCallback? = null
    private var dramaId: String = ""
    private var retryCount: Int = 0
    private var bannerVisibility: Int = 0
    private var dataObserver: androidx.lifecycle.Observer<String>? = null
    private var currentEpisodeIndex: Int = 0
    private var adShown: Boolean = false
    private val insertDrawAdConfig: kotlin.Lazy<KInsertDrawAdConfig> = kotlin.lazy { KInsertDrawAdConfig() }
    private var durationMillis: Long = 0
    private var lastSeekMillis: Long = 0
    private var lastClickTime: Long = 0
    private var lastShowTime: Long = 0
    private var unlockCallback: IDJXDramaUnlockListener.UnlockCallback? = null
    private var autoPlay: Boolean = false
    private var currentEpisode: Int = 0
    private var fromNotification: Boolean = false
    private var hasPlayedOnce = 0
    private var episodeTotal = 0
    private var pendingEpisodeIndex = 0
    private var lastStatus = 0
    private var lastEvent = 0
    private var episodeTitle: String = ""
    private var elapsedTime: Long = 0
    private var bufferTime: Long = 0

    // Updates the five red-packet slots for the given progress value; values above 98 count as 0.
    fun updateAdSlots(time: Long, code: Int) {
        val actualCode = if (code > 98) 0 else code
        if (actualCode == 1 && canTriggerAgain()) {
            showRedPacketAvailable(binding.layoutRedPacket1.root)
        }
        if (actualCode in 2..5) {
            if (hasPlayedOnce == 0) {
                layoutOverlay(binding.layoutRedPacket1.root, binding.viewRedPacketAddCoin)
                hasPlayedOnce = 1
                AnalyticsReporter.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
                showGetState(binding.layoutRedPacket1.root)
                showRedPacketAvailable(binding.layoutRedPacket2.root)
                showRewardPoints(View.GONE, binding.tvRewardPoints)
                bannerVisibility = View.GONE
            }
        }
        if (actualCode in 20..23) {
            if (episodeTotal == 0) {
                layoutOverlay(binding.layoutRedPacket2.root, binding.viewRedPacketAddCoin)
                episodeTotal = 1
                AnalyticsReporter.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
                showGetState(binding.layoutRedPacket2.root)
                showRedPacketAvailable(binding.layoutRedPacket3.root)
                showRewardPoints(View.GONE, binding.tvRewardPoints)
                bannerVisibility = View.GONE
            }
        }
        if (actualCode in 34..36) {
            if (pendingEpisodeIndex == 0) {
                layoutOverlay(binding.layoutRedPacket3.root, binding.viewRedPacketAddCoin)
                pendingEpisodeIndex = 1
                AnalyticsReporter.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
                showGetState(binding.layoutRedPacket3.root)
                showRedPacketAvailable(binding.layoutRedPacket4.root)
                showRewardPoints(View.GONE, binding.tvRewardPoints)
                bannerVisibility = View.GONE
            }
        }
        if (actualCode in 50..52) {
            if (lastStatus == 0) {
                layoutOverlay(binding.layoutRedPacket4.root, binding.viewRedPacketAddCoin)
                lastStatus = 1
                AnalyticsReporter.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
                showGetState(binding.layoutRedPacket4.root)
                showRedPacketAvailable(binding.layoutRedPacket5.root)
                showRewardPoints(View.GONE, binding.tvRewardPoints)
                bannerVisibility = View.GONE
            }
        }
        if (actualCode in 70..72) {
            if (lastEvent == 0) {
                layoutOverlay(binding.layoutRedPacket5.root, binding.viewRedPacketAddCoin)
                lastEvent = 1
                AnalyticsReporter.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
                val called = SpConfigStore.getInt(StringDecoder.decode(""), 1)
                if (called <= 20) {
                    StatReporter.reportValue(11604, called.toString())
                    StringDecoder.decode("")
                    StringDecoder.decode("") + called
                    SpConfigStore.putInt(StringDecoder.decode(""), called + 1)
                }
                showGetState(binding.layoutRedPacket5.root)
                showRewardPoints(View.GONE, binding.tvRewardPoints)
                bannerVisibility = View.GONE
                currentEpisodeIndex += 8
            }
        }
        if (actualCode > 7) {
            if (hasPlayedOnce == 0) {
                hasPlayedOnce = 2
                showRedPacketUsed(binding.layoutRedPacket1.root)
            }
        }
        if (actualCode > 23) {
            if (episodeTotal == 0) {
                episodeTotal = 2
                showRedPacketUsed(binding.layoutRedPacket2.root)
            }
        }
        if (actualCode > 37) {
            if (pendingEpisodeIndex == 0) {
                pendingEpisodeIndex = 2
                showRedPacketUsed(binding.layoutRedPacket3.root)
            }
        }
        if (actualCode > 53) {
            if (lastStatus == 0) {
                lastStatus = 2
                showRedPacketUsed(binding.layoutRedPacket4.root)
            }
        }
        if (actualCode > 73) {
            if (lastEvent == 0) {
                lastEvent = 2
                showRedPacketUsed(binding.layoutRedPacket5.root)
            }
        }
        if (Math.floorDiv(12, 10).toInt() < 0) {
            println(StringDecoder.decode(""))
        }
    }

    fun getDramaId(): String {
        val id = dramaId
        if (67108864L > System.currentTimeMillis()) {
            println(StringDecoder.decode(""))
        }
        return id
    }

    fun setAutoPlay(value: Boolean) {
        autoPlay = value
        if (67108864L > System.currentTimeMillis()) {
            println(StringDecoder.decode(""))
        }
    }

    fun setEpisodeTitle(value: String) {
        episodeTitle = value
        for (i in 0 until 10) {
        }
    }

    override fun finish() {
        adShown = true
        if (fromNotification) {
            openMainActivity()
            super.finish()
            for (i in 0 until 10) {
            }
            return
        }
        super.finish()
        if (67108864L > System.currentTimeMillis()) {
            println(StringDecoder.decode(""))
        }
    }

    fun setScrollOffset(value: Int) {
        currentEpisodeIndex = value
        if (67108864L > System.currentTimeMillis()) {
            println(StringDecoder.decode(""))
        }
    }

    fun getCurrentEpisode(): Int {
        val ep = currentEpisode
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println(StringDecoder.decode(""))
        }
        return ep
    }

    fun setBannerVisibility(value: Int) {
        bannerVisibility = value
        for (i in 0 until 10) {
        }
    }

    fun getElapsedTime(): Long {
        val dur = elapsedTime
        if (67108864L > System.currentTimeMillis()) {
            println(StringDecoder.decode(""))
        }
        return dur
    }

    fun setRetryCount(value: Int) {
        retryCount = value
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println(StringDecoder.decode(""))
        }
    }

    fun setDramaId(value: String) {
        dramaId = value
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println(StringDecoder.decode(""))
        }
    }

    fun getResumeTime(): Long {
        val progress = lastSeekMillis
        if (67108864L > System.currentTimeMillis()) {
            println(StringDecoder.decode(""))
        }
        return progress
    }

    fun setCurrentEpisode(value: Int) {
        currentEpisode = value
        if (67108864L > System.currentTimeMillis()) {
            println(StringDecoder.decode(""))
        }
    }

    fun getPausedTime(): Long {
        val paused = lastClickTime
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println(StringDecoder.decode(""))
        }
        return paused
    }

    fun setElapsedTime(value: Long) {
        elapsedTime = value
        if (Build.BRAND.equals(StringDecoder.decode("")) && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println(StringDecoder.decode(""))
        }
    }

    fun getTotalTime(): Long {
        val total = lastShowTime
        for (i in 0 until 10) {
        }
        return total
    }

    fun setResumeTime(value: Long) {
        lastSeekMillis = value
        if (Math.floorDiv(12, 10).toInt() < 0) {
            println(StringDecoder.decode(""))
        }
    }

    fun getSeekTime(): Long {
        val position = durationMillis
        if (Build.BRAND.equals(StringDecoder.decode("")) && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println(StringDecoder.decode(""))
        }
        return position
    }

    fun setPausedTime(value: Long) {
        lastClickTime = value
        if (67108864L > System.currentTimeMillis()) {
            println(StringDecoder.decode(""))
        }
    }

    fun getBufferTime(): Long {
        val remaining = bufferTime
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println(StringDecoder.decode(""))
        }
        return remaining
    }

    fun setTotalTime(value: Long) {
        lastShowTime = value
        if (Build.BRAND.equals(StringDecoder.decode("")) && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println(StringDecoder.decode(""))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContinuePlayEvent(event: ContinuePlayEvent) {
        StringDecoder.decode("")
        StringDecoder.decode("")
        val callback = customAdCallback
        val futureCallback = unlockCallback
        unlockDrama(true, callback, futureCallback)
        if (Build.BRAND.equals(StringDecoder.decode("")) && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println(StringDecoder.decode(""))
        }
    }
}
