/*
 * Registers the credentials destination in the navigation graph with a slide transition, sharing
 * the onboarding view model scoped to the onboarding back stack entry. Its password state renders
 * the screen, while its route state drives navigation effects and the entry and exit analytics
 * events.
 */
package unnamed

import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import gr.dorberen.store.ui.onboarding.OnboardingViewModel

fun NavGraphBuilder.addCredentialsScreen(
    getBackStackEntry: (route: NavigationRoute2) -> NavBackStackEntry,
    handleNavigationEvent: (event: NavigationEvent) -> Unit,
) {
    slideInOutComposable<CredentialsRoute> {
        // Keyed on this destination's entry, so the onboarding entry is looked up once per entry,
        // and this screen gets the same view model instance as anything else scoped to that entry.
        val onboardingBackStackEntry = remember(it) {
            getBackStackEntry(OnboardingNavigationRoute)
        }
        val viewModel: OnboardingViewModel = hiltViewModel(
            viewModelStoreOwner = onboardingBackStackEntry
        )

        val state = viewModel.passwordState.collectAsStateWithLifecycle()
        val routeState = viewModel.routeState.collectAsStateWithLifecycle()

        CredentialsEffects(
            sideEffects = routeState,
            handleNavigationEvent = handleNavigationEvent,
            logCaseEntered = { viewModel.logEventAnalytics(CredentialsEvents.FirstEvent()) },
            logCaseExited = { viewModel.logEventAnalytics(CredentialsEvents.SecondEvent()) }
        )

        CredentialsScreen(uiState = state)
    }
}
