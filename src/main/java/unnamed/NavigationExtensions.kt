package unnamed

import android.content.Intent
import android.net.Uri
import androidx.navigation.NavController
import timber.log.Timber

/** The menu route whose path is [path]; UNKNOWN for any other. */
fun fromValue(path: String): Route = Route.entries.firstOrNull { it.path == path } ?: Route.UNKNOWN

/**
 * Opens [path] ("/calendar") inside the sportsbook's tab graph now showing ("ALL/calendar"). With no
 * current entry, or a parent graph without a route, nothing happens; a route the graph lacks is logged.
 */
fun NavController.navigateTo(path: String) {
    val graphRoute = currentBackStackEntry?.destination?.parent?.route ?: return
    try {
        val route = "$graphRoute$path"
        navigate(route) { launchSingleTop = true }
        Timber.tag("navigationExtensions").i("navigating to: $route")
    } catch (e: Exception) {
        Timber.tag("navigationExtensions").e(e.toString())
    }
}

/** Opens [url] outside the app; a blank or unparsable one is logged. */
fun openUrl(navController: NavController, url: String?) {
    if (url.isNullOrBlank()) return
    try {
        navController.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: Exception) {
        Timber.tag("navigationExtensions").e(e.toString())
    }
}

/** A menu path that no route names, opened inside the current tab graph. */
object NavigationUtils {
    fun navigate(path: String, navController: NavController) {
        navController.navigateTo(path)
    }

    /** Options that pop the back stack to [destinationId] ([inclusive]: that one too) before navigating. */
    fun popUpToOptions(destinationId: Int, inclusive: Boolean): androidx.navigation.NavOptions =
        NavigationOptionsFactory.popUpTo(destinationId, inclusive)

    /** Navigates to [id] with [args] and [navOptions], the current destination first taken off ([clearCurrentAndDescendants]). */
    fun navigateClearing(navController: NavController, id: Int, args: android.os.Bundle?, clearCurrentAndDescendants: Boolean, navOptions: androidx.navigation.NavOptions?) {
        if (clearCurrentAndDescendants) navController.popBackStack()
        navController.navigateToId(id, args, navOptions)
    }
}

