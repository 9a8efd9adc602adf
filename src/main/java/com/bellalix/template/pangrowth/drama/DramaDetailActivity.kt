package com.bellalix.template.pangrowth.drama

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.launcher.ARouter
import com.bellalix.template.R
import com.bellalix.template.abservice.AbServiceMgr
import com.bellalix.template.bean.DramaTabDramaBean
import com.bellalix.template.bean.UserDramaMsg
import com.bellalix.template.common.view.OneListener
import com.bellalix.template.databinding.DramaActivityApiDetailBinding
import com.bellalix.template.lpush.LocalNotificationNew
import com.bellalix.template.member.bean.MemberInfo
import com.bellalix.template.module.follow.FollowModel
import com.bellalix.template.module.main.MainActivity
import com.bellalix.template.module.newuser.bean.DramaConfigBean
import com.bellalix.template.module.withdraw.bean.DramaUserInfo
import com.bellalix.template.module.withdraw.bean.LotteryInfo
import com.bellalix.template.module.withdraw.viewmodel.LotteryViewModel
import com.bellalix.template.module.withdraw.viewmodel.WithDrawViewModel
import com.bellalix.template.pangrowth.DramaApiHelper
import com.bellalix.template.pangrowth.drama.unlock.UnlockActivity
import com.bytedance.sdk.djx.DJXRewardAdResult
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo
import com.bytedance.sdk.djx.model.DJXDramaUnlockMethod
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams
import com.telravik.tool.base.activity.AbstractActivity
import com.tools.base.utils.ext.gone
import com.tools.base.utils.ext.hide
import com.tools.base.utils.ext.show
import com.tools.base.utils.ext.visible
import com.xiang.yun.common.base.common.ad.XYAdRequest
import com.xiang.yun.major.adcore.core.XYAdHandler
import java.util.Calendar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.AdContainer
import unnamed.AdListenerAdapter
import unnamed.AdPreloader
import unnamed.Analytics
import unnamed.AnalyticsReporter
import unnamed.ContinuePlayEvent
import unnamed.DeepLinkHelper
import unnamed.DramaAdListener
import unnamed.DramaAdapterHolder
import unnamed.DramaDetailListener
import unnamed.DramaInfoLoader
import unnamed.DramaPlayerHolder
import unnamed.DramaStore
import unnamed.DramaTaskRunner
import unnamed.DramaTitleHelper
import unnamed.DramaUnlockHelper
import unnamed.EventBus2
import unnamed.EventRecorder
import unnamed.FeatureFlags
import unnamed.GuideBuilder
import unnamed.GuideController
import unnamed.GuideHighlight
import unnamed.GuideListener
import unnamed.GuideOptions
import unnamed.LayoutHelper
import unnamed.LifecycleBinder
import unnamed.MemberStore
import unnamed.PlayGuard
import unnamed.PlayProgressListener
import unnamed.ProgressStore
import unnamed.RefreshEvent
import unnamed.SpConfigStore
import unnamed.StatReporter
import unnamed.StringDecoder
import unnamed.UserInfoHolder

class DramaDetailActivity : AbstractActivity<DramaActivityApiDetailBinding>() {
    /**
     * Companion members are shared by every instance: intent-extra and preference keys produced by
     * StringDecoder.decode once when the companion initializes, the launch helpers, and private
     * handlers that the activity's observers call with the activity passed in explicitly, so the
     * handlers hold no reference of their own.
     */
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

        /**
         * Companion-wide entry source handed to the widget params in initWidget and returned by
         * getEnterFrom; it starts as DEFAULT and, being private, can only change inside this
         * class.
         */
        private var enterFrom = DJXWidgetDramaDetailParams.DJXDramaEnterFrom.DEFAULT

        @JvmField
        val TAG_PREF: String = StringDecoder.decode("")
        @JvmField
        val KEY_UNLOCK_TYPE: String = StringDecoder.decode("")

        /**
         * Reacts to a RefreshEvent, reached through onRefresh with value null, by reloading
         * titles, follow icon and widget through handleDramaData; value is not read.
         */
        private fun onRefreshEvent(activity: DramaDetailActivity, value: Int?) {
            activity.handleDramaData()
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

        /**
         * Only acts once the SDK has handed over a CustomAdCallback through showCustomAd; result
         * true then reports a verified reward, while false confirms the unlock through the stored
         * UnlockCallback, as unlockDrama branches on it.
         */
        private fun onUnlockAdResult(activity: DramaDetailActivity, result: Boolean) {
            if (activity.customAdCallback != null) {
                activity.unlockDrama(result, activity.customAdCallback, activity.unlockCallback)
            }
            if (Build.BRAND == StringDecoder.decode("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println(StringDecoder.decode(""))
            }
        }

        /**
         * Pushes the withdraw view model's user info into userInfoView; a null info is passed on
         * as it is.
         */
        private fun onUserInfoChanged(activity: DramaDetailActivity, info: DramaUserInfo?) {
            activity.binding.userInfoView.setUserInfo(info, StringDecoder.decode(""))
            if (Build.BRAND == StringDecoder.decode("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println(StringDecoder.decode(""))
            }
        }

        /**
         * Shared by both view models' lotteryInfo streams, so whichever posts last decides what
         * lotteryView shows.
         */
        private fun onLotteryInfoChanged(activity: DramaDetailActivity, info: LotteryInfo?) {
            activity.binding.lotteryView.setLotteryInfo(info)
            if (67108864L > System.currentTimeMillis()) {
                println(StringDecoder.decode(""))
            }
        }

        /**
         * Any post on the withdraw channel refetches user info and lottery info and refreshes
         * userInfoView in between; the posted value itself is ignored.
         */
        private fun onWithdrawChanged(activity: DramaDetailActivity, value: Int?) {
            activity.withDrawViewModel.fetchUserInfo()
            activity.binding.userInfoView.refresh()
            activity.withDrawViewModel.fetchLotteryInfo()
            if (67108864L > System.currentTimeMillis()) {
                println(StringDecoder.decode(""))
            }
        }

        @JvmField
        val EXTRA_EPISODE_ID: String = StringDecoder.decode("")
        @JvmField
        val sourceIdFromIntent: String = StringDecoder.decode("")
        @JvmField
        val sourceIdFromDeepLink: String = StringDecoder.decode("")

        /**
         * Static bridge into the unlock-screen flow for callers that hold the activity; see
         * doBUnlockProcess for how the result is handled.
         */
        @JvmStatic
        fun unlockEpisode(dramaDetailActivity: DramaDetailActivity, episodeIndex: Int) {
            dramaDetailActivity.doBUnlockProcess(episodeIndex)
        }

        /**
         * Goes through releaseResources, which only hides the loading animation and drops pending
         * mainHandler work; the SDK player itself is not touched.
         */
        @JvmStatic
        fun stopPlayback(dramaDetailActivity: DramaDetailActivity) {
            dramaDetailActivity.releaseResources()
        }

        @JvmStatic
        fun getBinding(dramaDetailActivity: DramaDetailActivity): ViewBinding {
            return dramaDetailActivity.binding
        }

        /**
         * Companion-wide tag passed to trackDramaPlay in handleDramaData; it starts empty.
         */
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

        /**
         * Returns the episodes-per-unlock count from EXTRA_LOCK_SET, 2 when that extra is absent.
         */
        @JvmStatic
        fun getEpisodeCount(dramaDetailActivity: DramaDetailActivity): Int {
            return dramaDetailActivity.getEpisodesPerUnlock()
        }

        /**
         * Returns dramaLoader, a DramaPlayerHolder field, not a dialog.
         */
        @JvmStatic
        fun getUnlockDialog(dramaDetailActivity: DramaDetailActivity): DramaPlayerHolder? {
            return dramaDetailActivity.dramaLoader
        }

        /**
         * Returns the last reportMap from unlockFlowStart, null until the SDK has started an
         * unlock flow.
         */
        @JvmStatic
        fun getExtraParams(dramaDetailActivity: DramaDetailActivity): Map<String, Any>? {
            return dramaDetailActivity.extraParams
        }

        /**
         * Null until unlockFlowStart has run; unlockDrama confirms non-reward unlocks through it.
         */
        @JvmStatic
        fun getUnlockCallback(dramaDetailActivity: DramaDetailActivity): IDJXDramaUnlockListener.UnlockCallback? {
            return dramaDetailActivity.unlockCallback
        }

        /**
         * Returns bannerShown, the flag onDJXVideoPlay checks before it raises pageIndex and hides
         * adContainer.
         */
        @JvmStatic
        fun isDramaLoaded(dramaDetailActivity: DramaDetailActivity): Boolean {
            return dramaDetailActivity.bannerShown
        }

        /**
         * Returns pageIndex, raised by one per played episode while bannerShown is true.
         */
        @JvmStatic
        fun getTabIndex(dramaDetailActivity: DramaDetailActivity): Int {
            return dramaDetailActivity.pageIndex
        }

        @JvmStatic
        fun getUnlockState(dramaDetailActivity: DramaDetailActivity): DramaAdapterHolder? {
            return dramaDetailActivity.dramaAdapter
        }

        /**
         * Returns firstIndex; the progress listener in onCreate runs the reward-slot logic only
         * while it is 0.
         */
        @JvmStatic
        fun getRewardCoins(dramaDetailActivity: DramaDetailActivity): Int {
            return dramaDetailActivity.firstIndex
        }

        @JvmStatic
        fun getLastPlayTag(): String {
            return sLastPlayTag
        }

        /**
         * Returns videoState: -1 before any reset, 0 after resetPlaybackState, 5 playing or
         * resumed, 6 paused or in an unlock flow, 7 completed.
         */
        @JvmStatic
        fun getRewardProgress(dramaDetailActivity: DramaDetailActivity): Int {
            return dramaDetailActivity.videoState
        }

        /**
         * Returns the member or normal unlock limit from currentUnlockLimit, null while the user
         * drama message has not loaded.
         */
        @JvmStatic
        fun getCoinCount(dramaDetailActivity: DramaDetailActivity): Int? {
            return dramaDetailActivity.currentUnlockLimit()
        }

        /**
         * adShown becomes true in finish(); while true the pause handler skips its analytics and
         * label.
         */
        @JvmStatic
        fun isAdShown(dramaDetailActivity: DramaDetailActivity): Boolean {
            return dramaDetailActivity.adShown
        }

        @JvmField
        val KEY_FIRST_INDEX: String = StringDecoder.decode("")

        @JvmField
        val KEY_DRAMA_ID: String = StringDecoder.decode("")

        @JvmField
        val KEY_REFERRER: String = StringDecoder.decode("")

        @JvmField
        val KEY_SOURCE: String = StringDecoder.decode("")

        @JvmField
        val KEY_DRAMA_INDEX: String = StringDecoder.decode("")

        @JvmField
        val extraDuration: String = StringDecoder.decode("")

        private val KEY_TAG = StringDecoder.decode("")

        @JvmField
        val KEY_EPISODE2 = StringDecoder.decode("")
        @JvmField
        val KEY_PAGE_FROM = StringDecoder.decode("")

        @JvmField
        val KEY_TITLE2 = StringDecoder.decode("")

        @JvmField
        val KEY_COVER = StringDecoder.decode("")

        private val KEY_TAG2 = StringDecoder.decode("")

        @JvmField
        val KEY_POSITION = StringDecoder.decode("")

        @JvmField
        val KEY_LAYOUT = StringDecoder.decode("")

        @JvmField
        val KEY_EXTRA = StringDecoder.decode("")

        /**
         * finish() may also open MainActivity when the page was entered from a notification or
         * deep link.
         */
        private fun onBackClick(activity: DramaDetailActivity, v: View) {
            activity.finish()
        }

        private fun onEpisodeSelectClick(activity: DramaDetailActivity, v: View) {
            DramaEpisodeSelectDialog.show(activity.supportFragmentManager)
        }

        /**
         * Starts MainActivity on top without finishing, so this page stays in the back stack.
         */
        private fun onSearchClick(activity: DramaDetailActivity, v: View) {
            activity.openMainActivity()
        }

        /** Shows the drama on show again: its title, its info and its player. */
        fun refreshDrama(activity: DramaDetailActivity) {
            activity.handleDramaData()
        }

        /**
         * Runs on every user drama message emission; a null message changes nothing, and
         * dramaInfoView is made visible even when no current drama exists.
         */
        private fun onDramaInfoChanged(
            activity: DramaDetailActivity,
            userDramaMsg: UserDramaMsg?
        ) {
            userDramaMsg?.let { msg ->
                val drama = DramaApiHelper.getCurrentDrama()
                drama?.let {
                    // Titles longer than four characters are cut to their first four plus a
                    // suffix, e.g. a six-character title shows four characters; a title of four or
                    // fewer is shown whole, then the formatted page-number string with the message
                    // total follows.
                    val showTemp = if (drama.title.length > 4) {
                        drama.title.take(4) + StringDecoder.decode("")
                    } else {
                        drama.title
                    }
                    activity.binding.tvDramaTitle.text =
                        showTemp + activity.getString(R.string.drama_drama_detail_page_number)
                            .format(msg.getTotal())
                    // tvEpisodeIndex shows the drama's stored index, while the episode actually
                    // playing is written to tvEpisode by onDJXVideoPlay.
                    activity.binding.tvEpisodeIndex.text = "" + drama.index + ""
                }
                activity.binding.dramaInfoView.visible()
            }
        }

        // 更新会员信息
        private fun onMemberInfoChanged(activity: DramaDetailActivity, memberInfo: MemberInfo) {
            activity.binding.memberTag.visibility = if (memberInfo.getMember()) View.VISIBLE else View.GONE
            // Runs on every member LiveData emission, so each emission that reports membership
            // repeats the reward verification through unlockDrama; the verification does nothing
            // while no CustomAdCallback has been stored.
            if (memberInfo.getMember()) {
                // 是会员，直接解锁
                activity.unlockDrama(
                    adReward = true,
                    customAdCallback = activity.customAdCallback,
                    unlockCallback = activity.unlockCallback
                )
                UnlockActivity.onMemberUnlocked()
            }
            activity.refreshMemberState()
        }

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
        val KEY_EXTRA2 = StringDecoder.decode("")

        @JvmField
        val keyDuration: String = StringDecoder.decode("")
        @JvmField
        val keyTitle: String = StringDecoder.decode("")
        @JvmField
        val keyEpisode2: String = StringDecoder.decode("")
        @JvmField
        val keyRepeat: String = StringDecoder.decode("")
        @JvmField
        val keyExtra: String = StringDecoder.decode("")

        /**
         * Companion-wide; when unlockFlowStart finds it true it clears it and returns without
         * confirming, so one flag value is consumed by exactly one unlock flow.
         */
        var isRewardGranted: Boolean = false

        /**
         * Set by the launch helpers, in start and startWithCallBack only after a successful
         * response; reading it before any launch throws UninitializedPropertyAccessException.
         */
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
            // The activity starts only when the response body carries a chapter list: chapters are
            // stored, the index reset to 0, maxAdTimes put under keyRepeat and then callback runs.
            // A null body or list, and onFailure, do nothing, so callback is not invoked in those
            // cases.
            DramaApiHelper.queryDrama(id, object : Callback<DramaInfoListResult?> {
                override fun onResponse(
                    call: Call<DramaInfoListResult?>,
                    result: Response<DramaInfoListResult?>
                ) {
                    result.body()?.data?.chapter_list?.let {
                        DramaApiHelper.setChapters(it)
                        DramaApiHelper.setCurrentIndex(0)

                        // No new-task flag is added, so context is expected to be an Activity.
                        // sessionKey is assigned inside apply, which still sets the companion
                        // property, since Intent has no member of that name.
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
            // Unlike start, this runs synchronously with no network call: the given drama becomes
            // current and its index becomes what SpConfigStore.nextIndex returns for a key built
            // from the drama id, with 1 as the default argument.
            sessionKey = enterFrom
            DramaApiHelper.setCurrentDrama(drama)
            DramaApiHelper.getCurrentDrama()?.let {
                it.index = SpConfigStore.nextIndex(StringDecoder.decode("") + it.id, 1)
            }
            context.startActivity(Intent(context, DramaDetailActivity::class.java).apply {
                // maxAdTimes goes under its own decoded key here rather than under keyRepeat.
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

            // A response without a body or chapter list invokes callback with neither true nor
            // false; only onFailure reports false.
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

        /**
         * Every registered DramaDetailActivity receives the event on the main thread in onRefresh
         * and reloads through handleDramaData.
         */
        fun postRefreshEvent() {
            EventBus.getDefault().post(RefreshEvent())
        }
    
    }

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

    private var isUnlocking = false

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

    /**
     * Rebuilt on each showDramaWidget call. The config takes the unlock ad mode (MODE_COMMON), the
     * EXTRA_FREE_SET count (default 5) and the unlock listener below, then hides the SDK's own
     * chrome and takes layout margins from extras. A widget is created and stored in
     * DramaApiHelper only when a current drama exists; otherwise no widget is made here.
     */
    private fun initWidget() {
        val obtain =
            DJXDramaDetailConfig.obtain(
                getUnlockAdMode(), getBindingIndex(),
                object : IDJXDramaUnlockListener {
                    // Called by the SDK to show its unlock ad. It needs extraParams from
                    // unlockFlowStart to hold the target episode under the decoded key as an Int;
                    // a null map or another type makes the cast throw.
                    override fun showCustomAd(
                        djxDrama: DJXDrama, customAdCallback: IDJXDramaUnlockListener.CustomAdCallback,
                    ) {
                        StringDecoder.decode("")
                        StringDecoder.decode("")
                        this@DramaDetailActivity.customAdCallback = customAdCallback
                        StringDecoder.decode("")
                        StringDecoder.decode("") + extraParams
                        val code = extraParams?.get(StringDecoder.decode("")) as Int
                        // Without a loaded user drama message nothing happens, and episodes past
                        // the updated count are ignored. Otherwise, with a limit of 10 and 30
                        // updated, episode 12 opens the unlock screen through doBUnlockProcess,
                        // while episode 8 is unlocked at once as a verified reward.
                        DramaApiHelper.getUserDramaMsg().value?.let { userDramaMsg ->
                            if (code > userDramaMsg.getUpdatedEpisodeCount()) {
                                if (67108864L > System.currentTimeMillis()) {
                                    println(StringDecoder.decode(""))
                                }
                                return
                            }
                            // A null limit counts as not over the limit, so the episode unlocks
                            // directly.
                            val shouldUnlockEpisode = if (currentUnlockLimit() != null) code > currentUnlockLimit()!! else false
                            if (shouldUnlockEpisode) {
                                doBUnlockProcess(code)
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
                        // Keeps the SDK's UnlockCallback and reportMap for later answers and sets
                        // videoState to 6, which halts the reward logic in the progress listener.
                        this@DramaDetailActivity.unlockCallback = unlockCallback
                        StringDecoder.decode("")
                        StringDecoder.decode("")
                        @Suppress("UNCHECKED_CAST")
                        extraParams = reportMap as Map<String, Any>?
                        videoState = 6
                        // A pending isRewardGranted is consumed here and this flow is left
                        // unconfirmed.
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
                        // Confirms at once an ad unlock of getEpisodesPerUnlock episodes
                        // (EXTRA_LOCK_SET, default 2); unlockDrama's non-reward path builds the
                        // same info with two more trailing arguments.
                        unlockCallback.onConfirm(
                            DJXDramaUnlockInfo(
                                djxDrama.id,
                                getEpisodesPerUnlock(),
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
        obtain.infiniteScrollEnabled(isInfiniteScrollEnabled())
        // 设置点播剧场监听器
        obtain.listener(DramaDetailListener(getDramaListener()))
        obtain.adListener(DramaAdListener())
        // The SDK's reward dialog, back button, top and bottom info, more menu and cellular toast
        // are hidden; this activity draws its own back button, title and episode views.
        obtain.hideRewardDialog(true)
        obtain.hideBack(true, null)
        obtain.hideTopInfo(true)
        obtain.hideBottomInfo(true)
        obtain.hideMore(true)
        obtain.hideCellularToast(true)
        // A second listener object; the SDK decides whether it replaces the DramaDetailListener
        // set above.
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
                // Forwards the duration value to dramaAdapter.seekTo.
                dramaAdapter?.seekTo(duration)
                if (Math.floorDiv(12, 10) < 0) {
                    println(StringDecoder.decode(""))
                }
            }

            override fun onDJXVideoCompletion(reportMap: Map<String?, Any?>?) {
                super.onDJXVideoCompletion(reportMap)
                // State 7 keeps the progress listener's reward logic active after the episode
                // ends.
                videoState = 7
                StringDecoder.decode("")
                StringDecoder.decode("") +
                        reportMap?.get(StringDecoder.decode("")) +
                        StringDecoder.decode("") +
                        reportMap?.get(StringDecoder.decode(""))
                releaseResources()
                // Both report values must be Int or the casts throw. With a loaded message, values
                // 20 and 20 finish the page and navigate to the ARouter route, while 12 and 20
                // with an updated count of 12 show the update notice and finish when it calls
                // back; other values change nothing.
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
                // Clears isUnlocking, marks state 5 and resumes the adapter after a pause or
                // unlock.
                isUnlocking = false
                videoState = 5
                dramaAdapter?.resume()
                // 计算并累加暂停时间
                if (lastSeekMillis > 0) {
                    val deltaTime = System.currentTimeMillis() - lastSeekMillis
                    // lastClickTime holds the total paused ms for this episode, e.g. a pause at
                    // 10_000 and resume at 13_000 adds 3_000, which onProgress subtracts from
                    // elapsedTime.
                    lastClickTime += deltaTime
                }
                StringDecoder.decode("")
                StringDecoder.decode("") + reportMap?.get(StringDecoder.decode(""))
                // Hides adContainer, where the pause handler places its label.
                hideAdContainer(binding.adContainer)
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    println(StringDecoder.decode(""))
                }
            }

            override fun onDJXVideoPause(reportMap: Map<String?, Any?>?) {
                super.onDJXVideoPause(reportMap)
                videoState = 6
                dramaAdapter?.pause()
                // 设置最后的恢复时间为当前系统时间
                lastSeekMillis = System.currentTimeMillis()
                StringDecoder.decode("")
                StringDecoder.decode("") + reportMap?.get(StringDecoder.decode(""))
                // 如果当前没有在广告播放中，也没有在解锁中
                if (!adShown && !isUnlocking) {
                    // Only a pause outside an ad or unlock is tracked and labelled; addLabelView
                    // replaces adContainer's children and makes it visible.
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
                // Runs on each episode start. lastShowTime is the base for elapsedTime in
                // onProgress, and resetPlaybackState clears timers, slot states and the seek bar
                // for the new episode. The handler then schedules a local notification, stores
                // watch history where the larger of stored and current episode wins (history 7 and
                // current 5 keep 7), updates the current-episode LiveData and tvEpisode, and adds
                // the drama to DramaStore.
                lastShowTime = System.currentTimeMillis()
                videoState = 5
                // 重置其他状态
                resetPlaybackState()
                // reportMap must be non-null, or !! throws; the value is turned into a string
                // before parsing, so an absent key becomes "null" and toLong throws
                // NumberFormatException.
                dramaAdapter?.start(("" + reportMap!![StringDecoder.decode("")]).toLong())
                if (bannerShown) {
                    // 增加当前选中的标签索引
                    pageIndex += 1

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
                        pageIndex
                // 获取当前播放的第几集
                val curEpisode = reportMap?.get(StringDecoder.decode("")) as Int
                // 获取短剧的 ID
                val dramaId = (reportMap[StringDecoder.decode("")] as Long).toInt()
                // 获取当前播放的短剧名称
                val dramaName = reportMap[StringDecoder.decode("")] as String
                // The casts need the map to hold the episode as Int, the drama id as Long (then
                // narrowed to Int) and the name and info as String; other types throw
                // ClassCastException.
                val dramaInfo = reportMap[StringDecoder.decode("")] as String
                LocalNotificationNew.scheduleNotification(
                    dramaId, dramaName, dramaInfo, curEpisode,
                    ""
                )
                // Drops pending mainHandler work and hides the loading animation once playback has
                // begun.
                releaseResources()

                // 获取状态码
                val status = reportMap[StringDecoder.decode("")] as Int
                // 更新剧集状态
                updateStatus(status)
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
                    // Both branches add the same DramaTabDramaBean with curEpisode; without a
                    // loaded message it is fetched first and the entry is added in its callback,
                    // so that add happens later.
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
        // Each margin and offset falls back to -1 when its extra is absent.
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
        // Start position comes from EXTRA_CURRENT_DURATION (default 0) and the from-gid from
        // EXTRA_FROM_GID, sent as the string "-1" when absent.
        DramaApiHelper.getCurrentDrama()?.let {
            val params = DJXWidgetDramaDetailParams.obtain(it.id, it.index, obtain)
                .currentDuration(getCurrentDuration())
                .fromGid(getFromGid().toString())
                .from(enterFrom)
            DramaApiHelper.setDramaWidget(DJXSdk.factory().createDramaDetail(params))
        }
    }

    /**
     * Stored by showCustomAd; unlockDrama with adReward true reports the verified reward through
     * it.
     */
    private var customAdCallback: IDJXDramaUnlockListener.CustomAdCallback? = null
    /**
     * Stored by unlockFlowStart; unlockDrama with adReward false confirms through it.
     */
    private var unlockCallback: IDJXDramaUnlockListener.UnlockCallback? = null
    private var adShown = false
    private var enterTime = 0L
    private var playStartTime = 0L
    /**
     * Wall-clock ms of the last pause, 0 after resetPlaybackState; onDJXVideoContinue measures
     * paused time from it.
     */
    private var lastSeekMillis = 0L
    private var isAdLoading = false
    private var unlockedCount = 0
    private var lastEpisodeIndex = 0
    private var dataObserver: Observer<String>? = null
    private var dramaLoader: DramaPlayerHolder? = null
    private var fromNotification = false
    private var guideController: GuideController? = null
    private var autoPlay = false
    /**
     * Starts at 1; saveProgressState overwrites it with maxFreeEpisode.
     */
    private var currentEpisode = 1
    private val dramaIdSet: HashSet<Long> = DramaStore.getDramaIds()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var isGuideShowing = false
    private val logTag: String = TAG
    private val freeEpisodeCount: Int by lazy { intent.getIntExtra(EXTRA_FREE_SET, 5) }
    private var sourceFrom: String = ""
    private var watchedEpisode = 0

    /**
     * Toggles following for the current drama with its id narrowed to Int; only a new follow is
     * tracked, and both follow calls refresh the icon on success through updateFollowIcon.
     */
    private fun setupCollectButton() {
        binding.tvCollect.setOnClickListener(object : OneListener() {
            override fun onSingleClick(view: View?) {
                val drama = DramaApiHelper.getCurrentDrama()
                if (drama != null) {
                    if (isFollowed(drama.id.toInt())) {
                        cancelFollow(drama.id.toInt())
                    } else {
                        addFollow(drama.id.toInt())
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

    /**
     * Records the guide display and shows lottieGuide, deferring playAnimation to the view's
     * message queue.
     */
    private fun showGuideLottie() {
        StringDecoder.decode("")
        Analytics.recordGuideShow()
        binding.lottieGuide.visibility = View.VISIBLE
        // Start the animation once the view has been laid out
        binding.lottieGuide.post {
            binding.lottieGuide.playAnimation()
            if (Math.floorDiv(12, 10) < 0) {
                println(StringDecoder.decode(""))
            }
        }
        for (i in 0 until 10) {
        }
    }

    /**
     * Shows a one-page guide with a translucent background that any tap dismisses. guideController
     * is only set in onShowed, so removal calls made before then do nothing; afterwards a tap on
     * iv_bg or the end of the red-packet Lottie removes the guide, and each removal is tracked in
     * onRemoved.
     */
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
                        lottieView.playAnimation()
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

    /**
     * Colours the status bar black and, from API 23 where the flag exists, sets the
     * light-status-bar flag; the assignment replaces any other systemUiVisibility flags.
     */
    private fun setupStatusBar() {
        window.statusBarColor = Color.BLACK
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        if (67108864L > System.currentTimeMillis()) {
            println(StringDecoder.decode(""))
        }
    }

    /**
     * Clears the container before each request so only one ad view is attached; adLayout appears
     * when the ad loads and hides again when it is closed, while adBackground stays hidden.
     */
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

    /**
     * Dialog-based unlock: its result goes to handleUnlockRequest without needLogin, so a failure
     * only resyncs the coin count.
     */
    private fun doAUnlockProcess(tgUnlockEpisode: Int) {
        DramaUnlockDialog.show(
            supportFragmentManager,
            tgUnlockEpisode,
            DramaAdEntrance.VideoDialogDramaUnlockDpWidgetBlock
        ) { success ->
            handleUnlockRequest(tgUnlockEpisode, success)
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

    private var bufferTime = 0L
    private var durationMillis = 0L
    private var bannerVisibility = 0
    private var currentEpisodeIndex = 0
    private var playState = 0
    /**
     * Slot-two state for updateAdSlots: 0 pending, 1 collected, 2 missed.
     */
    private var episodeTotal = 0
    /**
     * Slot-three state, with the same values.
     */
    private var pendingEpisodeIndex = 0
    /**
     * Slot-four state, with the same values; updateStatus also writes the raw play status into it.
     */
    private var lastStatus = 0
    /**
     * Slot-five state, with the same values; the private updateProgress checks it for the jump
     * toward 88.
     */
    private var lastEvent = 0
    /**
     * Running total folded from episodeProgress; resetPlaybackState leaves it untouched.
     */
    private var accumulatedProgress = 0
    private var episodeProgress = 0
    /**
     * Result of the private updateProgress, from 0 to 100; saveProgressState copies it into
     * currentEpisode.
     */
    private var maxFreeEpisode = 0
    private var lastClickMillis = 0L
    private var firstIndex = 0
    private var lastProgressValue = 0
    private var dramaAdapter: DramaAdapterHolder? = null
    /**
     * Capped at 50 by the private updateProgress and zeroed by resetPlaybackState.
     */
    private var idleTicks = 0
    private var extraParams: Map<String, Any>? = null
    private var bannerShown = false
    /**
     * Reads EXTRA_FREE_SET (default 5) and becomes the second argument of
     * DJXDramaDetailConfig.obtain.
     */
    private val bindingLazy: Lazy<Int> = lazy { intent.getIntExtra(EXTRA_FREE_SET, 5) }
    private val dramaInfoLazy: Lazy<*> = lazy { intent.getLongExtra(EXTRA_DRAMA_ID, -1L) }
    private val adEnabledLazy: Lazy<Boolean> = lazy { !AbServiceMgr.isAdDisabled() }
    /**
     * Infinite scroll is on when EXTRA_INFINITE_SCROLL is absent.
     */
    private val enableInfiniteScroll: Lazy<Boolean> = lazy { intent.getBooleanExtra(EXTRA_INFINITE_SCROLL, true) }
    private val adMode: Lazy<DJXDramaUnlockAdMode> = lazy { DJXDramaUnlockAdMode.MODE_COMMON }
    private val fromGid: Lazy<Long> = lazy { intent.getLongExtra(EXTRA_FROM_GID, -1L) }
    private val unlockInfoLazy: Lazy<*> = lazy { intent.getIntExtra(EXTRA_DRAMA_INDEX, 1) }
    /**
     * A listener with no overrides; DramaDetailListener wraps it in initWidget.
     */
    private val dramaDetailListener: Lazy<IDJXDramaListener> = lazy { object : IDJXDramaListener {} }
    private val dramaIdKey: String = EXTRA_DRAMA_ID

    private lateinit var dramaId2: String

    private var selectedIndex = -1

    private var videoState = -1

    private var rewardTicks = 0

    /**
     * Opens UnlockActivity's dialog with the stored CustomAdCallback; its result goes to
     * handleUnlockRequest with needLogin true, so even a failed result unlocks when
     * UnlockActivity.canUnlock() allows.
     */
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
        // A null token removes every pending callback and message on mainHandler; work posted to
        // mHandler, as scheduleRefresh does, stays queued.
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * dramaId2 is lateinit, so calling this before it is assigned throws
     * UninitializedPropertyAccessException; setting hasPlayedOnce to 1 marks slot one as
     * collected.
     */
    private fun saveProgressState() {
        currentEpisode = maxFreeEpisode
        dramaId = dramaId2
        hasPlayedOnce = 1
    }

    private fun getUnlockAdMode(): DJXDramaUnlockAdMode {
        return adMode.value
    }

    private fun hideLottieAnimation() {
        binding.loadingAnimation.cancelAnimation()
        binding.loadingAnimation.visibility = View.GONE
    }

    private fun hideAllViews() {
        binding.contentLayout.visibility = View.GONE
        binding.retryButton.visibility = View.GONE
        // infoText becomes INVISIBLE so it keeps its space, while the other views are GONE.
        binding.infoText.visibility = View.INVISIBLE
        binding.errorLayout.root.visibility = View.GONE
        binding.emptyLayout.root.visibility = View.GONE
        binding.lockLayout.root.visibility = View.GONE
        binding.episodeLayout.root.visibility = View.GONE
        binding.rewardLayout.root.visibility = View.GONE
    }

    private fun getCoinValue(): Int? {
        return DramaApiHelper.coinCountLiveData.value
    }

    private fun parseIntList(str: String): List<Int> {
        // An empty string gives an empty list; otherwise every piece between separators must be an
        // integer, or toInt throws NumberFormatException.
        if (str.isEmpty()) return emptyList()
        return str.split(StringDecoder.decode("")).map { it.toInt() }
    }

    private fun getDpData(context: Context, dramaId: Long, sourceId: String) {
        // The sourceId string chosen by the caller, sourceIdFromIntent or sourceIdFromDeepLink,
        // goes to DpWidgetDataCallback together with this activity and context.
        DramaApiHelper.fetchDrama(
            dramaId,
            DpWidgetDataCallback(sourceId, this, context)
        )
    }

    /**
     * 处理解锁请求
     */
    private fun handleUnlockRequest(i: Int, b: Boolean, needLogin: Boolean = false) {
        // Success always unlocks as a verified reward; failure with needLogin unlocks only when
        // UnlockActivity.canUnlock() is true; every other failure just resyncs the coin count.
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

    private fun isInfiniteScrollEnabled(): Boolean = enableInfiniteScroll.value

    private fun isAdEnabled() = adEnabledLazy.value

    private fun getBindingIndex(): Int = bindingLazy.value

    private fun getFromGid(): Long = fromGid.value

    /**
     * 是否能再次触发点击事件
     */
    private fun canTriggerAgain(): Boolean {
        // Allows one trigger per second. lastClickMillis starts at 0, so the first call passes;
        // after a pass at 5_000 ms, a call at 5_800 fails and one at 6_001 passes and becomes the
        // new mark, since only passing calls move it.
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
        // Notification launches report the source id, -1 when absent.
        val sourceId = intent.getIntExtra(StringDecoder.decode(""), -1)
        AnalyticsReporter.report(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            sourceId = sourceId,
        )
        // A serializable drama extra of another type makes the cast throw; when present, its
        // sourceId is fetched with the sourceIdFromIntent tag.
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
        // Deep-link launches report the drama title, then fetch it by sourceId with the
        // sourceIdFromDeepLink tag.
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
        // A zero parsedData leaves every counter untouched.
        if (parsedData == 0L) return

        val halfRewardTicks = rewardTicks / 2
        // maxFreeEpisode is zeroed first and rebuilt at the end from accumulated progress plus
        // idle ticks.
        maxFreeEpisode = 0

        // idleTicks counts calls up to 50; the point branch below is checked after the increment,
        // so the call that reaches 50 already shows no points.
        if (idleTicks < 50) {
            idleTicks += 1
        }
        // 处理跨集的累计进度
        if (episodeProgress > 0) {
            // Pending episodeProgress is folded into the total, and that call shows no points.
            accumulatedProgress += episodeProgress
            episodeProgress = 0
        } else if (idleTicks < 50) {
            if (adValue < 60_000) {
                val currentProgressValue = lastProgressValue
                // With adValue under 60_000 and slot five collected (lastEvent 1), the gap to 88
                // is shown at once, e.g. lastProgressValue 70 shows 18; otherwise 1 point is
                // shown.
                val pointsToShow = if (lastEvent == 1 && currentProgressValue < 88) {
                    88 - currentProgressValue
                } else {
                    1
                }
                showRewardPoints(pointsToShow, binding.rewardText)
            } else {
                showRewardPoints(1, binding.rewardText)
            }
        }
        // Example: accumulated 60 and 45 ticks give 105, which the cap below turns into 100.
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
        // A null coin value leaves DramaApiHelper unchanged; otherwise the value is written back
        // through updateCoinCount.
        coins?.let { validCoins ->
            DramaApiHelper.updateCoinCount(validCoins)
        }
    }

    /**
     * Ms watched since the episode started minus paused time, computed in onProgress and used by
     * the public updateProgress for the permille.
     */
    private var elapsedTime: Long = 0
    /**
     * Total paused ms this episode, grown in onDJXVideoContinue and cleared by resetPlaybackState.
     */
    private var lastClickTime: Long = 0
    /**
     * Slot-one state for updateAdSlots: 0 pending, 1 collected, 2 missed.
     */
    private var hasPlayedOnce = 0
    private var isPlaying = false

    /**
     * Both view models are scoped to this activity through ViewModelProvider and created on first
     * use, in bindViewModelObservers or onResume.
     */
    private val withDrawViewModel: WithDrawViewModel by lazy { ViewModelProvider(this)[WithDrawViewModel::class.java] }
    private val lotteryViewModel: LotteryViewModel by lazy { ViewModelProvider(this)[LotteryViewModel::class.java] }
    @get:JvmName("episodeIndexFromIntent")
    private val episodeIndex: Int by lazy { intent.getIntExtra(EXTRA_EPISODE_ID, 0) }
    private val unlockType: Int by lazy { intent.getIntExtra(KEY_UNLOCK_TYPE, 0) }
    private val fromReferrer: Boolean by lazy { intent.getBooleanExtra(KEY_REFERRER, false) }
    private val source: String by lazy { intent.getStringExtra(KEY_SOURCE) ?: "" }

    private fun layoutOverlay(content: LinearLayout, floatingView: View) {

        // Called by updateAdSlots when a slot is collected: the slot layout goes into
        // overlayContainer as content and viewRedPacketAddCoin is laid over it, with
        // LayoutHelper's arguments as given.
        val overlayContainer = binding.overlayContainer

        // 添加内容布局
        LayoutHelper.addContentLayout(
            this,
            content,
            overlayContainer,
            2,
            false
        )

        // 添加交互层
        val viewRoot = floatingView
        LayoutHelper.addOverlayView(
            this,
            binding.overlayContainer,
            viewRoot,
            1
        )
        for (i in 0 until 10) {}
    }

    /**
     * 根据当前短剧的关注状态刷新关注图标
     */
    private fun updateFollowIcon() {
        // Ids are narrowed to Int before the follow lookup; without a current drama the icon stays
        // as it was.
        val drama = DramaApiHelper.getCurrentDrama()
        if (drama != null) {
            binding.followIcon.setImageResource(
                if (isFollowed(drama.id.toInt())) R.mipmap.ic_drama_follow_followed
                else R.mipmap.ic_drama_follow__unfollow
            )
        }
        for (i in 0 until 10) {}
    }

    /**
     * 重置播放进度、计数和红包状态
     */
    private fun resetPlaybackState() {
        // Runs from onCreate, once or twice, and from each onDJXVideoPlay.
        val bar = binding.seekBar
        bar.progress = 0
        binding.seekBar.secondaryProgress = 0
        // Slot states, timers, tick counts and progress values return to 0; accumulatedProgress
        // and maxProcessForBar are left as they are.
        bufferTime = 0L
        lastSeekMillis = 0L
        elapsedTime = 0L
        lastClickTime = 0L
        idleTicks = 0
        durationMillis = 0L
        autoPlay = false
        pendingEpisodeIndex = 0
        episodeTotal = 0
        lastEvent = 0
        hasPlayedOnce = 0
        videoState = 0
        episodeProgress = 0
        lastProgressValue = 0
        // Reward views are forced visible only when FeatureFlags.isLimited() and
        // AbServiceMgr.isEnabled() are both false.
        if (!FeatureFlags.isLimited() && !AbServiceMgr.isEnabled()) {
            binding.rewardContainer.visibility = View.VISIBLE
            binding.rewardEntry.visibility = View.VISIBLE
            binding.rewardProgressView.visibility = View.VISIBLE
            binding.redItem1.root.visibility = View.VISIBLE
            binding.redItem2.root.visibility = View.VISIBLE
            binding.redItem3.root.visibility = View.VISIBLE
            binding.redItem4.root.visibility = View.VISIBLE
            binding.redItem5.root.visibility = View.VISIBLE
            AnalyticsReporter.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
            AnalyticsReporter.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
        }
        // Slot one is redrawn as available with its pop background and label, slots two to five as
        // can-get.
        val root = binding.redItem1.root
        showRedPacketAvailable(root)
        val root1 = binding.redItem2.root
        showRedCanGet(root1)
        val root2 = binding.redItem3.root
        showRedCanGet(root2)
        val root3 = binding.redItem4.root
        showRedCanGet(root3)
        val root4 = binding.redItem5.root
        showRedCanGet(root4)
        binding.rewardProgressView.reset()
        for (i in 0 until 10) {}
    }

    /**
     * 会员取会员解锁次数，非会员取普通解锁次数
     */
    private fun currentUnlockLimit(): Int? {
        // Without a loaded user drama message the result is null for members and non-members
        // alike.
        val member = UserInfoHolder.getUserInfo().member
        var limit: Int? = null
        if (!member) {
            val value = DramaApiHelper.getUserDramaMsg().value
            if (value != null) {
                limit = value.getNormalUnlockLimit()
            }
        } else {
            val value = DramaApiHelper.getUserDramaMsg().value
            if (value != null) {
                limit = value.getMemberUnlockLimit()
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringDecoder.decode(""))
        }
        return limit
    }

    private fun currentUserDramaMsg(): UserDramaMsg? {
        val value = DramaApiHelper.getUserDramaMsg().value
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println(StringDecoder.decode(""))
        }
        return value
    }

    private fun openMainActivity() {
        startActivity(Intent(this, MainActivity::class.java))
        if (Build.BRAND == StringDecoder.decode("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringDecoder.decode(""))
        }
    }

    private fun handleDramaData() {
        val helper = DramaApiHelper
        // Titles and analytics need a current drama.
        val drama = helper.getCurrentDrama()
        if (drama != null) {
            binding.titleText.text = drama.title
            binding.topTitleText.text = drama.title
            AnalyticsReporter.trackDramaPlay(
                StringDecoder.decode(""), StringDecoder.decode(""), drama.title, drama.index, sLastPlayTag
            )
            AnalyticsReporter.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""), dramaName = drama.title)
        }
        updateFollowIcon()
        // The widget is rebuilt and attached only after the SDK reports a successful start, so a
        // call before that shows no player.
        if (DJXSdk.isStartSuccess()) {
            showDramaWidget()
        }
        val currentDrama = helper.getCurrentDrama()
        if (currentDrama != null) {
            // DramaInfoLoader loads the drama info twice; the first load refreshes the follow icon
            // when it completes.
            val loader = DramaInfoLoader
            loader.load(currentDrama) { updateFollowIcon() }
            loader.load(currentDrama) { }
        }
        DramaTaskRunner.execute { }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringDecoder.decode(""))
        }
    }

    private fun updateStatus(status: Int) {
        // The raw play status lands in lastStatus, which updateAdSlots also reads as slot four's
        // state; status 1 opens the reward panel.
        this.lastStatus = status
        if (status == 1) {
            showRewardPanel()
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringDecoder.decode(""))
        }
    }

    /**
     * 红包显示为可领取
     */
    private fun showRedCanGet(layout: LinearLayout) {
        // Each slot layout must hold a red_tv TextView and a red_status ImageView, or the lookups
        // throw. The four slot renderers differ only in drawables, background and text: can-get
        // and got use red_small with status can_get or get_s, used swaps to red_nouse and nouse_s,
        // and available adds red_pop_bg and a label.
        val redText = layout.findViewById<TextView>(R.id.red_tv)
        val drawable = resources.getDrawable(R.drawable.red_small)
        val statusView = layout.findViewById<View>(R.id.red_status)
        (statusView as ImageView).setBackgroundResource(R.drawable.can_get)
        redText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        redText.setBackgroundResource(0)
        redText.text = ""
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringDecoder.decode(""))
        }
    }

    /**
     * 添加关注
     */
    private fun addFollow(dramaId: Int) {
        // Only success refreshes the icon; a failure leaves it unchanged.
        FollowModel.addFollow(dramaId, { updateFollowIcon() }, { })
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringDecoder.decode(""))
        }
    }

    /**
     * 红包显示为已领取
     */
    private fun showRedGot(layout: LinearLayout) {
        val redText = layout.findViewById<TextView>(R.id.red_tv)
        val drawable = resources.getDrawable(R.drawable.red_small)
        val statusView = layout.findViewById<View>(R.id.red_status)
        (statusView as ImageView).setBackgroundResource(R.drawable.get_s)
        redText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        redText.setBackgroundResource(0)
        redText.text = ""
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringDecoder.decode(""))
        }
    }

    private var isAdShowed = false
    private var interstitialAdHandler: XYAdHandler? = null
    private var mLastPlayingTime = 0L
    private var mLastShowInterstitialAdTime = 0L
    private var mLastUnlockedTime = 0L
    private var hasInitWithBuild = false
    private var curProcess = 0
    private var maxProcess = 0
    private var curEpisode = 0
    private var didSetReward = 0
    private var maxProcessForBar = 0
    private var isVideoAdLoaded = false
    private var notify2Here = false
    /**
     * Starts at 1 and grows in unlockDrama while hasShowBanner is false.
     */
    private var miniPlayCount = 1
    private val contactUnlockedIds: HashSet<Long> = DramaStore.getUnlockedIds()
    private val mHandler: Handler = Handler(Looper.getMainLooper())

    private lateinit var viewModel: Lazy<DramaDetailViewModel>
    private lateinit var followViewModel: Lazy<DramaDetailFollowViewModel>
    private var hasShowBanner = false
    private lateinit var coinCountLazy: Lazy<MutableLiveData<Int>>
    private lateinit var dramaLazy: Lazy<MutableLiveData<DJXDrama>>
    private lateinit var hasPrivilegeLazy: Lazy<MutableLiveData<Boolean>>
    private lateinit var hasRightAdLazy: Lazy<MutableLiveData<Boolean>>
    private val totalCount = 0
    private lateinit var drammaId: String
    private var progressSeconds = 0
    private var redPacketValue = 0

    private fun cancelFollow(t: Int) {
        FollowModel.cancelFollow(t, { updateFollowIcon() }, { })
    }

    private fun showDramaWidget() {
        // initWidget runs on every call, making a fresh config and, when a current drama exists, a
        // fresh widget; the fragment in fl_container is then replaced and the transaction
        // committed asynchronously.
        initWidget()
        val widget = DramaApiHelper.getWidget()
        if (widget != null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.fl_container, widget.fragment).commit()
        }
    }

    private fun showRedPacketUsed(viewLayout: LinearLayout) {
        val noUseView = viewLayout.findViewById<TextView>(R.id.red_tv)
        val drawable = resources.getDrawable(R.drawable.red_nouse)
        val red_status = viewLayout.findViewById<View>(R.id.red_status) as ImageView
        red_status.setBackgroundResource(R.drawable.nouse_s)
        noUseView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        noUseView.setBackgroundResource(0)
        noUseView.text = ""
    }

    private fun isEpisodeRecorded(episode: Int): Boolean {
        // One preference flag per episode number, keyed by a decoded prefix plus the episode.
        val value = SpConfigStore.getBoolean(StringDecoder.decode("") + episode, false)
        return value
    }

    private fun showRedPacketAvailable(viewLayout: LinearLayout) {
        val cantUseView = viewLayout.findViewById<TextView>(R.id.red_tv)
        val cantUsedDrawable = resources.getDrawable(R.drawable.red_small)
        val whiteWaveView = viewLayout.findViewById<View>(R.id.red_status) as ImageView
        whiteWaveView.setBackgroundResource(R.drawable.can_get)
        cantUseView.setCompoundDrawablesWithIntrinsicBounds(cantUsedDrawable, null, null, null)
        cantUseView.setBackgroundResource(R.drawable.red_pop_bg)
        cantUseView.text = StringDecoder.decode("")
    }

    private fun refreshMemberState() {
        val memberInfo = MemberStore.getMemberInfo()
        val isMember = memberInfo.getMember()
    }

    private fun showRewardPoints(point: Int, countTv: TextView) {
        // Adds point to maxProcessForBar unless it is already above 88, e.g. 85 plus 8 becomes 93
        // and the next call is skipped. Nothing else in this class writes maxProcessForBar, so the
        // cap holds for the activity's lifetime.
        if (maxProcessForBar > 88) {
            return
        }
        maxProcessForBar = maxProcessForBar + point
        countTv.text = "+$point"
        countTv.visibility = View.VISIBLE
        // The label floats up 150 px over one second, then hides.
        val animation = TranslateAnimation(0f, 0f, 150f, 0f)
        animation.duration = 1000
        countTv.startAnimation(animation)

        animation.setAnimationListener(
            object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}

                override fun onAnimationEnd(animation: Animation) {
                    countTv.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            }
        )
        // progressBar shows the latest point value added, not the running total.
        binding.progressBar.progress = point
    }

    private fun unlockDrama(
        adReward: Boolean = false,
        customAdCallback: IDJXDramaUnlockListener.CustomAdCallback?,
        unlockCallback: IDJXDramaUnlockListener.UnlockCallback?
    ) {
        val logKey =
            StringDecoder.decode("") + adReward
        // adReward true reports a verified reward through customAdCallback; false confirms an ad
        // unlock of getEpisodesPerUnlock episodes through unlockCallback. Both need a current
        // drama, and a null callback is skipped.
        if (adReward) {
            val entity = DramaApiHelper.getCurrentDrama()
            if (entity != null) {
                customAdCallback?.onRewardVerify(
                    DJXRewardAdResult(
                        true
                    )
                )
            }
        } else {
            val entity = DramaApiHelper.getCurrentDrama()
            if (entity != null) {
                val unlockMethod =
                    DJXDramaUnlockInfo(
                        entity.id,
                        getEpisodesPerUnlock(),
                        DJXDramaUnlockMethod.METHOD_AD,
                        false,
                        null,
                        true
                    )
                unlockCallback?.onConfirm(unlockMethod)
            }
        }

        // After either path, while hasShowBanner is false, miniPlayCount grows and hideAdContainer
        // runs.
        if (!hasShowBanner) {
            miniPlayCount = miniPlayCount + 1
            hideAdContainer(binding.flAdContainer)
        }
    }

    private fun playRedPacketAnimation() {
        // Only loads the asset animation into lottieRedPacket; playback is not started here.
        binding.lottieRedPacket.setAnimation(StringDecoder.decode(""))
    }

    // Refreshes the drama after (type - 8) seconds while the ad count is below the limit.
    private fun scheduleRefresh(type: Int) {
        if (!AdPreloader.isEnabled()) {
            return
        }
        val vCount = AdPreloader.getShowCount()
        if (vCount >= totalCount) {
            return
        }

        releaseResources()

        // The delay is type minus 8 seconds, e.g. type 10 waits 2_000 ms; a type below 8 gives a
        // negative delay, which Handler runs as soon as possible. mHandler is not cleared by
        // releaseResources.
        mHandler.postDelayed({
            refreshDrama(this)
        }, (type - 8) * 1000L)
    }

    override fun inflateViewBinding(inflater: LayoutInflater): DramaActivityApiDetailBinding {
        val tempBinding = DramaActivityApiDetailBinding.inflate(inflater)
        return tempBinding
    }

    override fun handleIntentAndObserve() {
        // Deep links are checked before notifications; either sets notify2Here, so finish()
        // returns to MainActivity, and loads the drama through DpWidgetDataCallback, while a plain
        // launch uses the drama already held by DramaApiHelper.
        ProgressStore.getPageLiveData().value = 1
        if (DeepLinkHelper.isDeepLink(intent)) {
            notify2Here = true
            handleDeepLinkIntent(intent)
        } else if (LocalNotificationNew.isFromNotification(intent)) {
            notify2Here = true
            handleLaunchIntent(intent)
        } else {
            handleDramaData()
        }

        // 监听用户信息变化
        MemberStore.getMemberLiveData().observe(this) { member ->
            // 用户信息变化。尝试更新会员相关的 view
            onMemberInfoChanged(this, member)
        }
        bindViewModelObservers()
    }

    override fun initViews() {
        SpConfigStore.putBoolean(StringDecoder.decode(""), true)
        // The screen stays on until onDestroy clears this flag.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setupStatusBar()
        setupCollectButton()
        binding.ivBack.setOnClickListener { view ->
            onBackClick(this, view)
        }
        binding.tvSelectEpisode.setOnClickListener { view ->
            onEpisodeSelectClick(this, view)
        }

        playRedPacketAnimation()

        DramaApiHelper.getUserDramaMsg().observe(this@DramaDetailActivity) { userDramaMsg ->
            onDramaInfoChanged(this, userDramaMsg)
        }

        refreshMemberState()
        binding.ivSearch.setOnClickListener { view ->
            onSearchClick(this, view)
        }
    }

    /**
     * Returns hasInitWithBuild, which starts false.
     */
    fun isUnlockedByAd(): Boolean {
        return hasInitWithBuild
    }

    /**
     * Returns curEpisode.
     */
    fun getEpisodeTotal(): Int {
        return curEpisode
    }

    /**
     * Returns maxProcess.
     */
    fun getEpisodeIndex(): Int {
        return maxProcess
    }

    /**
     * Returns drammaId, a lateinit field; calling this before it is set throws
     * UninitializedPropertyAccessException.
     */
    fun getDramaTitle(): String {
        return drammaId
    }

    fun getProgressSeconds(): Int {
        return progressSeconds
    }

    /**
     * Called by updateStatus when the play status is 1.
     */
    fun showRewardPanel() {
        binding.llRewardPanel.visibility = View.VISIBLE
        binding.redPacket1.redLayout.visibility = View.VISIBLE
        binding.redPacket2.redLayout.visibility = View.VISIBLE
        binding.redPacket3.redLayout.visibility = View.VISIBLE
        binding.redPacket4.redLayout.visibility = View.VISIBLE
        binding.redPacket5.redLayout.visibility = View.VISIBLE
    }

    private var dramaId: String = ""
    private val insertDrawAdConfig: kotlin.Lazy<KInsertDrawAdConfig> = kotlin.lazy { KInsertDrawAdConfig() }
    private var lastShowTime: Long = 0
    private var episodeTitle: String = ""

    // Updates the five red-packet slots for the given progress value; values above 98 count as 0.
    fun updateAdSlots(time: Long, code: Int) {
        // Example: 99 becomes 0, which matches no window, so nothing changes.
        val actualCode = if (code > 98) 0 else code
        // Progress 1 redraws slot one as available, at most once per second through
        // canTriggerAgain.
        if (actualCode == 1 && canTriggerAgain()) {
            showRedPacketAvailable(binding.layoutRedPacket1.root)
        }
        // Each collection window, 2..5, 20..23, 34..36, 50..52 and 70..72, acts once while its
        // slot state is 0: the slot is laid over as collected, the next slot drawn available and 8
        // points shown.
        if (actualCode in 2..5) {
            if (hasPlayedOnce == 0) {
                layoutOverlay(binding.layoutRedPacket1.root, binding.viewRedPacketAddCoin)
                hasPlayedOnce = 1
                AnalyticsReporter.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
                showRedGot(binding.layoutRedPacket1.root)
                showRedPacketAvailable(binding.layoutRedPacket2.root)
                showRewardPoints(8, binding.tvRewardPoints)
                bannerVisibility = View.GONE
            }
        }
        if (actualCode in 20..23) {
            if (episodeTotal == 0) {
                layoutOverlay(binding.layoutRedPacket2.root, binding.viewRedPacketAddCoin)
                episodeTotal = 1
                AnalyticsReporter.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
                showRedGot(binding.layoutRedPacket2.root)
                showRedPacketAvailable(binding.layoutRedPacket3.root)
                showRewardPoints(8, binding.tvRewardPoints)
                bannerVisibility = View.GONE
            }
        }
        if (actualCode in 34..36) {
            if (pendingEpisodeIndex == 0) {
                layoutOverlay(binding.layoutRedPacket3.root, binding.viewRedPacketAddCoin)
                pendingEpisodeIndex = 1
                AnalyticsReporter.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
                showRedGot(binding.layoutRedPacket3.root)
                showRedPacketAvailable(binding.layoutRedPacket4.root)
                showRewardPoints(8, binding.tvRewardPoints)
                bannerVisibility = View.GONE
            }
        }
        if (actualCode in 50..52) {
            if (lastStatus == 0) {
                layoutOverlay(binding.layoutRedPacket4.root, binding.viewRedPacketAddCoin)
                lastStatus = 1
                AnalyticsReporter.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
                showRedGot(binding.layoutRedPacket4.root)
                showRedPacketAvailable(binding.layoutRedPacket5.root)
                showRewardPoints(8, binding.tvRewardPoints)
                bannerVisibility = View.GONE
            }
        }
        if (actualCode in 70..72) {
            if (lastEvent == 0) {
                layoutOverlay(binding.layoutRedPacket5.root, binding.viewRedPacketAddCoin)
                lastEvent = 1
                AnalyticsReporter.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
                // The counter starts at 1 and is reported and incremented while at most 20, so
                // only the first 20 slot-five collections are reported; at 20 it is reported and
                // stored as 21.
                val called = SpConfigStore.getInt(StringDecoder.decode(""), 1)
                if (called <= 20) {
                    StatReporter.reportValue(11604, called.toString())
                    StringDecoder.decode("")
                    StringDecoder.decode("") + called
                    SpConfigStore.putInt(StringDecoder.decode(""), called + 1)
                }
                showRedGot(binding.layoutRedPacket5.root)
                showRewardPoints(8, binding.tvRewardPoints)
                bannerVisibility = View.GONE
                // currentEpisodeIndex grows by 8 with each slot-five collection.
                currentEpisodeIndex += 8
            }
        }
        // Past each window, above 7, 23, 37, 53 and 73, a slot still at 0 is marked 2 and drawn
        // used. Example: a jump from 4 to 40 collects slot one at 4, then at 40 marks slots two
        // and three as missed.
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
        // adShown stays true once finishing, so pause callbacks during teardown skip their label.
        // After a notification or deep-link entry, MainActivity is started before this page
        // finishes.
        adShown = true
        if (notify2Here || fromDeepLink) {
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

    /**
     * Sets currentEpisodeIndex, which slot-five collections also raise by 8.
     */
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

    /**
     * Returns the last pause timestamp, lastSeekMillis.
     */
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

    /**
     * Returns the total paused ms, lastClickTime.
     */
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

    /**
     * Returns the episode start time, lastShowTime.
     */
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

    /**
     * Returns durationMillis, which resetPlaybackState zeroes.
     */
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

    private var episodeIndexes: MutableList<Int> = ArrayList()
    /**
     * Threshold in the public updateProgress: values below it scale linearly, values at or above
     * it fill toward 10_000.
     */
    private var maxEpisodes: Int = 100
    private val enableAllAdsLazy: Lazy<MutableLiveData<Boolean>> = lazy { MutableLiveData(!AbServiceMgr.isAdDisabled()) }
    private var totalEpisodes: Int = 0
    private var dramaPlayer: DramaPlayerHolder? = null
    private var allowAutoPlay: Boolean = false
    /**
     * Reward progress in ten-thousandths, 0 to 10_000, shown on seekBar by refreshProgress.
     */
    private var bufferPermille = 0L
    /**
     * elapsedTime when the linear phase last ran; the fill phase starts from it.
     */
    private var lastPlayPosition = 0L
    /**
     * Set by onNewIntent for notification and deep-link intents; finish() then opens MainActivity.
     */
    private var fromDeepLink: Boolean = false
    private val unlockedIds: HashSet<Long> = DramaStore.getUnlockedIds()
    private var adPlayer: XYAdHandler? = null

    private val AD_DURATION: Int = 20000

    private var mCustomAdCallback: IDJXDramaUnlockListener.CustomAdCallback? = null

    private var isLandscapeMode = false
    private var playerState = 0
    private var mDataObserver: Observer<String>? = null
    private var lastPlayState = 0

    private var lastProgressUpdate = 0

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
        dramaAdapter = DramaAdapterHolder(binding.vpViewPager, object : PlayProgressListener {
            override fun onStart() {
            }

            override fun onProgress(duration: Int, position: Long, bufferedPosition: Long) {
                val progressState = videoState
                // Reward logic runs only in states 5 and 7 and while firstIndex is 0; a blocked or
                // ad-disabled state hides the reward views instead.
                if (progressState == 5 || progressState == 7) {
                    if (firstIndex == 0) {
                        // 全局禁用检查，如果禁用则跳过广告逻辑
                        if (PlayGuard.isBlocked() || AbServiceMgr.isAdDisabled()) {
                            showDefaultLayout()
                            return
                        }

                        val timeMs = position * 1000
                        // Example: started at 100_000 ms, now 130_000, paused 5_000 in total,
                        // gives an elapsedTime of 25_000.
                        elapsedTime = System.currentTimeMillis() - lastShowTime - lastClickTime
                        updateAdSlots(timeMs, duration)
                        // The public updateProgress gets 20_000 as maxAdTimes, the duration value
                        // as progress, position in ms, and the buffered position times 1000 as its
                        // duration.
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
            // Unregistered so the default EventBus keeps no reference to the destroyed activity.
            EventBus.getDefault().unregister(this)

        }
        releaseResources()
        // 取消屏幕常亮
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The notification check comes first. Only that branch calls setIntent, so after a deep
        // link getIntent still returns the earlier intent; both branches make finish() open
        // MainActivity.
        when {
            LocalNotificationNew.isFromNotification(intent) -> {
                fromDeepLink = true
                setIntent(intent)
                handleLaunchIntent(intent)
            }

            DeepLinkHelper.isDeepLink(intent) -> {
                fromDeepLink = true
                handleDeepLinkIntent(intent)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        lotteryViewModel.refresh()

        // The dot follows a preference flag each time the page resumes.
        if (SpConfigStore.getBoolean(StringDecoder.decode(""), false)) {
            binding.notificationDot.show()
        } else {
            binding.notificationDot.hide()
        }
    }

    fun setLastPlayTime(time: Long) {
        lastPlayPosition = time
    }

    /**
     * 按已播放时长更新进度千分比，并在未开启自动播放时刷新进度显示
     */
    fun updateProgress(maxAdTimes: Int, progress: Int, position: Long, duration: Long) {
        // Zero or negative progress leaves bufferPermille as it is.
        if (progress > 0) {
            if (progress < maxEpisodes) {
                // 未达阈值：按已播放时长线性换算
                bufferPermille = (10000L * elapsedTime * 100L / (maxEpisodes * duration)).toInt().toLong()
                lastPlayPosition = elapsedTime
            } else if (progress >= maxEpisodes) {
                // 达到阈值：从上次记录的进度线性填充到 10000
                val progressMs = maxAdTimes.toLong()
                // From the threshold on, progress fills from the recorded value to 10_000 by the
                // time elapsed reaches maxAdTimes: with 2_500 recorded at 5_000 ms and maxAdTimes
                // 20_000, elapsed 12_500 gives 2_500 + 7_500 × 7_500 ÷ 15_000 = 6_250.
                bufferPermille = if (elapsedTime >= progressMs) 10000L else {
                    (bufferPermille + (elapsedTime - lastPlayPosition) * (10000 - bufferPermille) / (progressMs - lastPlayPosition)).toInt().toLong()
                }
            } else {
                bufferPermille = 10000L
            }
        }

        // refreshProgress runs whenever allowAutoPlay is false, whichever side of maxAdTimes
        // duration falls on.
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
        // Overrides bufferPermille directly; the fill phase continues from this value.
        this.bufferPermille = progressPermille
    }

    fun hideAdContainer(adContainer: ViewGroup) {
        binding.adContainer.visibility = View.GONE
    }

    fun hideViews() {
        // Hides the drawer and all five slot close buttons; onCreate calls it when ads are
        // disabled or PlayGuard blocks.
        binding.drawerLayout.visibility = View.GONE
        binding.slotLayout1.ivClose.visibility = View.GONE
        binding.slotLayout2.ivClose.visibility = View.GONE
        binding.slotLayout3.ivClose.visibility = View.GONE
        binding.slotLayout4.ivClose.visibility = View.GONE
        binding.slotLayout5.ivClose.visibility = View.GONE
    }

    private fun isFollowed(dramaId: Int) = FollowModel.isFollowed(dramaId)

    /** How many episodes one ad unlocks. */
    private fun getEpisodesPerUnlock(): Int = intent.getIntExtra(EXTRA_LOCK_SET, 2)

    /** Where in its episode the player starts. */
    private fun getCurrentDuration(): Int = intent.getIntExtra(EXTRA_CURRENT_DURATION, 0)

    /** Shows [text] as a label over [container]. */
    private fun addLabelView(container: ViewGroup, text: String) {
        // Existing children go first, so repeated pauses leave only one label.
        container.removeAllViews()
        container.addView(TextView(this).apply {
            this.text = text
            setTextColor(Color.WHITE)
        })
        container.visibility = View.VISIBLE
    }

    /** The page without its watch rewards. */
    private fun showDefaultLayout() {
        binding.rewardContainer.gone()
        binding.viewRedPacketAddCoin.gone()
    }

    /** Shows the reward progress on the seek bar, and how far the episode has played as its second progress. */
    private fun refreshProgress(position: Long, duration: Long) {
        binding.seekBar.progress = bufferPermille.toInt()
        // Example: position 30, duration 120 and a seek bar max of 100 give 25; duration 0 gives
        // 0.
        binding.seekBar.secondaryProgress = if (duration > 0) (position * binding.seekBar.max / duration).toInt() else 0
    }

    /** Hands the view models' and the buses' data to the observers above. */
    private fun bindViewModelObservers() {
        // Every observer here is bound to this activity's lifecycle; lotteryInfo from both view
        // models feeds the same handler.
        withDrawViewModel.userInfo.observe(this) { onUserInfoChanged(this, it) }
        withDrawViewModel.lotteryInfo.observe(this) { onLotteryInfoChanged(this, it) }
        lotteryViewModel.lotteryInfo.observe(this) { onLotteryInfoChanged(this, it) }
        EventBus2.with(StringDecoder.decode(""), Int::class.javaObjectType).observe(this) { onWithdrawChanged(this, it) }
        EventBus2.with(StringDecoder.decode(""), Boolean::class.javaObjectType).observe(this) { onUnlockAdResult(this, it) }
        val newUserObserver = Observer<String> { onNewUserReward(this, it) }
        // Kept in dataObserver so onNewUserReward can remove it after the first post.
        dataObserver = newUserObserver
        EventBus2.with(StringDecoder.decode(""), String::class.java).observe(this, newUserObserver)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefresh(event: RefreshEvent) {
        // Main-thread EventBus subscriber for postRefreshEvent.
        onRefreshEvent(this, null)
    }
}
