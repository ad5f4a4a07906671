package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.navigation.NavController

/** Whether this controller's graph holds [destinationId] (at any depth). */
fun NavController.containsDestination(destinationId: Int): Boolean = graph.findNode(destinationId) != null

/** Opens [url] in the browser or whichever app handles it. */
fun Activity.openUrlInBrowser(url: String) = openUrlInBrowserFromContext(url)

/** Offers the store's rating of this app: its page in the store app, or on the web without one. */
fun Activity.startInAppReview() {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
    } catch (e: ActivityNotFoundException) {
        openUrlInBrowserFromContext("https://play.google.com/store/apps/details?id=$packageName")
    }
}
