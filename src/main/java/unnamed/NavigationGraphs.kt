package unnamed

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.navigation

fun NavGraphBuilder.addNavigationGraph(
    handleNavigationEvent: (NavigationEvent) -> Unit,
    getBackStackEntry: (NavigationRoute2) -> NavBackStackEntry
) {

    // Nested graph that starts at NavigationTypeDescriptor. The mobile number and new password
    // destinations are registered inside it.
    navigation<ResetPasswordNavigationRoute>(
        startDestination = NavigationTypeDescriptor
    ) {
        MobileNumberNavGraph.mobileNumberScreen(this, getBackStackEntry, handleNavigationEvent)
        NewPasswordNavigation.registerNewPasswordRoute(this, handleNavigationEvent)
    }
}
