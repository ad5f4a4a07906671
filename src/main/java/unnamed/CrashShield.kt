/*
 * Tracks objects whose code threw and, once enable() has run, records the throwable.
 * handleObjectCrash returns at once while the flag is off. Otherwise it adds the object to a weak
 * set read by isObjectCrashing, analyzes the throwable and saves a report when com.facebook.g.p()
 * returns true, and then passes the throwable to rethrowOnMainThread.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import java.util.Collections
import java.util.WeakHashMap

/**
 * Remembers objects whose code has thrown and, once enabled, reports those throwables.
 */
object CrashShield {
    private var enabled = false
    /**
     * WeakHashMap keys let a tracked object be garbage collected once nothing else holds it, and
     * membership uses the objects' own equals and hashCode.
     */
    private val crashingObjects = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

    @JvmStatic
    fun enable() {
        enabled = true
    }

    @JvmStatic
    fun isEnabled(): Boolean {
        return false
    }

    @JvmStatic
    fun rethrowOnMainThread(throwable: Throwable) {
        if (isEnabled()) {
            // Posting to the main looper makes the wrapping RuntimeException surface on the main
            // thread rather than on the caller's thread.
            Handler(Looper.getMainLooper()).post(object : Runnable {
                override fun run() {
                    throw RuntimeException(throwable)
                }
            })
        }
    }

    @JvmStatic
    fun handleObjectCrash(e: Throwable, o: Any) {
        if (!enabled) {
            return
        }
        crashingObjects.add(o)
        if (com.facebook.g.p()) {
            CrashAnalyzer.analyze(e)
            CrashReport.Builder.build(e, CrashReport.Type.CrashShield).save()
        }
        rethrowOnMainThread(e)
    }

    @JvmStatic
    fun isObjectCrashing(o: Any): Boolean {
        return crashingObjects.contains(o)
    }
}
