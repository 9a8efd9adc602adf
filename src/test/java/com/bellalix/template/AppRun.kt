/*
 * Runs the app from a cold start under Robolectric against the local backend, printing every text
 * on each screen it reaches. In native graphics mode it also saves a PNG of each screen. run sets
 * the order: backend up, then the launcher and the two activities it starts, then the splash
 * through its ad and countdown, and last main once its data has arrived. screen and texts print
 * and draw each step.
 */
package com.bellalix.template

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bellalix.template.module.launch.LaunchActivity
import com.bellalix.template.module.launch.LaunchAdActivity
import com.bellalix.template.module.main.MainActivity
import com.bellalix.template.pangrowth.DramaApiHelper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The start run: the app from its launcher, with the backend stand-in; prints and draws each screen shown. */
@RunWith(RobolectricTestRunner::class)
class AppRun {
    @Test
    fun run() {
        Backend.up()
        val started = shadowOf(RuntimeEnvironment.getApplication())
        Robolectric.buildActivity(LaunchActivity::class.java).setup()
        // The launcher starts the splash first and main second, and nextStartedActivity pops them
        // in that order. The splash intent is held here while main is built from the second
        // intent.
        val splashIntent = started.nextStartedActivity
        val main = Robolectric.buildActivity(MainActivity::class.java, started.nextStartedActivity).setup()
        val splash = Robolectric.buildActivity(LaunchAdActivity::class.java, splashIntent).setup()
        // The splash ad appears 600 ms after start, so this screen shows it.
        advance(600)
        screen(splash.get(), "1-splash")
        // the user taps the splash ad away; the countdown runs out
        splash.get().findViewById<ViewGroup>(R.id.fl_splash_container).getChildAt(0).performClick()
        // The splash ends only when the ad is gone and the countdown has run out, and 3000 ms
        // covers the countdown.
        advance(3000)
        println("splash finished: ${splash.get().isFinishing}")
        splash.pause().stop().destroy()
        // Main's home needs both the drama order and the categories, and these arrive off the main
        // thread.
        awaitUntil { DramaApiHelper.dramaOrderLiveData.value != null && DramaApiHelper.categoryLiveData.value != null }
        screen(main.get(), "2-main")
    }

    private fun screen(activity: Activity, name: String) {
        val root = activity.window.decorView
        println("== ${activity.javaClass.name}")
        texts(root).forEach { println("   $it") }
        // Other graphics modes draw no real pixels, so there only the texts are printed.
        if (System.getProperty("robolectric.graphicsMode") != "NATIVE") return
        // The tree is laid out at exactly 720 by 1280 so that it fills the bitmap made next.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 720, 1280)
        val bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   drawn to $file")
    }

    /**
     * Walks the tree depth first. A view that is not shown drops its whole subtree, and a text on
     * two lines prints as one, so "逆风翻盘\n第1集" prints as "逆风翻盘 / 第1集".
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString().replace("\n", " / "))
        else -> emptyList()
    }
}
