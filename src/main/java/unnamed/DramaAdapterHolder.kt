/*
 * Simulates playback timing for the player page: start resets the counters and resumes, resume
 * posts a one-second tick on the main looper that reposts itself, and pause removes it.
 * Keep-screen-on and the listener's state callbacks follow each switch.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.viewpager2.widget.ViewPager2

interface PlayProgressListener {
    fun onStart()
    fun onProgress(duration: Int, position: Long, bufferedPosition: Long)
    fun setDuration(max: Long)
    fun onStateChanged(state: Int)
}

/**
 * The play-progress ticker of the player page [pager], which stays lit while playing: meanwhile it reports, about once a second, how many
 * seconds have been watched since [start], the position and the buffered position (both in seconds).
 */
class DramaAdapterHolder(private val pager: ViewPager2, private val listener: PlayProgressListener) {
    private val handler = Handler(Looper.getMainLooper())
    private var watchedSeconds = 0
    var position = 0L
        private set
    var playing = false
        private set

    private val tick = object : Runnable {
        override fun run() {
            // Each tick adds one second to both counters: after start(30), the first tick reports
            // 1 watched, position 31 and buffered 36.
            watchedSeconds++
            position++
            listener.onProgress(watchedSeconds, position, position + BUFFER_SECONDS)
            handler.postDelayed(this, 1000)
        }
    }

    fun start(position: Long) {
        this.position = position
        watchedSeconds = 0
        listener.onStart()
        // Cleared so that resume's guard passes, and playing, keep-screen-on and STATE_PLAYING are
        // set for the new start.
        playing = false
        resume()
    }

    fun pause() {
        playing = false
        pager.keepScreenOn = false
        handler.removeCallbacks(tick)
        listener.onStateChanged(STATE_PAUSED)
    }

    fun resume() {
        // Resuming while already playing posts no second tick and reports nothing.
        if (playing) return
        playing = true
        pager.keepScreenOn = true
        handler.postDelayed(tick, 1000)
        listener.onStateChanged(STATE_PLAYING)
    }

    fun seekTo(positionMs: Long) {
        // Milliseconds become whole seconds, rounded down: 95500 gives 95.
        position = positionMs / 1000
    }

    companion object {
        const val STATE_PLAYING = 1
        const val STATE_PAUSED = 2
        private const val BUFFER_SECONDS = 5L
    }
}

/** The player a page holds. */
class DramaPlayerHolder

object ProgressStore {
    /** 1 while a player page is open. */
    private val pageLiveData = MutableLiveData<Int>()

    fun getPageLiveData() = pageLiveData
}
