package gr.dorberen.store.shell

import android.os.Handler
import android.os.Looper
import java.util.Timer
import java.util.TimerTask
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The timers the app makes (unnamed.TimerFactory) on this host's clock: a task scheduled at a fixed
 * rate runs on the main looper after the delay and period it was given, so that a test reaches the
 * app's hour by running Robolectric's clock (a java.util.Timer waits on the machine's clock).
 */
@Implements(className = "unnamed.TimerFactory")
class ShadowTimerFactory {
    @Implementation
    fun createTimer(name: String, isDaemon: Boolean): Timer = LooperTimer(name)

    private class LooperTimer(name: String) : Timer(name, true) {
        private val handler = Handler(Looper.getMainLooper())

        override fun scheduleAtFixedRate(task: TimerTask, delay: Long, period: Long) {
            handler.postDelayed(object : Runnable {
                override fun run() {
                    task.run()
                    handler.postDelayed(this, period)
                }
            }, delay)
        }

        override fun cancel() {
            handler.removeCallbacksAndMessages(null)
            super.cancel()
        }
    }
}
