/*
 * Repeats a Runnable on the main looper's Handler, reporting the time since start on each tick and
 * reposting itself until stop removes it.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/** Ticks every second on the main thread with the milliseconds since [start], until [stop]. */
abstract class CountUpTimer(private val intervalMillis: Long = 1_000L) {
    private val handler = Handler(Looper.getMainLooper())
    private var startedAt = 0L
    var isRunning = false
        private set

    private val tick = object : Runnable {
        override fun run() {
            // Elapsed time is read from the clock, not summed from intervals, so late ticks add no
            // error to the value.
            onTick(SystemClock.elapsedRealtime() - startedAt)
            handler.postDelayed(this, intervalMillis)
        }
    }

    abstract fun onTick(elapsedMillis: Long)

    fun start() {
        // Without this guard a second start would post a second tick loop.
        if (isRunning) return
        isRunning = true
        startedAt = SystemClock.elapsedRealtime()
        handler.post(tick)
    }

    fun stop() {
        isRunning = false
        handler.removeCallbacks(tick)
    }
}
