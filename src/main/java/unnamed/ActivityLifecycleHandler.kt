/*
 * The stored activity follows resume and pause; every other lifecycle callback is empty.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Keeps the activity in front in the push SDK's settings: interstitials are shown over it. */
class ActivityLifecycleHandler : Application.ActivityLifecycleCallbacks {

    /**
     * Must be assigned before the first lifecycle callback arrives, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var settings: AppPreferenceStore

    override fun onActivityResumed(activity: Activity) {
        settings.activity = activity
    }

    override fun onActivityPaused(activity: Activity) {
        // The identity check means a pause clears the slot only when it still holds this same
        // activity, so another activity stored by a resume stays.
        if (settings.activity === activity) settings.activity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
