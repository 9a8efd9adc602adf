package com.bellalix.template.pangrowth.drama

import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.telravik.tool.base.activity.AbstractActivity
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo
import com.bytedance.sdk.djx.model.DJXDramaUnlockMethod
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams
import com.bellalix.template.bean.DramaTabDramaBean
import com.bellalix.template.databinding.DramaActivityApiDetailBinding
import com.bellalix.template.lpush.LocalNotificationNew
import com.bellalix.template.pangrowth.DramaApiHelper
import com.xiang.yun.major.adcore.core.XYAdHandler
import unnamed.AnalyticsReporter
import unnamed.DramaAdapterHolder
import unnamed.DramaAdListener
import unnamed.DramaDetailListener
import unnamed.DramaPlayerHolder
import unnamed.DramaStore
import unnamed.DramaTitleHelper
import unnamed.DramaUnlockHelper
import unnamed.SpConfigStore
import unnamed.StringDecoder

class DramaDetailActivity : AbstractActivity<DramaActivityApiDetailBinding>() {
    private var isStarted = false

    private var adHandler: XYAdHandler? = null

    private var isLoaded = false

    private var currentIndex = 0

    private var playCount = 0

    private var retryCount = 0

    private var adCount = 0

    private var rewardCount = 0

    private var watchCount = 0

    private var startTime = 0L

    private var lastIndex = 0

    private var observer: Observer<String>? = null

    private var isPaused = false

    private var showCount = 0

    private var playerHolder: DramaPlayerHolder? = null

    private var isReleased = false

    companion object {
        private val TAG = StringDecoder.decode("")

        @JvmField
        val EXTRA_DRAMA_ID = StringDecoder.decode("")

        @JvmField
        val EXTRA_DRAMA_INDEX = StringDecoder.decode("")

        @JvmField
        val EXTRA_FREE_SET = StringDecoder.decode("")

        @JvmField
        val EXTRA_LOCK_SET = StringDecoder.decode("")

        @JvmField
        val EXTRA_INFINITE_SCROLL = StringDecoder.decode("")

        @JvmField
        val EXTRA_CURRENT_DURATION = StringDecoder.decode("")

        @JvmField
        val EXTRA_SCRIPT_TIPS_TOP_MARGIN = StringDecoder.decode("")

        @JvmField
        val EXTRA_ICP_TIPS_BOTTOM_MARGIN = StringDecoder.decode("")

        @JvmField
        val EXTRA_TOP_OFFSET = StringDecoder.decode("")

        @JvmField
        val EXTRA_BOTTOM_OFFSET = StringDecoder.decode("")

        @JvmField
        val EXTRA_FROM_GID = StringDecoder.decode("")

        private var enterFrom = DJXWidgetDramaDetailParams.DJXDramaEnterFrom.DEFAULT
    }

    private var page = 1

    private var episodeList: List<Int> = ArrayList()

    private val dramaIds: HashSet<Long> = DramaStore.getDramaIds()

    private val handler = Handler(Looper.getMainLooper())

    private val viewModelLazy = lazy { Any() }

    private val configLazy = lazy { Any() }

    private val reporterLazy = lazy { Any() }

    private val trackerLazy = lazy { Any() }

    private val pageName = ""

    private val pageType = 0

    private var sourceName = ""

    private var sourceId = ""

    private var pageIndex = 0

    private var pageCount = 0

    private fun initWidget() {
        val obtain =
            DJXDramaDetailConfig.obtain(
                getUnlockAdMode(), getProgressBase(),
                object : IDJXDramaUnlockListener {
                    override fun showCustomAd(
                        djxDrama: DJXDrama, customAdCallback: IDJXDramaUnlockListener.CustomAdCallback,
                    ) {
                        StringDecoder.decode("")
                        StringDecoder.decode("")
                        setCustomAdCallback(customAdCallback)
                        StringDecoder.decode("")
                        StringDecoder.decode("") + extraMap
                        val code = extraMap?.get(StringDecoder.decode("")) as Int
                        DramaApiHelper.getUserDramaMsg().value?.let { userDramaMsg ->
                            if (code > userDramaMsg.getUpdatedEpisodeCount()) {
                                if (67108864L > System.currentTimeMillis()) {
                                    println(StringDecoder.decode(""))
                                }
                                return
                            }
                            val shouldUnlockEpisode = if (coinCount != null) code > coinCount!! else false
                            if (shouldUnlockEpisode) {
                                unlockEpisode(code)
                            } else {
                                unlockDrama(true, customAdCallback, unlockCallback)
                            }
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            println(StringDecoder.decode(""))
                        }
                    }

                    override fun unlockFlowEnd(
                        djxDrama: DJXDrama, errorStatus: IDJXDramaUnlockListener.UnlockErrorStatus?,
                        reportMap: Map<String?, Any?>?,
                    ) {
                        StringDecoder.decode("")
                        StringDecoder.decode("") + djxDrama + StringDecoder.decode("") + errorStatus +
                                StringDecoder.decode("") + reportMap
                        if (Math.floorDiv(12, 10) < 0) {
                            println(StringDecoder.decode(""))
                        }
                    }

                    override fun unlockFlowStart(
                        djxDrama: DJXDrama, unlockCallback: IDJXDramaUnlockListener.UnlockCallback,
                        reportMap: Map<String?, Any?>?,
                    ) {
                        this@DramaDetailActivity.unlockCallback = unlockCallback
                        StringDecoder.decode("")
                        StringDecoder.decode("")
                        extraMap = reportMap
                        enterSource = 6
                        if (isRewardGranted) {
                            StringDecoder.decode("")
                            StringDecoder.decode("")
                            isRewardGranted = false
                            if (67108864L > System.currentTimeMillis()) {
                                println(StringDecoder.decode(""))
                            }
                            return
                        }
                        StringDecoder.decode("")
                        StringDecoder.decode("") + reportMap?.get(StringDecoder.decode("")) +
                                StringDecoder.decode("") + reportMap?.get(StringDecoder.decode(""))
                        unlockCallback.onConfirm(
                            DJXDramaUnlockInfo(
                                djxDrama.id,
                                episodeCount,
                                DJXDramaUnlockMethod.METHOD_AD,
                                false
                            )
                        )
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            println(StringDecoder.decode(""))
                        }
                    }
                })
        // 设置无限滚动开关
        obtain.infiniteScrollEnabled(isRewardEnabled())
        // 设置点播剧场监听器
        obtain.listener(DramaDetailListener(getDramaListener()))
        obtain.adListener(DramaAdListener())
        obtain.hideRewardDialog(true)
        obtain.hideBack(true, null)
        obtain.hideTopInfo(true)
        obtain.hideBottomInfo(true)
        obtain.hideMore(true)
        obtain.hideCellularToast(true)
        obtain.listener(object : IDJXDramaListener {

            override fun onDJXPageChange(position: Int, reportMap: MutableMap<String?, Any?>?) {
                super.onDJXPageChange(position, reportMap)
                for (i in 0 until 10) {
                }
            }


            override fun onDJXSeekTo(position: Int, duration: Long) {
                super.onDJXSeekTo(position, duration)
                StringDecoder.decode("")
                StringDecoder.decode("") + position + StringDecoder.decode("") + duration
                adapterHolder?.seekTo(duration)
                if (Math.floorDiv(12, 10) < 0) {
                    println(StringDecoder.decode(""))
                }
            }

            override fun onDJXVideoCompletion(reportMap: Map<String?, Any?>?) {
                super.onDJXVideoCompletion(reportMap)
                enterSource = 7
                StringDecoder.decode("")
                StringDecoder.decode("") +
                        reportMap?.get(StringDecoder.decode("")) +
                        StringDecoder.decode("") +
                        reportMap?.get(StringDecoder.decode(""))
                stopPlayback()
                val position = reportMap?.get(StringDecoder.decode("")) as Int
                val duration = reportMap[StringDecoder.decode("")] as Int
                DramaApiHelper.getUserDramaMsg().value?.let { userDramaMsg ->
                    if (position >= duration) {
                        finish()
                        ARouter.getInstance().build(StringDecoder.decode("")).navigation()
                    } else if (position >= userDramaMsg.getUpdatedEpisodeCount()) {
                        DramaUpdateNoticeDialog.show(supportFragmentManager) {
                            finish()
                        }
                    }
                }
                if (67108864L > System.currentTimeMillis()) {
                    println(StringDecoder.decode(""))
                }
            }

            override fun onDJXVideoContinue(reportMap: Map<String?, Any?>?) {
                super.onDJXVideoContinue(reportMap)
                isUnlocking = false
                enterSource = 5
                adapterHolder?.resume()
                // 计算并累加暂停时间
                if (resumeTime > 0) {
                    val deltaTime = System.currentTimeMillis() - resumeTime
                    pausedTime += deltaTime
                }
                StringDecoder.decode("")
                StringDecoder.decode("") + reportMap?.get(StringDecoder.decode(""))
                hideAdContainer(binding.adContainer)
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    println(StringDecoder.decode(""))
                }
            }

            override fun onDJXVideoPause(reportMap: Map<String?, Any?>?) {
                super.onDJXVideoPause(reportMap)
                enterSource = 6
                adapterHolder?.pause()
                // 设置最后的恢复时间为当前系统时间
                resumeTime = System.currentTimeMillis()
                StringDecoder.decode("")
                StringDecoder.decode("") + reportMap?.get(StringDecoder.decode(""))
                // 如果当前没有在广告播放中，也没有在解锁中
                if (!isAdShown && !isUnlocking) {
                    AnalyticsReporter.track(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                    DramaApiHelper.getCurrentDrama()?.let {
                        AnalyticsReporter.trackDramaEvent(
                            StringDecoder.decode(""), StringDecoder.decode(""),
                            dramaTitle = it.title
                        )

                    }
                    addLabelView(binding.adContainer, StringDecoder.decode(""))

                    if (67108864L > System.currentTimeMillis()) {
                        println(StringDecoder.decode(""))
                    }
                    return
                }
                if (Math.floorDiv(12, 10) < 0) {
                    println(StringDecoder.decode(""))
                }
            }

            override fun onDJXVideoPlay(reportMap: Map<String?, Any?>?) {
                super.onDJXVideoPlay(reportMap)
                totalTime = System.currentTimeMillis()
                enterSource = 5
                // 重置其他状态
                resetState()
                adapterHolder?.start(("" + reportMap!![StringDecoder.decode("")]).toLong())
                if (isDramaLoaded) {
                    // 增加当前选中的标签索引
                    tabIndex += 1

                    hideAdContainer(binding.adContainer)
                }
                StringDecoder.decode("")
                StringDecoder.decode(
                    ""
                ) +
                        reportMap?.get(StringDecoder.decode("")) +
                        StringDecoder.decode("") +
                        reportMap?.get(StringDecoder.decode("")) +
                        StringDecoder.decode(
                            ""
                        ) +
                        reportMap?.get(StringDecoder.decode("")) +
                        StringDecoder.decode(
                            ""
                        ) +
                        tabIndex
                // 获取当前播放的第几集
                val curEpisode = reportMap?.get(StringDecoder.decode("")) as Int
                // 获取短剧的 ID
                val dramaId = (reportMap[StringDecoder.decode("")] as Long).toInt()
                // 获取当前播放的短剧名称
                val dramaName = reportMap[StringDecoder.decode("")] as String
                val dramaInfo = reportMap[StringDecoder.decode("")] as String
                LocalNotificationNew.scheduleNotification(
                    dramaId, dramaName, dramaInfo, curEpisode,
                    ""
                )
                stopPlayback()

                // 获取状态码
                val status = reportMap[StringDecoder.decode("")] as Int
                // 更新剧集状态
                applyStatusCode(status)
                // 将当前集数存入 SharedPreferences
                SpConfigStore.setIntSpRef(
                    StringDecoder.decode("") + dramaId,
                    curEpisode
                )
                // 获取历史观看集数
                val historyEpisode = SpConfigStore.getIntSpRef(
                    StringDecoder.decode("") + dramaId,
                    0
                )
                // 获取当前集数和历史观看集数中的较大者
                val realTimeEpisode = Math.max(historyEpisode, curEpisode)
                // 更新历史观看集数
                SpConfigStore.setIntSpRef(
                    StringDecoder.decode("") + dramaId,
                    realTimeEpisode
                )
                // 上报观剧事件
                AnalyticsReporter.track(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    dramaName,
                    realTimeEpisode
                )
                // 更新当前播放集数 LiveData
                DramaApiHelper.getCurrentEpisode().postValue(curEpisode)
                binding.tvEpisode.text =
                    "" + curEpisode + ""

                // 获取当前短剧对象
                DramaApiHelper.getCurrentDrama()?.let { drama ->
                    // 上报短剧播放开始事件
                    AnalyticsReporter.trackDramaEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        dramaTitle = drama.title
                    )
                    if (DramaApiHelper.getUserDramaMsg().value != null) {
                        val dramaText: String = DramaTitleHelper.toText(drama)
                        DramaStore.addDrama(
                            DramaTabDramaBean(
                                0,
                                dramaText,
                                0,
                                0,
                                false,
                                curEpisode,
                                DramaApiHelper.getUserDramaMsg().value!!.getUpdatedEpisodeCount(),
                            )
                        )
                    } else {
                        DramaUnlockHelper.loadDramaMsg(drama) { userDramaMsg ->
                            DramaStore.addDrama(
                                DramaTabDramaBean(
                                    0,
                                    DramaTitleHelper.toText(drama),
                                    0,
                                    0,
                                    false,
                                    curEpisode,
                                    userDramaMsg.getUpdatedEpisodeCount(),
                                )
                            )
                        }
                    }
                }
                if (Build.BRAND == StringDecoder.decode("") &&
                    System.currentTimeMillis() < Build.VERSION.SDK_INT
                ) {
                    println(StringDecoder.decode(""))
                }

            }
        })
        obtain.setScriptTipsTopMargin(
            intent.getIntExtra(
                EXTRA_SCRIPT_TIPS_TOP_MARGIN,
                -1
            )
        )
        obtain.setIcpTipsBottomMargin(
            intent.getIntExtra(
                EXTRA_ICP_TIPS_BOTTOM_MARGIN,
                -1
            )
        )
        obtain.setTopOffset(
            intent.getIntExtra(
                EXTRA_TOP_OFFSET,
                -1
            )
        )
        obtain.setBottomOffset(
            intent.getIntExtra(
                EXTRA_BOTTOM_OFFSET,
                -1
            )
        )
        DramaApiHelper.getCurrentDrama()?.let {
            val params = DJXWidgetDramaDetailParams.obtain(it.id, it.index, obtain)
                .currentDuration(getUnlockCount())
                .fromGid(getRewardMillis().toString())
                .from(enterFrom)
            DramaApiHelper.setDramaWidget(DJXSdk.factory().createDramaDetail(params))
        }
    }
}
