package unnamed

import androidx.navigation.NavGraphBuilder
import androidx.navigation.navigation
import kotlin.collections.emptyMap

fun NavGraphBuilder.registerRoute(
    handleNavigationEvent: (NavigationEvent) -> Unit,
) {
    // A nested graph entered at QuickLoginStartRoute; with an empty typeMap, route arguments must
    // use built-in navigation types.
    navigation<QuickLoginGraph>(
        startDestination = QuickLoginStartRoute,
        typeMap = emptyMap()
    ) {
        addDestinations(handleNavigationEvent, this)
    }
}

private fun NavGraphBuilder.addDestinations(
    handleNavigationEvent: (NavigationEvent) -> Unit,
    navigation: NavGraphBuilder
) {
    addQuickLoginInfoScreen(navigation, handleNavigationEvent)
    addQuickLoginStepScreen(navigation, handleNavigationEvent)
    pinSetupScreen(navigation, handleNavigationEvent)
}
