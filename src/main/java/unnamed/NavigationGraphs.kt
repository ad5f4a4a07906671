package unnamed

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.navigation

fun NavGraphBuilder.addNavigationGraph(
    handleNavigationEvent: (NavigationEvent) -> Unit,
    getBackStackEntry: (NavigationRoute2) -> NavBackStackEntry
) {

    // Nested graph that starts at the mobile number step. The mobile number and new password
    // destinations are registered inside it.
    navigation<ResetPasswordNavigationRoute>(
        startDestination = MobileNumberRoute
    ) {
        mobileNumberScreen(getBackStackEntry, handleNavigationEvent)
        registerNewPasswordRoute(handleNavigationEvent)
    }
}
