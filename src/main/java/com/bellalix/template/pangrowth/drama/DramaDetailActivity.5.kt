package com.bellalix.template.pangrowth.drama

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.telravik.tool.base.activity.AbstractActivity
import com.bytedance.sdk.djx.DJXRewardAdResult
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo
import com.bytedance.sdk.djx.model.DJXDramaUnlockMethod
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams
import com.bellalix.template.R
import com.bellalix.template.bean.UserDramaMsg
import com.bellalix.template.databinding.DramaActivityApiDetailBinding
import com.bellalix.template.lpush.LocalNotificationNew
import com.bellalix.template.member.bean.MemberInfo
import com.bellalix.template.module.follow.FollowModel
import com.bellalix.template.pangrowth.DramaApiHelper
import com.bellalix.template.pangrowth.drama.unlock.UnlockActivity
import com.tools.base.utils.ext.visible
import com.xiang.yun.major.adcore.core.XYAdHandler
import unnamed.AdPreloader
import unnamed.DeepLinkHelper
import unnamed.DramaStore
import unnamed.MemberStore
import unnamed.ProgressStore
import unnamed.SpConfigStore
import unnamed.StringDecoder

class DramaDetailActivity : AbstractActivity<DramaActivityApiDetailBinding>() {

    companion object {
        private val KEY_TAG = StringDecoder.decode("")

        @JvmField
        val EXTRA_DRAMA_ID = StringDecoder.decode("")

        @JvmField
        val KEY_SOURCE = StringDecoder.decode("")

        @JvmField
        val KEY_EPISODE2 = StringDecoder.decode("")
        @JvmField
        val KEY_UNLOCK_TYPE = StringDecoder.decode("")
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

        var enterFrom = DJXWidgetDramaDetailParams.DJXDramaEnterFrom.DEFAULT

        private fun onBackClick(activity: DramaDetailActivity, v: View) {
            activity.finish()
        }

        private fun onEpisodeSelectClick(activity: DramaDetailActivity, v: View) {
            DramaEpisodeSelectDialog.show(activity.supportFragmentManager)
        }

        private fun onDramaInfoChanged(
            activity: DramaDetailActivity,
            userDramaMsg: UserDramaMsg?
        ) {
            userDramaMsg?.let { msg ->
                val drama = DramaApiHelper.getCurrentDrama()
                drama?.let {
                    val showTemp = if (drama.title.length > 4) {
                        drama.title.take(4) + StringDecoder.decode("")
                    } else {
                        drama.title
                    }
                    activity.binding.tvDramaTitle.text =
                        showTemp + activity.getString(R.string.drama_drama_detail_page_number)
                            .format(msg.getTotal())
                    activity.binding.tvEpisodeIndex.text = "" + drama.index + ""
                }
                activity.binding.dramaInfoView.visible()
            }
        }

        // 更新会员信息
        private fun onMemberInfoChanged(activity: DramaDetailActivity, memberInfo: MemberInfo) {
            activity.binding.memberTag.visibility = if (memberInfo.getMember()) View.VISIBLE else View.GONE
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
    }

    private var customAdCallback: IDJXDramaUnlockListener.CustomAdCallback? = null
    private var unlockCallback: IDJXDramaUnlockListener.UnlockCallback? = null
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
        FollowModel.cancelFollow(t, { }, { })
    }

    private fun showDramaWidget() {
        initWidget()
        val widget = DramaApiHelper.getWidget()
        if (widget != null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.fl_container, widget.fragment).commit()
        }
    }

    private fun setRedPacketUsed(viewLayout: LinearLayout) {
        val noUseView = viewLayout.findViewById<TextView>(R.id.red_tv)
        val drawable = resources.getDrawable(R.drawable.red_nouse)
        val red_status = viewLayout.findViewById<View>(R.id.red_status) as ImageView
        red_status.setBackgroundResource(R.drawable.nouse_s)
        noUseView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        noUseView.setBackgroundResource(0)
        noUseView.text = ""
    }

    private fun isEpisodeRecorded(episode: Int): Boolean {
        val value = SpConfigStore.getBoolean(StringDecoder.decode("") + episode, false)
        return value
    }

    private fun setRedPacketAvailable(viewLayout: LinearLayout) {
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

    private fun showGainReward(point: Int, countTv: TextView) {
        if (maxProcessForBar > 88) {
            return
        }
        maxProcessForBar = maxProcessForBar + point
        countTv.text = "+$point"
        countTv.visibility = View.VISIBLE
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
        binding.progressBar.progress = point
    }

    private fun unlockDrama(
        adReward: Boolean = false,
        customAdCallback: IDJXDramaUnlockListener.CustomAdCallback?,
        unlockCallback: IDJXDramaUnlockListener.UnlockCallback?
    ) {
        val logKey =
            StringDecoder.decode("") + adReward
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
                        getCoinCount(),
                        DJXDramaUnlockMethod.METHOD_AD,
                        false,
                        null,
                        true
                    )
                unlockCallback?.onConfirm(unlockMethod)
            }
        }

        if (!hasShowBanner) {
            miniPlayCount = miniPlayCount + 1
            hideAdContainer(binding.flAdContainer)
        }
    }

    private fun playRedPacketAnimation() {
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

        mHandler.postDelayed({
            refreshDrama(this)
        }, (type - 8) * 1000L)
    }

    override fun inflateViewBinding(inflater: LayoutInflater): DramaActivityApiDetailBinding {
        val tempBinding = DramaActivityApiDetailBinding.inflate(inflater)
        return tempBinding
    }

    override fun handleIntentAndObserve() {
        ProgressStore.getPageLiveData().value = 1
        if (DeepLinkHelper.isDeepLink(intent)) {
            notify2Here = true
            handleDeepLinkIntent(intent)
        } else if (LocalNotificationNew.isFromNotification(intent)) {
            notify2Here = true
            handleLaunchIntent(intent)
        } else {
            bindDramaData()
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
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setupStatusBar()
        setupClickListener()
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

    fun isUnlockedByAd(): Boolean {
        return hasInitWithBuild
    }

    fun getEpisodeTotal(): Int {
        return curEpisode
    }

    fun getEpisodeIndex(): Int {
        return maxProcess
    }

    fun getDramaTitle(): String {
        return drammaId
    }

    fun getProgressSeconds(): Int {
        return progressSeconds
    }

    fun showRewardPanel() {
        binding.llRewardPanel.visibility = View.VISIBLE
        binding.redPacket1.redLayout.visibility = View.VISIBLE
        binding.redPacket2.redLayout.visibility = View.VISIBLE
        binding.redPacket3.redLayout.visibility = View.VISIBLE
        binding.redPacket4.redLayout.visibility = View.VISIBLE
        binding.redPacket5.redLayout.visibility = View.VISIBLE
    }
}
