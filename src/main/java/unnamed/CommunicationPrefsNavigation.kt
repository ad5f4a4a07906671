/*
 * Registers the communication-preferences destination with a slide transition. It takes its state
 * from the view model of the onboarding back-stack entry, passes route side effects to the
 * navigation handler and draws the screen from the communication state.
 */
package unnamed

import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import gr.dorberen.store.ui.onboarding.OnboardingViewModel

fun NavGraphBuilder.addCommunicationPrefsScreen(
	handleNavigationEvent: (NavigationEvent) -> Unit,
	getBackStackEntry: (NavigationRoute2) -> NavBackStackEntry
) {
	slideInOutComposable<CommunicationPrefsRoute> { backStackEntry ->
		val navBackEntry = remember(backStackEntry) {
			getBackStackEntry(OnboardingNavigationRoute)
		}
		// Scoped to the onboarding entry rather than this one, so this screen gets the view model
		// instance held by that entry.
		val viewModel: OnboardingViewModel = hiltViewModel(viewModelStoreOwner = navBackEntry)
		val communicationState = viewModel.communicationState.collectAsStateWithLifecycle()
		val routeState = viewModel.routeState.collectAsStateWithLifecycle()

		CommunicationPrefsEffects(
			sideEffects = routeState,
			handleNavigationEvent = handleNavigationEvent,
			logCaseEntered = { viewModel.logEventAnalytics(CommunicationPrefsBackEvent()) },
			logCaseExited = { viewModel.logEventAnalytics(CommunicationPrefsDoneEvent()) }
		)

		CommunicationPrefsScreen(uiState = communicationState)
	}
}
