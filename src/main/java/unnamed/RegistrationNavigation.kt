/*
 * Adds the registration screen to the onboarding graph as a slide-animated destination. Its
 * OnboardingViewModel belongs to the onboarding graph's back stack entry, so the number and e-mail
 * typed here are still there in the later onboarding steps.
 */
package unnamed

import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import gr.dorberen.store.ui.onboarding.OnboardingViewModel

/** The registration step of the onboarding graph: mobile number and e-mail. */
fun NavGraphBuilder.addOnboardingDestination(
    handleNavigationEvent: (NavigationEvent) -> Unit,
    getBackStackEntry: (NavigationRoute2) -> NavBackStackEntry,
) {
    slideInOutComposable<RegisterRoute> { backStackEntry ->
        val onboardingBackStackEntry = remember(backStackEntry) {
            // Remembered per backStackEntry, so the graph entry is looked up again only when this
            // destination's entry changes.
            getBackStackEntry(OnboardingNavigationRoute)
        }
        // Shared with the other onboarding steps through the onboarding graph's entry.
        val viewModel: OnboardingViewModel = hiltViewModel(onboardingBackStackEntry)
        val state = viewModel.registrationState.collectAsStateWithLifecycle()
        // Both flows are collected only while the lifecycle is at least started, so updates stop
        // while the screen is in the background.
        val routeState = viewModel.routeState.collectAsStateWithLifecycle()

        RegistrationEffects(
            sideEffects = routeState,
            handleNavigationEvent = handleNavigationEvent,
            logCaseEntered = { viewModel.logEventAnalytics(RegistrationStep()) },
            logCaseExited = {},
        )

        RegistrationScreen(uiState = state)
    }
}
