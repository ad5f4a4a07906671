package unnamed

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

/**
 * Registers only the loyalty history destination under LoyaltyRoute.HistoryRoute.route.
 */
fun NavGraphBuilder.configure() {
    composable(
        route = LoyaltyRoute.HistoryRoute.route,
        content = {
            LoyaltyHistoryScreen()
        }
    )
}
