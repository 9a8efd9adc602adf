/*
 * Shared helpers for the app's Robolectric tests: one local backend server for the whole run,
 * driving the main looper, and opening the drama page the way the app does. openDrama asks the SDK
 * for the drama and makes it current. openPage then creates the page and keeps it as the only page
 * registered on the default EventBus.
 */
package com.bellalix.template

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import backend.BackendServer
import com.airbnb.lottie.LottieTask
import com.bellalix.template.pangrowth.DramaApiHelper
import com.bellalix.template.pangrowth.drama.DramaDetailActivity
import com.bytedance.sdk.djx.DJXPlayerFragment
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXDrama
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import java.util.concurrent.Executor

/** The backend stand-in on the port the app's setting names. */
object Backend {
    /**
     * There is one server for the JVM, and tests share it and its settings until down is called.
     */
    var server: BackendServer? = null
        private set

    /**
     * Starts a server only when none is running. Otherwise it returns the running one, whose
     * settings callers may change, such as its member flag.
     */
    fun up(): BackendServer = server ?: BackendServer(18089).start().also { server = it }

    fun down() {
        server?.stop()
        server = null
    }
}

/** Runs the main looper until [done] holds (network answers arrive on other threads first). */
fun awaitUntil(done: () -> Boolean) {
    // The wait has a 5 s deadline. Each round sleeps 5 ms for other threads, then runs whatever
    // they posted to the main looper.
    val end = System.currentTimeMillis() + 5000
    while (!done()) {
        assertTrue("timed out", System.currentTimeMillis() < end)
        Thread.sleep(5)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/**
 * Moves the main looper's clock forward by millis and runs every task that falls due in that time.
 */
fun advance(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** Opens the player page on drama [id] of the catalogue at episode [index], as the app's own start does. */
fun openDrama(id: Long, index: Int = 1, intent: Intent? = null): ActivityController<DramaDetailActivity> {
    var drama: DJXDrama? = null
    // The result is read right after this call, so the SDK's callback must have run by then, or
    // the current drama is set to null.
    DJXSdk.service().requestDrama(listOf(id), object : IDJXService.IDJXCallback<List<DJXDrama>> {
        override fun onSuccess(data: List<DJXDrama>) {
            // single() fails unless exactly one drama comes back, and its index is set before it
            // becomes current.
            drama = data.single().apply { this.index = index }
        }

        override fun onError(code: Int, msg: String?) = throw AssertionError(msg)
    })
    DramaApiHelper.setCurrentDrama(drama)
    return openPage(intent ?: Intent(RuntimeEnvironment.getApplication(), DramaDetailActivity::class.java))
}

private var pages = listOf<DramaDetailActivity>()

/**
 * Opens the player page for [intent]. Its red-packet animation is named by a hidden string (""), so loading it fails
 * and Lottie's default failure listener would throw: Lottie loads on the main looper here, and the page gets a quiet
 * failure listener before that runs.
 */
fun openPage(intent: Intent): ActivityController<DramaDetailActivity> {
    LottieTask.EXECUTOR = Executor { Handler(Looper.getMainLooper()).post(it) }
    // the pages of earlier tests stay registered on the app-wide EventBus: only this one is to hear its events
    pages.forEach { EventBus.getDefault().unregister(it) }
    val controller = Robolectric.buildActivity(DramaDetailActivity::class.java, intent).create()
    // The list is replaced rather than added to, so the next call unregisters only this page.
    pages = listOf(controller.get())
    controller.get().binding.lottieRedPacket.setFailureListener { }
    return controller.start().postCreate(null).resume().visible()
}

/** The content SDK's player on the page. */
val DramaDetailActivity.player get() = supportFragmentManager.findFragmentById(R.id.fl_container) as DJXPlayerFragment

/** The drawable resources a view shows. */
val ImageView.imageRes get() = shadowOf(drawable).createdFromResId
/**
 * Returns 0 when there is no background, which is how a packet with no drawable is checked.
 */
val View.backgroundRes get() = background?.let { shadowOf(it).createdFromResId } ?: 0
