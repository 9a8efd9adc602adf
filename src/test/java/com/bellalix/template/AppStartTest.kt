package com.bellalix.template

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import com.bellalix.template.application.PlayLetApplication
import com.bellalix.template.module.launch.LaunchActivity
import com.bellalix.template.module.launch.LaunchAdActivity
import com.bellalix.template.module.main.MainActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app = RuntimeEnvironment.getApplication() as PlayLetApplication

    @Test
    fun appStartsWholeAndSetsTheRefreshDefaults() {
        assertSame(app, PlayLetApplication.instanceChecked)
        val layout = SmartRefreshLayout(app)
        assertTrue(SmartRefreshLayout.headerCreator!!.createRefreshHeader(app, layout) is ClassicsHeader)
        val footer = SmartRefreshLayout.footerCreator!!.createRefreshFooter(app, layout) as ClassicsFooter
        assertEquals(20f, footer.textSize, 0f)
    }

    @Test
    fun launcherOpensMainThenSplashAndFinishes() {
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        val started = shadowOf(app)
        assertEquals(MainActivity::class.java.name, started.nextStartedActivity.component!!.className)
        assertEquals(LaunchAdActivity::class.java.name, started.nextStartedActivity.component!!.className)
        assertTrue(launch.isFinishing)
    }
}
