package unnamed

import android.app.Activity
import android.content.Intent

/** Opens the system settings screen of [action] (a Settings.ACTION_* value). */
fun openSettingsScreen(activity: Activity, action: String) {
    activity.startActivity(Intent(action))
}
