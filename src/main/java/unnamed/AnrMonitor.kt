/*
 * Polls every 500 ms for processes in an error state and saves an ANR report when this app's own
 * process is not responding. A single-thread scheduler runs runAnrCheck, which gets the
 * ActivityManager from the SDK's application context and passes it to reportAnr. A main-thread
 * stack trace is saved only when it differs from the last one saved and ThreadTraces finds it
 * reportable. Every entry point returns early while CrashShield marks this object as crashing.
 */
package unnamed

import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import android.os.Process
import com.facebook.FacebookSdk
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

object AnrMonitor {
    private val myUid: Int = Process.myUid()
    private val scheduler = Executors.newSingleThreadScheduledExecutor()
    private var lastReportedState: String = ""
    private val anrCheckTask = Runnable { runAnrCheck() }

    @JvmStatic
    private fun runAnrCheck() {
        if (CrashShield.isObjectCrashing(AnrMonitor::class.java)) return
        try {
            val activityManager =
                FacebookSdk.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            reportAnr(activityManager)
        } catch (e: Exception) {
            // Ignore
        } catch (e: Throwable) {
            CrashShield.handleObjectCrash(e, AnrMonitor::class.java)
        }
    }

    @JvmStatic
    fun reportAnr(am: ActivityManager?) {
        if (CrashShield.isObjectCrashing(AnrMonitor::class.java)) return
        try {
            if (am == null) {
                return
            }
            // Only NOT_RESPONDING entries whose uid matches this process are reported.
            am?.processesInErrorState?.forEach {
                if (it.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                    if (it.uid == myUid) {
                        val mainThread: Thread = Looper.getMainLooper().thread
                        val stackTrace = ThreadTraces.getStackTrace(mainThread)
                        // A trace equal to lastReportedState means the same hang is still going
                        // on, so no duplicate report is saved.
                        if (stackTrace != lastReportedState && ThreadTraces.isReportable(mainThread)) {
                            lastReportedState = stackTrace
                            AnrReport.Factory.create(
                                it.shortMsg,
                                stackTrace
                            )
                                .save()
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            CrashShield.handleObjectCrash(e, AnrMonitor::class.java)
        }
    }

    @JvmStatic
    fun startAnrMonitor() {
        if (CrashShield.isObjectCrashing(AnrMonitor::class.java)) return
        try {
            // With a fixed delay, each check starts 500 ms after the previous one ends, so checks
            // never overlap.
            scheduler.scheduleWithFixedDelay(anrCheckTask, 0, 500, TimeUnit.MILLISECONDS)
        } catch (e: Throwable) {
            CrashShield.handleObjectCrash(e, AnrMonitor::class.java)
        }
    }
}
