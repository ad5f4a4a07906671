package unnamed

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

/** Creates the pending intents that the push SDK's notifications open. */
class ExecutorFactory2 {
    fun createActivityPendingIntent(context: Context, requestCode: Int, intent: Intent, flags: Int): PendingIntent =
        PendingIntent.getActivity(context, requestCode, intent, flags)
}
