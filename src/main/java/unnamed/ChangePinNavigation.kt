/*
 * Registers the change-PIN destination with a slide transition. The screen reads the view model's
 * state flow, and each navigation event from its events flow is passed to the caller after the
 * keyboard is hidden.
 */
package unnamed

import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import gr.dorberen.store.ui.quicklogin.changepin.viewmodel.ChangePinViewModel

fun NavGraphBuilder.changePinScreen(
    handleNavigationEvent: (NavigationEvent) -> Unit
) {
    slideInOutComposable<ChangePinRoute> {
        val viewModel: ChangePinViewModel = hiltViewModel()
        val summaryUiState = viewModel.state.collectAsStateWithLifecycle()
        val state = viewModel.events.collectAsStateWithLifecycle()

        val keyboardController = LocalContext.current
        // The keyboard is hidden before the event is handed over, so hiding runs ahead of whatever
        // the caller does with the event.
        state.value.ObserveNavigation {
            keyboardController.hideKeyboard()
            handleNavigationEvent(it)
        }

        ChangePinScreen(uiState = summaryUiState)
    }
}
