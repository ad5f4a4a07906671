/*
 * Registers the biometrics quick-login destination. It gets the view model and hands it the
 * pre-lobby context when one is provided. It then wires the view model's one-off actions to
 * navigation, keyboard hiding, the biometric prompt and an alert dialog.
 */
package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import gr.dorberen.store.ui.quicklogin.biometrics.viewmodel.QuickLoginBiometricsViewModel

fun NavGraphBuilder.quickLoginBiometricsScreen(
    handleNavigationEvent: (NavigationEvent) -> Unit
) {
    composable<QuickLoginBiometricsRoute> {
        // runCatching turns anything that reading LocalPreLobbyContext throws into null, so the
        // screen still works outside a pre-lobby host.
        val preLobbyContext = runCatching { LocalPreLobbyContext.current }.getOrNull()
        val viewModel: QuickLoginBiometricsViewModel = hiltViewModel()
        // Keyed on the context, so setContext runs again only when a different context arrives.
        LaunchedEffect(preLobbyContext) {
            preLobbyContext?.let { viewModel.setContext(it) }
        }
        val prompt = viewModel.prompt.collectAsStateWithLifecycle()
        val actions = viewModel.actions.collectAsStateWithLifecycle()
        QuickLoginBiometricsEffects(actions, handleNavigationEvent)
        // Back doesn't leave the screen; it asks the view model for the dismiss-quick-login
        // prompt.
        BackHandler { viewModel.showDismissQuickLoginPrompt() }
        QuickLoginBiometricsScreen(prompt)
    }
}

@Composable
private fun QuickLoginBiometricsEffects(
    actions: State<BiometricsActions>,
    handleNavigationEvent: (NavigationEvent) -> Unit,
) {
    val context = LocalContext.current
    // The keyboard is hidden before each navigation event is passed on.
    actions.value.navigate.ObserveNavigation {
        context.hideKeyboard()
        handleNavigationEvent(it)
    }
    actions.value.hideKeyboard.ObserveNavigation { context.hideKeyboard() }
    val prompt = rememberBiometricsPromptHandler(actions.value.onBiometricsAuthenticated)
    // Each cipher the view model emits starts an authentication with that cipher.
    actions.value.showBiometricsPrompt.ObserveNavigation { cipher -> prompt.authenticate(cipher) }
    AllwynBasicAlertDialog(actions.value.showAlertDialog)
}
