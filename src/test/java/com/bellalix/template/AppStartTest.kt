/*
 * Checks the app's start under Robolectric. The application registers itself, starts the content
 * SDK and sets the refresh layout's defaults. The launcher hands off to the splash and main, the
 * splash ends only when two conditions hold, and MainActivity's ad and view-cache helpers behave
 * as expected.
 */
package com.bellalix.template

import android.view.View
import android.widget.FrameLayout
import com.bellalix.template.application.PlayLetApplication
import com.bellalix.template.module.launch.LaunchActivity
import com.bellalix.template.module.launch.LaunchAdActivity
import com.bellalix.template.module.main.MainActivity
import com.bytedance.sdk.djx.DJXSdk
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app = RuntimeEnvironment.getApplication() as PlayLetApplication

    @Test
    fun appStartsWholeAsTheMainProcess() {
        // Robolectric creates the manifest's application, so instanceChecked must be that same
        // object.
        assertSame(app, PlayLetApplication.instanceChecked)
        assertTrue("the main process starts the content SDK", DJXSdk.isStartSuccess())
        val layout = SmartRefreshLayout(app)
        // The refresh layout's global creators are set at start. A fresh layout gets a
        // ClassicsHeader and a ClassicsFooter whose text size is exactly 20.
        assertTrue(SmartRefreshLayout.headerCreator!!.createRefreshHeader(app, layout) is ClassicsHeader)
        val footer = SmartRefreshLayout.footerCreator!!.createRefreshFooter(app, layout) as ClassicsFooter
        assertEquals(20f, footer.textSize, 0f)
    }

    @Test
    fun launcherOpensMainThenTheSplashOverItAndFinishes() {
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        val started = shadowOf(app)
        // Started intents pop in order, the splash first and then main, and the launcher finishes
        // itself.
        assertEquals(LaunchAdActivity::class.java.name, started.nextStartedActivity.component!!.className)
        assertEquals(MainActivity::class.java.name, started.nextStartedActivity.component!!.className)
        assertTrue(launch.isFinishing)
    }

    @Test
    fun splashEndsOnlyOnceTheAdAndTheCountdownAreBothDone() {
        val splash = Robolectric.buildActivity(LaunchAdActivity::class.java).setup().get()
        val container = splash.findViewById<FrameLayout>(R.id.fl_splash_container)
        // 500 ms plus the 100 below makes 600 ms, the moment the ad is added. One tick earlier the
        // container is still empty.
        advance(500)
        assertEquals("the ad loads 600 ms after start", 0, container.childCount)
        advance(100)
        assertEquals(1, container.childCount)
        container.getChildAt(0).performClick()
        assertEquals(0, container.childCount)
        assertFalse("the countdown still runs", splash.isFinishing)
        // Back is ignored while the countdown runs.
        splash.onBackPressed()
        assertFalse(splash.isFinishing)
        // The splash finishes only after the countdown, with the ad already gone.
        advance(3000)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun adBaseShowsAndHidesAdsAndCachesViews() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The layout starts GONE so that showAd turning it VISIBLE can be seen.
        val adLayout = FrameLayout(main).apply { visibility = View.GONE }
        main.showAd(adLayout, "banner")
        assertEquals(View.VISIBLE, adLayout.visibility)
        assertEquals(1, adLayout.childCount)
        main.hideGroup(adLayout)
        assertEquals(View.GONE, adLayout.visibility)

        val tab = main.findView(R.id.tab_home)!!
        assertSame(tab, main.viewCache[R.id.tab_home])
        // An id that is not in main's layout gives null and is not cached, so the cache still
        // holds one entry.
        assertNull(main.findView(R.id.fl_splash_container))
        assertEquals(1, main.viewCache.size)
        main.clearViewCache()
        assertTrue(main.viewCache.isEmpty())
    }
}
