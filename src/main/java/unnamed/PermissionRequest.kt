package unnamed

import android.app.Activity
import android.content.Intent

/** A permission the push SDK asks the user for, by an interstitial shown over [context]. */
data class PermissionRequest(
    val requestId: Long,
    val permissionType: PermissionType,
    val context: Activity,
    val intent: Intent?,
)
