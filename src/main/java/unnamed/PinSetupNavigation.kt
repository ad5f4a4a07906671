/*
 * Registers the PIN setup route with a slide transition. It feeds the view model's state and
 * effects into the screen and passes navigation events up to the caller.
 */
package unnamed

import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import gr.dorberen.store.ui.quicklogin.pin.setup.viewmodel.PinSetupViewModel

fun NavGraphBuilder.pinSetupScreen(
    handleNavigationEvent: (NavigationEvent) -> Unit
) {
    slideInOutComposable<PinSetupRoute> {
        // The read is wrapped so that if it fails, the context stays null and the view model is
        // never given one.
        val preLobbyContext = runCatching {
            LocalPreLobbyContext.current
        }.fold(
            onSuccess = {
                return@fold it
            },
            onFailure = {
                return@fold null
            }
        )

        val viewModel = hiltViewModel<PinSetupViewModel>()
        // Keyed on the context, so setContext runs again only when a different context arrives.
        LaunchedEffect(preLobbyContext) {
            preLobbyContext?.let {
                viewModel.setContext(it)
            }
        }
        val uiState = viewModel.uiState.collectAsStateWithLifecycle()
        val effects = viewModel.effects.collectAsStateWithLifecycle()
        PinSetupEffects(effects, handleNavigationEvent) {
            viewModel.logEventAnalytics(QuickLoginSetupPinScreen())
        }
        PinSetupScreen(uiState = uiState)
    }
}
