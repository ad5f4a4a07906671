/*
 * Registers the onboarding flow as a nested navigation graph that starts at the welcome
 * destination and adds three more screens, each given the shared event handler and the back stack
 * lookup passed in here.
 */
package unnamed

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.navigation

fun NavGraphBuilder.registerNavigation(
    handleNavigationEvent: (NavigationEvent) -> Unit,
    getBackStackEntry: (NavigationRoute2) -> NavBackStackEntry
) {
    navigation(
        startDestination = WelcomeRoute,
        route = OnboardingNavigationRoute::class,
        builder = {
            addWelcomeDestination(getBackStackEntry, handleNavigationEvent)
            addCredentialsScreen(
                getBackStackEntry, handleNavigationEvent
            )
            addCommunicationPrefsScreen(handleNavigationEvent, getBackStackEntry)
            addOnboardingDestination(handleNavigationEvent, getBackStackEntry)
        })
}
