/*
 * Text and progress views for the player page that redraw from the values last given to them; a
 * null value shows empty text.
 */
package com.bellalix.template.pangrowth.drama.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import android.widget.TextView
import com.bellalix.template.module.withdraw.bean.DramaUserInfo
import com.bellalix.template.module.withdraw.bean.LotteryInfo

/** The user's coins on the player page. */
class DramaUserInfoView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    private var info: DramaUserInfo? = null
    private var suffix = ""

    fun setUserInfo(info: DramaUserInfo?, suffix: String) {
        this.info = info
        this.suffix = suffix
        refresh()
    }

    /**
     * Rebuilds the text from the stored info and suffix, so it can run again after the info object
     * changes; with 120 coins and suffix "+5" it reads 金币 120+5.
     */
    fun refresh() {
        text = info?.let { "金币 ${it.coins}$suffix" } ?: ""
    }
}

/** The lottery draws left on the player page. */
class LotteryView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    fun setLotteryInfo(info: LotteryInfo?) {
        // With 2 of 3 draws left it reads 抽奖 2/3.
        text = info?.let { "抽奖 ${it.remainTimes}/${it.totalTimes}" } ?: ""
    }
}

/** How far the watch reward has come. */
class RewardProgressView(context: Context, attrs: AttributeSet?) : ProgressBar(context, attrs) {
    fun reset() {
        progress = 0
    }
}
