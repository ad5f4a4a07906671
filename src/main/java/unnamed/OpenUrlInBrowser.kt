package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens the url in the browser or whichever app handles it.
 */
fun Context.openUrlInBrowserFromContext(url: String) {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
