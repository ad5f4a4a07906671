/*
 * Registers a nested navigation graph under the about-lobby route, opening on the about graph
 * route, which holds the about screen and its details screen. Taps on about items pass unchanged
 * through a private helper to the caller's callback, so the caller decides what a tap does.
 */
package unnamed

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.navigation

fun NavGraphBuilder.addLoyaltyAboutNavigation(
    navHostController: NavHostController,
    onLoyaltyAboutItemClicked: (AboutItem) -> Unit
) {
    navigation(
        startDestination = LoyaltyRoute.AboutNavGraphRoute.route,
        route = LoyaltyRoute.AboutLobbyRoute.route
    ) {
        // Both screens are built on the nested builder, so they sit inside this graph rather than
        // on the outer one.
        buildLoyaltyAboutGraph(navHostController, onLoyaltyAboutItemClicked)
    }
}

private fun NavGraphBuilder.buildLoyaltyAboutGraph(
    navHostController: NavHostController,
    onLoyaltyAboutItemClicked: (AboutItem) -> Unit
) {
    // The builder is passed explicitly as well as used as the receiver, so the about screen gets
    // the nested graph.
    loyaltyAboutScreen(this, navHostController) { item ->
        onAboutItemClicked(onLoyaltyAboutItemClicked, item)
    }
    loyaltyAboutDetailsScreen(navHostController)
}

private fun onAboutItemClicked(
    onLoyaltyAboutItemClicked: (AboutItem) -> Unit,
    aboutItem: AboutItem
) {
    onLoyaltyAboutItemClicked(aboutItem)
}
