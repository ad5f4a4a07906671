package com.pribelix.android.sdk.internal.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationManagerCompat
import unnamed.PushManager

/**
 * Gets the taps on a push notification's buttons that don't open the app: closes the
 * notification, tracks the button's event and opens its link, if it has one. Also gets the
 * notification's delete intent (swiped away): tracked with its push's phash.
 */
class NotificationActionBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == context.packageName + "NOTIFICATION_DELETE") {
            PushManager.instance.trackEventWithHash("Delete", "Notification Deleted", intent.getStringExtra("phash"))
            return
        }
        val action = intent.getStringExtra("NOTIFICATION_ACTION") ?: return
        NotificationManagerCompat.from(context).cancel(intent.getIntExtra("notification_id", 0))
        intent.getStringExtra("ol_event_$action")?.let {
            PushManager.instance.trackEventWithHash(it, "Notification Action $action", intent.getStringExtra("p"))
        }
        val link = intent.getStringExtra("ol_deeplink_url_$action") ?: intent.getStringExtra("ol_deeplink_app_$action") ?: return
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
