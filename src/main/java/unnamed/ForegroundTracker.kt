/*
 * Sends activity resume and pause events to one registered client as foreground and background
 * calls. A resume that arrives while no client is set is remembered and delivered once, when a
 * client is later registered. Pauses that arrive with no client are dropped.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle

object ForegroundTracker : Application.ActivityLifecycleCallbacks {
    private var resumedPending = false
    private var client: ForegroundClient? = null

    fun setClient(client: ForegroundClient?) {
        this.client = client
        // Clearing the flag before the callback means a pending resume is delivered only once.
        if (client != null && resumedPending) {
            resumedPending = false
            client.onForeground()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // do nothing
    }

    override fun onActivityStarted(activity: Activity) {
        // do nothing
    }

    override fun onActivityResumed(activity: Activity) {
        client?.onForeground() ?: run { resumedPending = true }
    }

    override fun onActivityPaused(activity: Activity) {
        client?.onBackground()
    }

    override fun onActivityStopped(activity: Activity) {
        // do nothing
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // do nothing
    }

    override fun onActivityDestroyed(activity: Activity) {
        // do nothing
    }
}
