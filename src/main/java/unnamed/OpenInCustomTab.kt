package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import timber.log.Timber

/**
 * Opens [uri] in a custom tab: a VIEW intent carrying the custom-tabs session extra, which browsers
 * that support custom tabs open as a tab over the app (others as a plain page). With no app to
 * handle it, nothing opens.
 */
fun Activity.openInCustomTab(uri: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        .putExtras(Bundle().apply { putBinder("android.support.customtabs.extra.SESSION", null) })
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Timber.tag("openInCustomTab").e(e)
    }
}
