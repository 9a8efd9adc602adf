/*
 * Tests MainActivity's home and feed tabs against the local backend. @Before builds a fresh
 * MainActivity for each test, main reads it through the controller, and pager finds the home
 * fragment's ViewPager2. The home shows one page per backend category, each with its ordered drama
 * list. The feed fragment attaches the SDK player widget only when its tab is first shown.
 */
package com.bellalix.template

import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.bellalix.template.module.drama.DramaHomeInnerFragment
import com.bellalix.template.module.drama.MyDramaDrawFragment
import com.bellalix.template.module.drama.adapter.DramaHomeAdapter
import com.bellalix.template.bean.DramaOrderData
import com.bellalix.template.module.main.MainActivity
import com.bellalix.template.pangrowth.DramaApiHelper
import com.bellalix.template.pangrowth.SdkInitHelper
import com.bellalix.template.pangrowth.drama.DramaDetailActivity
import com.bytedance.sdk.djx.DJXPlayerFragment
import com.bytedance.sdk.djx.DJXSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import unnamed.SpConfigStore

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private lateinit var controller: ActivityController<MainActivity>
    private val main get() = controller.get()

    @Before
    fun openMain() {
        Backend.up()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    /**
     * The home fragment's own view is the ViewPager2, and this throws if the fragment is missing.
     */
    private fun pager(): ViewPager2 = main.supportFragmentManager.findFragmentByTag("home")!!.requireView() as ViewPager2

    @Test
    fun homePagesAreTheBackendsCategories() {
        awaitUntil { pager().adapter != null }
        val adapter = pager().adapter as DramaHomeAdapter
        assertEquals(2, adapter.itemCount)
        // Page 1 is the second category, and its arguments carry the category's name and id.
        val page = adapter.createFragment(1) as DramaHomeInnerFragment
        assertEquals("新剧", page.requireArguments().getString("name"))
        assertEquals(2, page.requireArguments().getInt("id"))
    }

    @Test
    fun listShowsOrderedDramasThenTheRestAndOpensTheOneTapped() {
        // The order list and the adapter arrive separately, so both are awaited before the inner
        // page exists.
        awaitUntil { DramaApiHelper.dramaOrderLiveData.value != null && pager().adapter != null }
        awaitUntil { main.supportFragmentManager.findFragmentByTag("home")!!.childFragmentManager.fragments.isNotEmpty() }
        val inner = main.supportFragmentManager.findFragmentByTag("home")!!.childFragmentManager.fragments[0]
        val rows = (inner.requireView() as ScrollView).getChildAt(0) as LinearLayout
        val texts = (0 until rows.childCount).map { (rows.getChildAt(it) as TextView).text.toString() }
        // Ordered dramas come first, then the rest. Each row is a title over a second line, and
        // the first row's second line contains 人在看.
        assertEquals(listOf("神医归来", "逆风翻盘", "闪婚总裁", "重生之王"), texts.map { it.substringBefore("\n") })
        assertTrue(texts[0].contains("人在看"))

        // An episode of 7 is stored under "1002", so tapping that drama's row continues from it.
        SpConfigStore.setIntSpRef("1002", 7)
        rows.getChildAt(2).performClick()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(DramaDetailActivity::class.java.name, intent.component!!.className)
        assertEquals(1002L, DramaApiHelper.getCurrentDrama()!!.id)
        assertEquals("the episode goes on from the stored one", 7, DramaApiHelper.getCurrentDrama()!!.index)

        // Setting an empty order rebuilds the rows at once and lists every drama.
        DramaApiHelper.dramaOrderLiveData.value = DramaOrderData(mutableListOf())
        val unordered = (0 until rows.childCount).map { (rows.getChildAt(it) as TextView).text.toString().substringBefore("\n") }
        assertEquals("with no order every drama is listed", listOf("逆风翻盘", "闪婚总裁", "神医归来", "重生之王"), unordered)
    }

    @Test
    fun feedAttachesTheSdkWidgetWhenFirstShownAndPassesVisibilityOn() {
        // The feed fragment exists from the start but holds no widget until its tab is tapped.
        val feed = main.supportFragmentManager.findFragmentByTag("draw") as MyDramaDrawFragment
        assertTrue(feed.childFragmentManager.fragments.isEmpty())
        main.binding.tabDraw.performClick()
        val widget = feed.childFragmentManager.findFragmentById(R.id.fl_container) as DJXPlayerFragment
        assertEquals("逆风翻盘\n第1集", (widget.requireView() as TextView).text.toString())
        assertTrue(main.binding.tabDraw.isSelected)
        main.binding.tabHome.performClick()
        // Switching tabs sets the widget's userVisibleHint, and coming back does not add a second
        // widget.
        assertFalse(widget.userVisibleHint)
        main.binding.tabDraw.performClick()
        assertTrue(widget.userVisibleHint)
        assertEquals(1, feed.childFragmentManager.fragments.size)
    }

    @Test
    fun feedLeftBeforeTheSdkStartsIsNotAttachedOnceItStarts() {
        // Clearing the SDK's private started flag by reflection makes the feed open before the SDK
        // has started. After the activity is destroyed, a later init starts the SDK but the feed
        // fragment stays unadded.
        DJXSdk::class.java.getDeclaredField("started").apply { isAccessible = true }.setBoolean(null, false)
        main.binding.tabDraw.performClick()
        val feed = main.supportFragmentManager.findFragmentByTag("draw") as MyDramaDrawFragment
        controller.pause().stop().destroy()
        SdkInitHelper.init(RuntimeEnvironment.getApplication())
        assertTrue(DJXSdk.isStartSuccess())
        assertFalse(feed.isAdded)
    }
}
