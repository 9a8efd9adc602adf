/*
 * Tests the page's rewards. Locked episodes unlock through the reward ad, bus events or
 * membership, and the five red packets are taken in turn while playing. It also covers the packet
 * and progress rules, the new-user guide and the account panels. setMember flips the server's
 * member flag and waits for MemberStore to agree, and the @After sets it back so no later test
 * starts as a member. openUnlockScreen builds UnlockActivity from the intent last started, so it
 * must follow an unlockEpisode call.
 */
package com.bellalix.template

import android.view.View
import android.view.ViewGroup
import com.bellalix.template.databinding.LayoutRedPacketBinding
import com.bellalix.template.module.withdraw.bean.DramaUserInfo
import com.bellalix.template.pangrowth.DramaApiHelper
import com.bellalix.template.pangrowth.drama.DramaDetailActivity
import com.bellalix.template.pangrowth.drama.unlock.UnlockActivity
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import unnamed.ContinuePlayEvent
import unnamed.EventBus2
import unnamed.MemberStore
import unnamed.StringDecoder

@RunWith(RobolectricTestRunner::class)
class DramaRewardTest {
    /**
     * One decoded key names the bus channels and report entries used below.
     */
    private val hiddenKey = StringDecoder.decode("")

    @Before
    fun backendUp() {
        Backend.up()
    }

    @After
    fun notAMember() {
        setMember(false)
    }

    private fun setMember(member: Boolean) {
        Backend.up().member = member
        MemberStore.refresh()
        awaitUntil { MemberStore.getMemberInfo().getMember() == member }
    }

    private fun openUnlockScreen() = Robolectric.buildActivity(
        UnlockActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    ).setup()

    /**
     * A packet's state is the drawable behind its status view: can_get, get_s, nouse_s, or 0 when
     * it has none.
     */
    private val LayoutRedPacketBinding.status get() = redStatus.backgroundRes

    @Test
    fun episodesUnlockThroughTheRewardAdOrMembership() {
        val page = openDrama(1001, index = 6).get()
        val player = page.player
        // Counts the calls to the SDK callback, and each unlock below adds one.
        var rewarded = 0
        // the custom-ad call keeps the SDK's callback, then reads a hidden report key and stops
        assertThrows(NullPointerException::class.java) {
            player.config!!.unlockListener.showCustomAd(player.drama!!) { rewarded++ }
        }

        DramaDetailActivity.unlockEpisode(page, 6)
        val unlock = openUnlockScreen().get()
        // The unlock screen's content holds the ad, and clicking its first child closes the reward
        // ad.
        val ad = unlock.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        ad.getChildAt(0).performClick()
        assertEquals("the reward ad closed", 1, rewarded)
        assertTrue(unlock.isFinishing)

        // The user has 3 coins but the coin count is 9. Leaving episode 7's screen unwatched as a
        // non-member unlocks nothing and copies 9 into the user's coins.
        DramaApiHelper.userDramaLiveData.value = DramaUserInfo(coins = 3)
        DramaApiHelper.coinCountLiveData.value = 9
        DramaDetailActivity.unlockEpisode(page, 7)
        openUnlockScreen().pause().stop().destroy()
        assertEquals("left, and not a member: no unlock", 1, rewarded)
        assertEquals("the coin count is synced instead", 9, DramaApiHelper.userDramaLiveData.value!!.coins)

        // A true on this channel counts as an unlock ad's reward, and so does a ContinuePlayEvent
        // on the default EventBus.
        EventBus2.with(hiddenKey, Boolean::class.javaObjectType).value = true
        assertEquals("an unlock ad's result on the bus", 2, rewarded)
        EventBus.getDefault().post(ContinuePlayEvent())
        assertEquals(3, rewarded)

        DramaDetailActivity.unlockEpisode(page, 8)
        val open = openUnlockScreen()
        // Becoming a member while episode 8's screen is open unlocks at once, shows the member tag
        // and closes the screen.
        setMember(true)
        assertEquals("a member unlocks at once", 4, rewarded)
        assertEquals(View.VISIBLE, page.binding.memberTag.visibility)
        assertTrue("the unlock screen is told", open.get().isFinishing)

        DramaDetailActivity.unlockEpisode(page, 9)
        openUnlockScreen().pause().stop().destroy()
        assertEquals("a member may unlock without the ad", 5, rewarded)
    }

    @Test
    fun watchingTakesTheRedPacketsInTurn() {
        val page = openDrama(1001).get()
        val b = page.binding
        val player = page.player
        // The first tap stops partway but has already reset all five items to can_get. The next
        // two taps pause and resume.
        assertThrows(NumberFormatException::class.java) { player.tap() }
        assertEquals("play puts all five back", R.drawable.can_get, b.redItem1.status)
        assertEquals(R.drawable.red_pop_bg, b.redItem1.redTv.backgroundRes)
        assertEquals(R.drawable.can_get, b.redItem5.status)
        player.tap()
        player.tap()

        // After one second the first packet is still to be taken. After two it is taken, the
        // second packet is next, the add-coin view shows and the progress bar has moved.
        advance(1000)
        assertEquals(R.drawable.can_get, b.layoutRedPacket1.status)
        advance(1000)
        assertEquals(R.drawable.get_s, b.layoutRedPacket1.status)
        assertEquals(R.drawable.can_get, b.layoutRedPacket2.status)
        assertEquals(View.VISIBLE, b.viewRedPacketAddCoin.visibility)
        assertTrue("the reward progress shows", b.seekBar.progress > 0)
        // Another 70 s takes the remaining packets in turn, and the analytics list then holds the
        // pair 11604, "1".
        advance(70_000)
        for (packet in listOf(b.layoutRedPacket2, b.layoutRedPacket3, b.layoutRedPacket4, b.layoutRedPacket5)) {
            assertEquals(R.drawable.get_s, packet.status)
        }
        assertTrue(Analytics.events.contains(listOf(11604, "1")))
    }

    @Test
    fun packetWindowsAndProgressRules() {
        val page = openDrama(1001).get()
        val b = page.binding
        // At 9 the first packet's window has passed unseen, so it shows as used.
        page.updateAdSlots(0, 9)
        assertEquals("its window passed unseen: used", R.drawable.nouse_s, b.layoutRedPacket1.status)
        // A value of 99 is past 98 and counts as 0, so the second packet gets no background.
        page.updateAdSlots(0, 99)
        assertEquals("past 98 counts as 0", 0, b.layoutRedPacket2.status)
        page.updateAdSlots(0, 21)
        assertEquals(R.drawable.get_s, b.layoutRedPacket2.status)
        page.updateAdSlots(0, 25)
        assertEquals("taken stays taken", R.drawable.get_s, b.layoutRedPacket2.status)

        // With an elapsed time of 1000 the bar stands at 1000. With 20000 and the same other
        // arguments it reaches 10000.
        page.setElapsedTime(1000)
        page.updateProgress(20000, 10, 5000, 10000)
        assertEquals(1000, b.seekBar.progress)
        page.setElapsedTime(20000)
        page.updateProgress(20000, 100, 5000, 10000)
        assertEquals(10000, b.seekBar.progress)

        // As a member the page is blocked, so after play and one second the reward container stays
        // GONE.
        setMember(true)
        page.player.apply { assertThrows(NumberFormatException::class.java) { tap() }; tap(); tap() }
        advance(1000)
        assertEquals("a blocked page shows no rewards", View.GONE, b.rewardContainer.visibility)
    }

    @Test
    fun newUserGuideShowsTheRewardAndGoesOnTapOrAnimationEnd() {
        val page = openDrama(1001).get()
        val content = page.findViewById<ViewGroup>(android.R.id.content)
        val bus = EventBus2.with(hiddenKey, String::class.java)
        // Posting the amount makes the observer remove itself. No guide is added, because the
        // shown-once flag is already set.
        bus.value = "8.8"
        assertFalse("the observer removes itself", bus.hasObservers())
        assertEquals("its shown-once flag is a hidden key the page itself set", 1, content.childCount)

        // Calling showNewUserGuide by reflection skips that flag and shows the guide directly.
        val show = DramaDetailActivity::class.java.getDeclaredMethod("showNewUserGuide", String::class.java)
        show.isAccessible = true
        show.invoke(page, "8.8")
        val guide = content.getChildAt(1)
        assertEquals(-1308622848, (guide.background as android.graphics.drawable.ColorDrawable).color)
        // Showing the guide reports one event carrying the amount 8.8, and tapping the background
        // removes the guide.
        assertTrue(Analytics.events.contains(listOf(hiddenKey, hiddenKey, 8.8, null)))
        guide.findViewById<View>(R.id.iv_bg).performClick()
        assertNull(guide.parent)

        show.invoke(page, "8.8")
        val again = content.getChildAt(1)
        // The second guide is left untouched: 100 ms pass, the view is marked seen, and after 2000
        // ms the animation ends and removes it.
        advance(100)
        // Robolectric never marks its window shown: mark the animation seen, so that it runs
        again.findViewById<View>(R.id.lottie_red_packet).onVisibilityAggregated(true)
        advance(2000)
        assertNull(again.parent)
    }

    @Test
    fun accountPanelsShowTheUsersData() {
        val page = openDrama(1001).get()
        awaitUntil { page.binding.lotteryView.text.toString() == "抽奖 3/5" }
        // After an Int 1 on this channel, the coins panel shows 120 and the drama panel appears.
        EventBus2.with(hiddenKey, Int::class.javaObjectType).value = 1
        awaitUntil { page.binding.userInfoView.text.toString() == "金币 120" }
        awaitUntil { page.binding.dramaInfoView.visibility == View.VISIBLE }
        // The drama panel shows the title with its 40 episodes, and episode 1.
        assertEquals("逆风翻盘共40集", page.binding.tvDramaTitle.text.toString())
        assertEquals("1", page.binding.tvEpisodeIndex.text.toString())
    }
}
