/*
 * Registers a nested navigation graph under the draws graph route and adds the lobby,
 * active-details and inactive-details screens inside it. The graph starts at the lobby route,
 * which carries id and participate query arguments.
 */
package unnamed

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.navigation

fun NavGraphBuilder.addDrawsDetailsDestination(
    navHostController: NavHostController,
    onDrawsDetailsNavigate: (Pair<String, LoyaltyRoute>) -> Unit
) {
    this.navigation(
        startDestination = "${LoyaltyRoute.DrawsLobbyRoute.route}?id={id}&participate={participate}",
        route = LoyaltyRoute.DrawsNavGraphRoute.route
    ) {
        // Here this is the nested graph's builder, so the three screens are registered inside the
        // draws graph and not in the outer one.
        registerNestedRoutes(navHostController, onDrawsDetailsNavigate, this)
    }
}

private fun registerNestedRoutes(
    navHostController: NavHostController,
    onDrawsDetailsNavigate: (Pair<String, LoyaltyRoute>) -> Unit,
    navGraphBuilder: NavGraphBuilder,
) {
    navGraphBuilder.loyaltyDrawsLobbyScreen(
        navHostController = navHostController,
        onDrawsDetailsNavigate = {
            onDrawsDetailsNavigate(it)
        }
    )

    navGraphBuilder.loyaltyDrawsActiveDetailsScreen(navHostController)
    navGraphBuilder.loyaltyDrawsInactiveDetailsScreen(navHostController)
}
