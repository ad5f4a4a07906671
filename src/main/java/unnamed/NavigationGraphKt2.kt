package unnamed

import androidx.navigation.NavGraphBuilder
import androidx.navigation.navigation
import kotlin.collections.emptyMap

fun NavGraphBuilder.registerRoute(
    handleNavigationEvent: (NavigationEvent) -> Unit,
) {
    // A nested graph entered at the quick-login info screen; with an empty typeMap, route
    // arguments must use built-in navigation types.
    navigation<QuickLoginGraph>(
        startDestination = QuickLoginInfoRoute,
        typeMap = emptyMap()
    ) {
        addDestinations(handleNavigationEvent, this)
    }
}

private fun NavGraphBuilder.addDestinations(
    handleNavigationEvent: (NavigationEvent) -> Unit,
    navigation: NavGraphBuilder
) {
    navigation.quickLoginInfoScreen(handleNavigationEvent)
    navigation.biometricsSetupScreen(handleNavigationEvent)
    navigation.pinSetupScreen(handleNavigationEvent)
}
