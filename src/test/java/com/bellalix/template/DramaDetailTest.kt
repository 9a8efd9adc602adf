/*
 * Exercises the drama player page against the local backend. It checks the ways the page opens:
 * directly, through start and startWithCallBack, from a notification and from a deep link. It also
 * checks how the SDK player's events reach the page, and the follow, search, episode, refresh and
 * back controls. Each page is built by openDrama or openPage. nextStarted consumes the next
 * started intent, so each check of a started activity also removes it from the queue.
 */
package com.bellalix.template

import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.bellalix.template.lpush.LocalNotificationNew
import com.bellalix.template.module.follow.FollowModel
import com.bellalix.template.module.main.MainActivity
import com.bellalix.template.module.newuser.bean.DramaConfigBean
import com.bellalix.template.pangrowth.DramaApiHelper
import com.bellalix.template.pangrowth.drama.DramaDetailActivity
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.Analytics
import unnamed.SpConfigStore
import unnamed.StringDecoder

@RunWith(RobolectricTestRunner::class)
class DramaDetailTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun backendUp() {
        Backend.up()
    }

    /**
     * The player's view is a TextView with the title and the episode on two lines, such as
     * "逆风翻盘\n第1集".
     */
    private fun DramaDetailActivity.playerText() = (player.requireView() as TextView).text.toString()

    private fun nextStarted() = shadowOf(app).nextStartedActivity?.component?.className

    @Test
    fun pageShowsTheDramaItsFollowIconAndThePlayer() {
        val page = openDrama(1001).get()
        assertEquals("逆风翻盘", page.binding.titleText.text.toString())
        assertEquals("逆风翻盘", page.binding.topTitleText.text.toString())
        // A drama that is not yet followed shows the unfollow icon.
        assertEquals(R.mipmap.ic_drama_follow__unfollow, page.binding.followIcon.imageRes)
        assertEquals("逆风翻盘\n第1集", page.playerText())
    }

    @Test
    fun startOpensThePageAtTheFirstOfTheChaptersTheBackendGives() {
        // start fetches the chapters before opening, so the intent appears only after the network
        // answer.
        DramaDetailActivity.start(Robolectric.setupActivity(MainActivity::class.java), 1003, enterFrom = "push")
        awaitUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(DramaDetailActivity::class.java.name, nextStarted())
        val drama = DramaApiHelper.getCurrentDrama()!!
        assertEquals(1003L, drama.id)
        // Episode 1 is the first chapter returned, and enterFrom becomes the session key.
        assertEquals(1, drama.index)
        assertEquals("push", DramaDetailActivity.sessionKey)
    }

    @Test
    fun startWithCallBackAnswersWhetherThePageOpened() {
        val main = Robolectric.setupActivity(MainActivity::class.java)
        var opened: Boolean? = null
        DramaDetailActivity.startWithCallBack(main, 1004, enterFrom = "link") { opened = it }
        awaitUntil { opened != null }
        assertTrue(opened!!)
        assertEquals(DramaDetailActivity::class.java.name, nextStarted())

        // With the server stopped the fetch fails, so the callback gets false and nothing is
        // started.
        Backend.down()
        opened = null
        DramaDetailActivity.startWithCallBack(main, 1004, enterFrom = "link") { opened = it }
        awaitUntil { opened != null }
        assertFalse(opened!!)
        assertNull(nextStarted())
    }

    @Test
    fun notificationReopensItsDramaAndBackThenGoesToMain() {
        LocalNotificationNew.scheduleNotification(1003, "神医归来", "更新了", 2, "")
        // single() also checks that scheduling posted exactly one notification.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertTrue(LocalNotificationNew.isFromNotification(intent))

        // Clearing the current drama shows that the page takes its drama from the notification
        // intent.
        DramaApiHelper.setCurrentDrama(null)
        val page = openPage(intent).get()
        assertEquals("神医归来", page.binding.titleText.text.toString())
        assertEquals("神医归来\n第1集", page.playerText())
        page.binding.ivBack.performClick()
        assertTrue(page.isFinishing)
        // Closing a page opened from a notification goes on to main, whereas pageControls shows
        // that nothing opens otherwise.
        assertEquals(MainActivity::class.java.name, nextStarted())
    }

    @Test
    fun deepLinkOpensItsDrama() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("playlet://drama"), app, DramaDetailActivity::class.java)
            .putExtra(DramaDetailActivity.KEY_EXTRA, DramaConfigBean.Drama(1004, "重生之王"))
        // As with the notification, the drama must come from the KEY_EXTRA extra and not from a
        // current drama.
        DramaApiHelper.setCurrentDrama(null)
        val page = openPage(intent).get()
        assertEquals("重生之王", page.binding.titleText.text.toString())
        assertEquals("重生之王\n第1集", page.playerText())
    }

    @Test
    fun playerEventsReachThePage() {
        val page = openDrama(1001).get()
        val player = page.player
        // playing reads its values under a hidden key (""): the page stops there
        assertThrows(NumberFormatException::class.java) { player.tap() }
        // The count is taken after the first tap, which stopped partway. The second tap pauses,
        // reports two events and shows one ad in the ad container.
        val events = Analytics.events.size
        player.tap()
        assertEquals("a pause is reported", events + 2, Analytics.events.size)
        assertEquals(View.VISIBLE, page.binding.adContainer.visibility)
        assertEquals(1, page.binding.adContainer.childCount)
        // The third tap resumes playback, the ad hides and the page's unlock ticker runs.
        player.tap()
        assertEquals(View.GONE, page.binding.adContainer.visibility)
        val ticker = DramaDetailActivity.getUnlockState(page)!!
        assertTrue(ticker.playing)
        player.config!!.listener!!.onDJXSeekTo(1, 42_000)
        // The seek to 42_000 ms is kept in seconds, as 42.
        assertEquals(42L, ticker.position)

        var unlock: DJXDramaUnlockInfo? = null
        // The unlock flow answers through its callback with the page's drama id and lock count,
        // and does not cancel.
        player.config!!.unlockListener.unlockFlowStart(player.drama!!, { unlock = it }, emptyMap())
        assertEquals(1001L, unlock!!.dramaId)
        assertEquals("the page's lock count", 2, unlock!!.lockSet)
        assertFalse(unlock!!.cancelUnlock)
    }

    @Test
    fun collectFollowsAndUnfollowsOneTapAtATime() {
        val page = openDrama(1002).get()
        val icon = page.binding.followIcon
        val events = Analytics.events.size
        page.binding.tvCollect.performClick()
        // The second of two taps in a row comes too soon, so only one event is reported and the
        // follow state flips once.
        page.binding.tvCollect.performClick()
        awaitUntil { icon.imageRes == R.mipmap.ic_drama_follow_followed }
        assertEquals("the second tap came too soon", events + 1, Analytics.events.size)
        assertTrue(FollowModel.isFollowed(1002))

        // After 1000 ms a tap is accepted again, and it unfollows.
        advance(1000)
        page.binding.tvCollect.performClick()
        awaitUntil { icon.imageRes == R.mipmap.ic_drama_follow__unfollow }
        assertFalse(FollowModel.isFollowed(1002))
    }

    @Test
    fun pageControls() {
        val controller = openDrama(1001)
        val page = controller.get()
        // the page sets the dot's flag (a hidden key) when it opens
        assertEquals(View.VISIBLE, page.binding.notificationDot.visibility)
        // With the flag off, the pause and resume make the page read it again and hide the dot.
        SpConfigStore.putBoolean(StringDecoder.decode(""), false)
        controller.pause().resume()
        assertEquals(View.INVISIBLE, page.binding.notificationDot.visibility)

        page.binding.ivSearch.performClick()
        assertEquals(MainActivity::class.java.name, nextStarted())

        // The episode dialog lists the drama's 40 episodes, and list position 4 is episode 5.
        page.binding.tvSelectEpisode.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = (page.supportFragmentManager.findFragmentByTag("episode_select") as DialogFragment).dialog as AlertDialog
        assertEquals(40, dialog.listView.adapter.count)
        dialog.listView.performItemClick(null, 4, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("逆风翻盘\n第5集", page.playerText())

        val player = page.player
        // A refresh event replaces the player fragment with a new one.
        DramaDetailActivity.postRefreshEvent()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotSame("a refresh shows the drama anew", player, page.player)

        page.binding.ivBack.performClick()
        assertTrue(page.isFinishing)
        assertNull("not from a notification: nothing else opens", nextStarted())
    }
}
