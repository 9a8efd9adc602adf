package com.bellalix.template.pangrowth.drama

import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.telravik.tool.base.activity.AbstractActivity
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams
import com.bellalix.template.R
import com.bellalix.template.abservice.AbServiceMgr
import com.bellalix.template.bean.UserDramaMsg
import com.bellalix.template.databinding.DramaActivityApiDetailBinding
import com.bellalix.template.module.follow.FollowModel
import com.bellalix.template.module.main.MainActivity
import com.bellalix.template.module.withdraw.viewmodel.LotteryViewModel
import com.bellalix.template.module.withdraw.viewmodel.WithDrawViewModel
import com.bellalix.template.pangrowth.DramaApiHelper
import com.xiang.yun.major.adcore.core.XYAdHandler
import unnamed.AnalyticsReporter
import unnamed.DramaInfoLoader
import unnamed.DramaPlayerHolder
import unnamed.DramaTaskRunner
import unnamed.FeatureFlags
import unnamed.LayoutHelper
import unnamed.StringDecoder
import unnamed.UserInfoHolder

class DramaDetailActivity : AbstractActivity<DramaActivityApiDetailBinding>() {
    companion object {
        private var sInitialized = false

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
        val KEY_UNLOCK_TYPE: String = StringDecoder.decode("")

        @JvmField
        val EXTRA_EPISODE_ID: String = StringDecoder.decode("")

        @JvmField
        val extraDuration: String = StringDecoder.decode("")

        private var enterFrom: DJXWidgetDramaDetailParams.DJXDramaEnterFrom =
            DJXWidgetDramaDetailParams.DJXDramaEnterFrom.DEFAULT
        private var sLastPlayTag = ""
    }

    private var customAdCallback: IDJXDramaUnlockListener.CustomAdCallback? = null
    private var unlockCallback: IDJXDramaUnlockListener.UnlockCallback? = null
    private var adHandler: XYAdHandler? = null
    private var durationMillis = 0L
    private var elapsedTime: Long = 0
    private var lastSeekMillis: Long = 0
    private var autoPlay = false
    private var lastClickTime: Long = 0
    private var bufferTime: Long = 0
    private var lastEvent = 0
    private var hasPlayedOnce = 0
    private var enterSource = 0
    private var episodeProgress = 0
    private var lastProgressValue = 0
    private var idleTicks = 0
    private var lastStatus = 0
    private var episodeTotal = 0
    private var dataObserver: Observer<String>? = null
    private var isPlaying = false
    private var pendingEpisodeIndex = 0
    private var dramaLoader: DramaPlayerHolder? = null
    private var extraParams: Map<String, Any>? = null
    private var pageIndex = 1

    private val withDrawViewModel: WithDrawViewModel by lazy { ViewModelProvider(this)[WithDrawViewModel::class.java] }
    private val lotteryViewModel: LotteryViewModel by lazy { ViewModelProvider(this)[LotteryViewModel::class.java] }
    private val episodeIndex: Int by lazy { intent.getIntExtra(EXTRA_EPISODE_ID, 0) }
    private val unlockType: Int by lazy { intent.getIntExtra(KEY_UNLOCK_TYPE, 0) }
    private val fromReferrer: Boolean by lazy { intent.getBooleanExtra(KEY_REFERRER, false) }
    private val source: String by lazy { intent.getStringExtra(KEY_SOURCE) ?: "" }
    private var firstIndex: Int = 0

    private fun layoutOverlay(content: LinearLayout, floatingView: View) {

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
    private fun resetState() {
        val bar = binding.seekBar
        bar.progress = 0
        binding.seekBar.secondaryProgress = 0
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
        enterSource = 0
        episodeProgress = 0
        lastProgressValue = 0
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
        val root = binding.redItem1.root
        setupFirstRedItem(root)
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
        if (DJXSdk.isStartSuccess()) {
            attachDramaWidget()
        }
        val currentDrama = helper.getCurrentDrama()
        if (currentDrama != null) {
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
        this.lastStatus = status
        if (status == 1) {
            updateRewardState()
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringDecoder.decode(""))
        }
    }

    /**
     * 红包显示为可领取
     */
    private fun showRedCanGet(layout: LinearLayout) {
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


}
