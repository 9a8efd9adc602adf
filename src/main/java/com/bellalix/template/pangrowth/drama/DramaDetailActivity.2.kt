package com.bellalix.template.pangrowth.drama

import android.animation.Animator
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.airbnb.lottie.LottieAnimationView
import com.telravik.tool.base.activity.AbstractActivity
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener
import com.bellalix.template.R
import com.bellalix.template.common.view.OneListener
import com.bellalix.template.databinding.DramaActivityApiDetailBinding
import com.bellalix.template.module.withdraw.bean.DramaUserInfo
import com.bellalix.template.module.withdraw.bean.LotteryInfo
import com.bellalix.template.pangrowth.DramaApiHelper
import com.tools.base.utils.ext.gone
import com.tools.base.utils.ext.visible
import com.xiang.yun.common.base.common.ad.XYAdRequest
import com.xiang.yun.major.adcore.core.XYAdHandler
import unnamed.AdContainer
import unnamed.AdListenerAdapter
import unnamed.Analytics
import unnamed.AnalyticsReporter
import unnamed.DramaPlayerHolder
import unnamed.DramaStore
import unnamed.EventBus2
import unnamed.EventRecorder
import unnamed.GuideBuilder
import unnamed.GuideController
import unnamed.GuideHighlight
import unnamed.GuideListener
import unnamed.GuideOptions
import unnamed.SpConfigStore
import unnamed.StringDecoder

class DramaDetailActivity : AbstractActivity<DramaActivityApiDetailBinding>() {

    private var customAdCallback: IDJXDramaUnlockListener.CustomAdCallback? = null
    private var unlockCallback: IDJXDramaUnlockListener.UnlockCallback? = null
    private var adShown = false
    private var adHandler: XYAdHandler? = null
    private var enterTime = 0L
    private var playStartTime = 0L
    private var lastSeekMillis = 0L
    private var isAdLoading = false
    private var unlockedCount = 0
    private var lastEpisodeIndex = 0
    private var dataObserver: Observer<String>? = null
    private var dramaLoader: DramaPlayerHolder? = null
    private var fromNotification = false
    private var guideController: GuideController? = null
    private var autoPlay = false
    private var currentEpisode = 1
    private var episodeList: MutableList<Int> = ArrayList()
    private val dramaIdSet: HashSet<Long> = DramaStore.getDramaIdSet()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var isGuideShowing = false
    private val logTag: String
    private val freeEpisodeCount: Int
    private var sourceFrom: String
    private var watchedEpisode = 0

    companion object {
        @JvmField
        val TAG_PREF: String = StringDecoder.decode("")
        @JvmField
        val KEY_UNLOCK_TYPE: String = StringDecoder.decode("")

        private fun onRefreshEvent(activity: DramaDetailActivity, value: Int?) {
            activity.refreshView()
            if (Math.floorDiv(12, 10) < 0) {
                println(StringDecoder.decode(""))
            }
        }

        private fun onNewUserReward(activity: DramaDetailActivity, amount: String?) {
            StringDecoder.decode("")
            StringDecoder.decode("")
            val key = StringDecoder.decode("")
            SpConfigStore.putBoolean(key, true)
            EventBus2.removeObserver(StringDecoder.decode(""), activity.dataObserver)
            if (!SpConfigStore.getBoolean(StringDecoder.decode(""), false)) {
                if (!amount.isNullOrEmpty()) {
                    activity.showNewUserGuide(amount)
                } else {
                    StringDecoder.decode("")
                    StringDecoder.decode("")
                }
            }
            if (67108864L > System.currentTimeMillis()) {
                println(StringDecoder.decode(""))
            }
        }

        private fun onUnlockAdResult(activity: DramaDetailActivity, result: Boolean) {
            if (activity.customAdCallback != null) {
                activity.unlockEpisode(result, activity.customAdCallback, activity.unlockCallback)
            }
            if (Build.BRAND == StringDecoder.decode("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println(StringDecoder.decode(""))
            }
        }

        private fun onUserInfoChanged(activity: DramaDetailActivity, info: DramaUserInfo?) {
            activity.binding.userInfoView.setUserInfo(info, StringDecoder.decode(""))
            if (Build.BRAND == StringDecoder.decode("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println(StringDecoder.decode(""))
            }
        }

        private fun onLotteryInfoChanged(activity: DramaDetailActivity, info: LotteryInfo?) {
            activity.binding.lotteryView.setLotteryInfo(info)
            if (67108864L > System.currentTimeMillis()) {
                println(StringDecoder.decode(""))
            }
        }

        private fun onWithdrawChanged(activity: DramaDetailActivity, value: Int?) {
            activity.getWithDrawViewModel().fetchUserInfo()
            activity.binding.userInfoView.refresh()
            activity.getWithDrawViewModel().fetchLotteryInfo()
            if (67108864L > System.currentTimeMillis()) {
                println(StringDecoder.decode(""))
            }
        }
    }

    private fun setupCollectButton() {
        binding.tvCollect.setOnClickListener(object : OneListener() {
            override fun onSingleClick(view: View?) {
                val drama = DramaApiHelper.getCurrentDrama()
                if (drama != null) {
                    if (isDramaCollected(drama.id.toInt())) {
                        cancelCollectDrama(drama.id.toInt())
                    } else {
                        collectDrama(drama.id.toInt())
                        AnalyticsReporter.trackDramaEvent(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            drama.title
                        )
                    }
                }
                if (Build.BRAND == StringDecoder.decode("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    println(StringDecoder.decode(""))
                }
            }
        })
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println(StringDecoder.decode(""))
        }
    }

    private fun showGuideLottie() {
        StringDecoder.decode("")
        Analytics.recordGuideShow()
        binding.lottieGuide.visibility = View.VISIBLE
        // Start the animation once the view has been laid out
        binding.lottieGuide.post {
            binding.lottieGuide.v()
            if (Math.floorDiv(12, 10) < 0) {
                println(StringDecoder.decode(""))
            }
        }
        for (i in 0 until 10) {
        }
    }

    private fun showNewUserGuide(amount: String) {
        GuideHighlight.Builder().setOnClickListener {
            guideController?.remove()
            if (67108864L > System.currentTimeMillis()) {
                println(StringDecoder.decode(""))
            }
        }.build()
        GuideBuilder.with(this).setLabel(StringDecoder.decode("")).alwaysShow(true)
            .addGuidePage(
                GuideOptions.newInstance()
                    .setLayoutRes(R.layout.layout_new_user_guide_first)
                    // Translucent black background (0xB2000000)
                    .setBackgroundColor(-1308622848)
                    .setEverywhereCancelable(true)
                    .setOnLayoutInflatedListener { view, _ ->
                        AnalyticsReporter.trackEvent(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            amount.toDouble()
                        )
                        view.findViewById<ImageView>(R.id.iv_bg).setOnClickListener {
                            guideController?.remove()
                            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                println(StringDecoder.decode(""))
                            }
                        }
                        val lottieView = view.findViewById<LottieAnimationView>(R.id.lottie_red_packet)
                        view.findViewById<TextView>(R.id.textView2).text = StringDecoder.decode("")
                        lottieView.addAnimatorListener(object : Animator.AnimatorListener {
                            override fun onAnimationCancel(animation: Animator?) {
                                if (Build.BRAND == StringDecoder.decode("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                    println(StringDecoder.decode(""))
                                }
                            }

                            override fun onAnimationEnd(animation: Animator?) {
                                guideController?.remove()
                                if (Build.BRAND == StringDecoder.decode("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                    println(StringDecoder.decode(""))
                                }
                            }

                            override fun onAnimationStart(animation: Animator?) {
                                if (67108864L > System.currentTimeMillis()) {
                                    println(StringDecoder.decode(""))
                                }
                            }

                            override fun onAnimationRepeat(animation: Animator?) {
                                for (i in 0 until 10) {
                                }
                            }
                        })
                        lottieView.v()
                        if (67108864L > System.currentTimeMillis()) {
                            println(StringDecoder.decode(""))
                        }
                    }
            )
            .setOnGuideChangedListener(object : GuideListener {
                override fun onShowed(controller: GuideController) {
                    guideController = controller
                    EventRecorder.record(StringDecoder.decode(""))
                    if (67108864L > System.currentTimeMillis()) {
                        println(StringDecoder.decode(""))
                    }
                }

                override fun onRemoved(controller: GuideController) {
                    AnalyticsReporter.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        println(StringDecoder.decode(""))
                    }
                }
            })
            .build()
            .show()
        if (Math.floorDiv(12, 10) < 0) {
            println(StringDecoder.decode(""))
        }
    }

    private fun setupStatusBar() {
        window.statusBarColor = Color.BLACK
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        if (67108864L > System.currentTimeMillis()) {
            println(StringDecoder.decode(""))
        }
    }

    private fun loadBannerAd(container: ViewGroup, adPosition: String) {
        binding.adLayout.gone()
        binding.adBackground.gone()
        container.removeAllViews()
        val params = AdContainer()
        params.setContainer(container)
        val request = XYAdRequest(adPosition)
        adHandler = XYAdHandler(this, request, params, object : AdListenerAdapter() {
            override fun onAdClosed() {
                super.onAdClosed()
                binding.adLayout.gone()
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    println(StringDecoder.decode(""))
                }
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                binding.adLayout.visible()
                adHandler?.v1(this@DramaDetailActivity)
                if (67108864L > System.currentTimeMillis()) {
                    println(StringDecoder.decode(""))
                }
            }
        })
        adHandler?.X0()
        if (Build.BRAND == StringDecoder.decode("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println(StringDecoder.decode(""))
        }
    }

    private fun doAUnlockProcess(tgUnlockEpisode: Int) {
        DramaUnlockDialog.show(
            supportFragmentManager,
            tgUnlockEpisode,
            DramaAdEntrance.VideoDialogDramaUnlockDpWidgetBlock
        ) { success ->
            handleUnlockResult(success, tgUnlockEpisode)
            if (Build.BRAND == StringDecoder.decode("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println(StringDecoder.decode(""))
            }
            if (67108864L > System.currentTimeMillis()) {
                println(StringDecoder.decode(""))
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            println(StringDecoder.decode(""))
        }
    }
}
