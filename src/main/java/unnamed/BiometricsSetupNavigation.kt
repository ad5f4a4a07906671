/*
 * Registers the biometrics setup route with slide transitions, tying its Hilt view model to the
 * screen, the dialog side effects and the back key.
 */
package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import gr.dorberen.store.ui.quicklogin.biometrics.setup.viewmodel.BiometricsSetupViewModel

fun NavGraphBuilder.biometricsSetupScreen(
    handleNavigationEvent: (NavigationEvent) -> Unit
) {
    slideInOutComposable<BiometricsSetupRoute> {
        // runCatching turns a missing or throwing provider into null, so the screen also works
        // outside a pre-lobby.
        val preLobbyContext = runCatching { LocalPreLobbyContext.current }.getOrNull()
        val viewModel = hiltViewModel<BiometricsSetupViewModel>()
        LaunchedEffect(preLobbyContext) {
            // The context is handed over again only when the provided value changes.
            preLobbyContext?.let { viewModel.setContext(it) }
        }
        val uiState = viewModel.uiState.collectAsStateWithLifecycle()
        val effects = viewModel.dialogState.collectAsStateWithLifecycle()
        BiometricsSetupEffects(effects, handleNavigationEvent) {
            viewModel.logEventAnalytics(BiometricsSetupViewed())
        }
        // Back runs the current effects state's onBack instead of popping directly.
        BackHandler { effects.value.onBack() }
        BiometricsSetupScreen(uiState = uiState)
    }
}
