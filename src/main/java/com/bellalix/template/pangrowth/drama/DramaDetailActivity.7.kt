package com.bellalix.template.pangrowth.drama

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.telravik.tool.base.activity.AbstractActivity
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams
import com.bellalix.template.abservice.AbServiceMgr
import com.bellalix.template.databinding.DramaActivityApiDetailBinding
import com.bellalix.template.lpush.LocalNotificationNew
import com.bellalix.template.pangrowth.DramaApiHelper
import com.tools.base.utils.ext.hide
import com.tools.base.utils.ext.show
import com.xiang.yun.major.adcore.core.XYAdHandler
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.DeepLinkChecker
import unnamed.DramaAdapterHolder
import unnamed.DramaPlayerHolder
import unnamed.DramaStore
import unnamed.LifecycleBinder
import unnamed.PlayGuard
import unnamed.PlayProgressListener
import unnamed.RefreshEvent
import unnamed.SpConfigStore
import unnamed.StringDecoder

class DramaDetailActivity : AbstractActivity() {

    private var episodeIndexes: MutableList<Int> = ArrayList()
    private var pageIndex = 1
    private var maxEpisodes: Int
    private val dramaIdKey: String
    private val withDrawViewModel: Lazy<LotteryViewModel>
    private val lotteryViewModel: Lazy<LotteryViewModel>
    private val enableAllAdsLazy: Lazy<MutableLiveData<Boolean>>
    private var dramaAdapter: DramaAdapterHolder? = null
    private var totalEpisodes: Int = 0
    var elapsedTime = 0L
    private var dramaPlayer: DramaPlayerHolder? = null
    private var allowAutoPlay: Boolean = false
    private var bufferPermille = 0L
    private var lastPlayPosition = 0L
    private var fromDeepLink: Boolean = false
    private val unlockedIds: HashSet<Long> = DramaStore.unlockedIds()
    private var adPlayer: XYAdHandler? = null

    private val AD_DURATION: Int
    private val mainHandler = Handler(Looper.getMainLooper())

    private var mCustomAdCallback: IDJXDramaUnlockListener.CustomAdCallback? = null


    private var isLandscapeMode = false
    private var playerState = 0
    private var mDataObserver: Observer<String>? = null
    private var lastPlayState = 0

    private var lastProgressUpdate = 0
    private var rewardCoins = 0
    private var rewardProgress = 0

    companion object {
        @JvmField
        val keyDuration: String = StringDecoder.decode("")
        @JvmField
        val keyTitle: String = StringDecoder.decode("")
        @JvmField
        val keyEpisode2: String = StringDecoder.decode("")
        @JvmField
        val EXTRA_DRAMA_ID: String = StringDecoder.decode("")
        @JvmField
        val keyRepeat: String = StringDecoder.decode("")
        @JvmField
        val keyExtra: String = StringDecoder.decode("")

        lateinit var enterFrom: DJXWidgetDramaDetailParams.DJXDramaEnterFrom

        var isRewardGranted: Boolean = false

        lateinit var sessionKey: String


        /**
         * 根据剧集id启动短剧页面
         * @param context 上下文
         * @param id 剧集id
         */
        @JvmStatic
        fun start(
            context: Context,
            id: Long,
            maxAdTimes: Int = 10,
            enterFrom: String,
            callback: (() -> Unit)? = null
        ) {
            DramaApiHelper.queryDrama(id, object : Callback<DramaInfoListResult?> {
                override fun onResponse(
                    call: Call<DramaInfoListResult?>,
                    result: Response<DramaInfoListResult?>
                ) {
                    result.body()?.data?.chapter_list?.let {
                        DramaApiHelper.setChapters(it)
                        DramaApiHelper.setCurrentIndex(0)

                        context.startActivity(Intent(context, DramaDetailActivity::class.java).apply {
                            putExtra(keyRepeat, maxAdTimes)
                            sessionKey = enterFrom
                        })
                        callback?.invoke()
                    }
                }

                override fun onFailure(call: Call<DramaInfoListResult?>, t: Throwable) {
                }

            })
        }

        /**
         * 传入已获取的 DJXDrama 启动短剧页面
         * @param context 上下文
         * @param drama 已获取的短剧信息
         */
        @JvmStatic
        fun startWithDrama(
            context: Context,
            drama: DJXDrama,
            maxAdTimes: Int = 10,
            enterFrom: String
        ) {
            sessionKey = enterFrom
            DramaApiHelper.setCurrentDrama(drama)
            DramaApiHelper.getCurrentDrama()?.let {
                it.index = SpConfigStore.nextIndex(StringDecoder.decode("") + it.id, 1)
            }
            context.startActivity(Intent(context, DramaDetailActivity::class.java).apply {
                putExtra(StringDecoder.decode(""), maxAdTimes)
            })
        }

        /**
         * 根据剧集id启动短剧页面
         * 与start不同的是，当剧集不可用时会通过回调反馈，调用方可自行决定用何种方式反馈给用户
         * @param context 上下文
         * @param id 剧集id
         * @param callback 成功启动短剧页面时为true，否则false
         */
        @JvmStatic
        fun startWithCallBack(
            context: Context,
            id: Long,
            maxAdTimes: Int = 10,
            enterFrom: String,
            callback: ((it: Boolean) -> Unit)? = null
        ) {

            DramaApiHelper.queryDramaWithResult(id, object : Callback<DramaInfoListResult?> {
                override fun onResponse(
                    call: Call<DramaInfoListResult?>,
                    result: Response<DramaInfoListResult?>
                ) {
                    result.body()?.data?.chapter_list?.let {
                        DramaApiHelper.setChapters(it)
                        DramaApiHelper.setCurrentIndex(0)
                        context.startActivity(Intent(context, DramaDetailActivity::class.java).apply {
                            putExtra(keyRepeat, maxAdTimes)
                            sessionKey = enterFrom
                        })
                        callback?.invoke(true)
                    }
                }

                override fun onFailure(call: Call<DramaInfoListResult?>, t: Throwable) {
                    callback?.invoke(false)
                }

            })
        }

        fun postRefreshEvent() {
            EventBus.getDefault().post(RefreshEvent())
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LifecycleBinder.bind(this, DramaDetailPageLifecycleObserver())
        // 注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        resetPlaybackState()
        // 广告关闭或全局禁用时隐藏 drawerLayout 和各 ivClose，否则再次重置播放状态
        if (AbServiceMgr.isAdDisabled() || PlayGuard.isBlocked()) {
            hideViews()
        } else {
            resetPlaybackState()
        }

        // 创建播放适配器并监听播放进度
        dramaAdapter = DramaAdapterHolder((binding as DramaActivityApiDetailBinding).vpViewPager, object : PlayProgressListener {
            override fun onStart() {
            }

            override fun onProgress(duration: Int, position: Long, bufferedPosition: Long) {
                val progressState = rewardProgress
                if (progressState == 5 || progressState == 7) {
                    if (rewardCoins == 0) {
                        // 全局禁用检查，如果禁用则跳过广告逻辑
                        if (PlayGuard.isBlocked() || AbServiceMgr.isAdDisabled()) {
                            showDefaultLayout()
                            return
                        }

                        val timeMs = position * 1000
                        elapsedTime = System.currentTimeMillis() - totalTime - pausedTime
                        updateAdSlots(timeMs, duration)
                        updateProgress(20000, duration, timeMs, bufferedPosition * 1000)
                    } else {
                        showDefaultLayout()
                    }
                }
            }

            override fun setDuration(max: Long) {
            }

            override fun onStateChanged(state: Int) {
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)

        }
        releaseResources()
        // 取消屏幕常亮
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }



    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        when {
            LocalNotificationNew.isFromNotification(intent) -> {
                fromDeepLink = true
                setIntent(intent)
                handleLaunchIntent(intent)
            }

            DeepLinkChecker.isDeepLink(intent) -> {
                fromDeepLink = true
                handleDeepLinkIntent(intent)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        getLotteryViewModel().refresh()

        if (SpConfigStore.getBoolean(StringDecoder.decode(""), false)) {
            (binding as DramaActivityApiDetailBinding).notificationDot.show()
        } else {
            (binding as DramaActivityApiDetailBinding).notificationDot.hide()
        }
    }


    fun setLastPlayTime(time: Long) {
        lastPlayPosition = time
    }

    /**
     * 按已播放时长更新进度千分比，并在未开启自动播放时刷新进度显示
     */
    fun updateProgress(maxAdTimes: Int, progress: Int, position: Long, duration: Long) {
        if (progress > 0) {
            if (progress < maxEpisodes) {
                // 未达阈值：按已播放时长线性换算
                bufferPermille = (10000L * elapsedTime * 100L / (maxEpisodes * duration)).toInt().toLong()
                lastPlayPosition = elapsedTime
            } else if (progress >= maxEpisodes) {
                // 达到阈值：从上次记录的进度线性填充到 10000
                val progressMs = maxAdTimes.toLong()
                bufferPermille = if (elapsedTime >= progressMs) 10000L else {
                    (bufferPermille + (elapsedTime - lastPlayPosition) * (10000 - bufferPermille) / (progressMs - lastPlayPosition)).toInt().toLong()
                }
            } else {
                bufferPermille = 10000L
            }
        }

        if (duration >= maxAdTimes) {
            if (!allowAutoPlay) {
                refreshProgress(position, duration)
            }
        } else {
            if (!allowAutoPlay) {
                refreshProgress(position, duration)
            }
        }
    }

    fun setProgressPermille(progressPermille: Long) {
        this.bufferPermille = progressPermille
    }

    fun hideAdContainer(adContainer: ViewGroup) {
        (binding as DramaActivityApiDetailBinding).adContainer.visibility = View.GONE
    }

    fun hideViews() {
        (binding as DramaActivityApiDetailBinding).drawerLayout.visibility = View.GONE
        (binding as DramaActivityApiDetailBinding).slotLayout1.ivClose.visibility = View.GONE
        (binding as DramaActivityApiDetailBinding).slotLayout2.ivClose.visibility = View.GONE
        (binding as DramaActivityApiDetailBinding).slotLayout3.ivClose.visibility = View.GONE
        (binding as DramaActivityApiDetailBinding).slotLayout4.ivClose.visibility = View.GONE
        (binding as DramaActivityApiDetailBinding).slotLayout5.ivClose.visibility = View.GONE
    }

}
