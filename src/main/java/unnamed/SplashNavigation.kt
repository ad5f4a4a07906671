/*
 * Registers a nested splash navigation graph that starts at SplashStartRoute and holds init,
 * banners and welcome wizard screens. All three receive the same composable lambda, which renders
 * SplashGraphEffects from the screen's side-effect state and tablet callback. Navigation events
 * from any screen therefore reach the single handleNavigationEvent passed in.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.navigation

fun NavGraphBuilder.splashNavigation(
    handleNavigationEvent: (NavigationEvent) -> Unit,
    getBackStackEntry: (NavigationRoute2) -> NavBackStackEntry
) {
    navigation<SplashNavigationRoute>(startDestination = SplashStartRoute) {
        val splashContent: @Composable (State<SplashDialogState>, (Boolean) -> Unit) -> Unit =
            { sideEffects, whenIsTablet ->
                SplashGraphEffects(
                    sideEffects = sideEffects,
                    handleNavigationEvent = handleNavigationEvent,
                    whenIsTablet = whenIsTablet
                )
            }
        splashInitScreen(splashContent, getBackStackEntry)
        splashBannersScreen(splashContent, getBackStackEntry)
        welcomeWizardScreen(handleNavigationEvent, splashContent, getBackStackEntry)
    }
}
