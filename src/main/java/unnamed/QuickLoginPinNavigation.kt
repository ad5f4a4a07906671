/*
 * Registers the quick-login PIN destination in a navigation graph. It gets a Hilt view model,
 * hands it an optional pre-lobby context, and collects the screen and dialog state flows for the
 * screen and the effects handler.
 */
package unnamed

import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import gr.dorberen.store.ui.quicklogin.pin.viewmodel.QuickLoginPinViewModel

internal fun NavGraphBuilder.quickLoginPinScreen(
    onEvent: (NavigationEvent) -> Unit,
) {
    composable<QuickLoginPinRoute>(
        enterTransition = ScreenEnterTransition,
        exitTransition = ScreenExitTransition,
        popEnterTransition = ScreenPopEnterTransition,
        popExitTransition = ScreenPopExitTransition,
    ) {
        // runCatching turns any failure reading the composition local into null, so the screen
        // still opens without a pre-lobby context.
        val preLobbyNavigationArgs = runCatching {
            LocalPreLobbyContext.current
        }.getOrNull()

        val viewModel: QuickLoginPinViewModel = hiltViewModel()
        // Keyed on the args, so setContext runs again only when they change, and null args skip
        // it.
        LaunchedEffect(preLobbyNavigationArgs) {
            preLobbyNavigationArgs?.let { viewModel.setContext(it) }
        }

        // Collection pauses below the STARTED lifecycle state. The State holders themselves are
        // passed down, so the children do the reading.
        val uiState = viewModel.stateFlow.collectAsStateWithLifecycle()
        val dialogUiState = viewModel.dialogStateFlow.collectAsStateWithLifecycle()

        QuickLoginPinEffects(
            sideEffects = dialogUiState,
            handleNavigationEvent = onEvent,
        )
        QuickLoginPinScreen(state = uiState)
    }
}
