package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import timber.log.Timber

/** The space between the loyalty graph's action button and the screen's edges (LoyaltyNavHost). */
val LoyaltyFabPadding: Dp = 16.dp

/** The loyalty graph's root (LoyaltyNavHost) on white, clear of the system bars that its host draws behind. */
fun Modifier.applyRootDecoration(): Modifier = background(Color.White).systemBarsPadding()

/**
 * Opens a top-level [route] of the loyalty graph: one entry of it at most, over the graph's start (the lobby),
 * whose state the lobby keeps. A failure (a route the graph lacks) is logged, as NavigationExt's navigations do.
 */
fun NavController.navigateToTopLevel(route: String) {
    try {
        navigate(route) {
            popUpTo(graph.startDestinationId) { saveState = true }
            launchSingleTop = true
            restoreState = true
        }
    } catch (e: Exception) {
        Timber.tag("NavigationExt").e(e)
    }
}

/** Whether the missions' barcodes dialog may not show now (LoyaltyNavHost); nothing in the app blocks it. */
object BarcodesDialogGuard {
    fun isBlocked(): Boolean = false
}
