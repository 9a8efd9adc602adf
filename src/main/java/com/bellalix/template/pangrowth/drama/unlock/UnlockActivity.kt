/*
 * Runs the reward-ad unlock: openUnlockDialog keeps the caller's callback in the companion and
 * starts the screen, whose ad handler is built from the entrance name. answer delivers the
 * callback at most once, true when the ad closes and false when the screen is destroyed first;
 * current lets a member unlock close the screen without any answer.
 */
package com.bellalix.template.pangrowth.drama.unlock

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.bellalix.template.pangrowth.drama.DramaAdEntrance
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener
import com.xiang.yun.common.base.common.ad.XYAdRequest
import com.xiang.yun.major.adcore.core.XYAdHandler
import unnamed.AdContainer
import unnamed.AdListenerAdapter
import unnamed.MemberStore

/** The unlock screen: it plays a reward ad; the episode unlocks once the ad closes, and not if the screen is left. */
class UnlockActivity : AppCompatActivity() {
    private var adHandler: XYAdHandler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        setContentView(container)
        // Tracked so that onMemberUnlocked can finish the screen that is showing now.
        current = this
        val adContainer = AdContainer().apply { setContainer(container) }
        adHandler = XYAdHandler(this, XYAdRequest(intent.getStringExtra(EXTRA_ENTRANCE) ?: ""), adContainer,
            object : AdListenerAdapter() {
                override fun onAdLoaded() {
                    adHandler?.v1(this@UnlockActivity)
                }

                override fun onAdClosed() {
                    answer(true)
                    finish()
                }
            })
        // Called only after adHandler is assigned, so listener calls made from here on find it
        // set.
        adHandler?.X0()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A newer screen may already have replaced current; only this screen's own entry is
        // cleared.
        if (current === this) current = null
        // After onAdClosed has answered true this finds no callback and does nothing; otherwise
        // the caller hears false.
        answer(false)
    }

    companion object {
        private const val EXTRA_ENTRANCE = "entrance"
        private const val EXTRA_EPISODE = "episode"
        private var onResult: ((Boolean) -> Unit)? = null
        private var current: UnlockActivity? = null

        private fun answer(unlocked: Boolean) {
            val result = onResult ?: return
            // Cleared before the call, so a second answer, such as onDestroy after onAdClosed, is
            // dropped.
            onResult = null
            result(unlocked)
        }

        fun openUnlockDialog(
            activity: Activity,
            entrance: DramaAdEntrance,
            episode: Int,
            customAdCallback: IDJXDramaUnlockListener.CustomAdCallback?,
            onResult: (Boolean) -> Unit,
        ) {
            // Replaces any callback still waiting from an earlier request.
            this.onResult = onResult
            activity.startActivity(
                Intent(activity, UnlockActivity::class.java)
                    .putExtra(EXTRA_ENTRANCE, entrance.name)
                    .putExtra(EXTRA_EPISODE, episode)
            )
        }

        /** A member may unlock without the ad. */
        fun canUnlock() = MemberStore.getMemberInfo().getMember()

        /** A member's episodes were unlocked at once: the unlock screen has nothing left to do. */
        fun onMemberUnlocked() {
            // Dropping the callback first means the finish below answers nobody, so the caller
            // hears neither true nor false.
            onResult = null
            current?.finish()
        }
    }
}
