/*
 * Registers the login destination in a navigation graph. It fades the screen in over 400 ms both
 * on first entry and on return, gets a Hilt-injected view model, and hands it any pre-lobby
 * context. The form state goes to LoginScreen, and the dialog state goes to an effects handler
 * that forwards navigation events to onEvent.
 */
package unnamed

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import gr.dorberen.store.ui.login.viewmodel.LoginViewModel

fun NavGraphBuilder.loginScreen (onEvent: (NavigationEvent) -> Unit)  {
    composable<LoginRoute> (
        enterTransition = fun AnimatedContentTransitionScope<*>.() = fadeIn(animationSpec = tween(400)),
        popEnterTransition = fun AnimatedContentTransitionScope<*>.() : EnterTransition = fadeIn(animationSpec = tween(400))
    ){
        // runCatching turns a failed read of the composition local into null, so the screen still
        // works without a pre-lobby context.
        val preLobbyContext = runCatching { LocalPreLobbyContext.current }.getOrNull()
        val loginViewModel = hiltViewModel<LoginViewModel>()
        // Keyed on the context, so setContext reruns only when that value changes, and it is
        // skipped while the value is null.
        LaunchedEffect(preLobbyContext) {
            if (preLobbyContext != null) {
                loginViewModel.setContext(preLobbyContext)
            }
        }
        // Both states are collected with lifecycle awareness, so collection pauses while the
        // screen is below the started state.
        val loginFormState = loginViewModel.formStateFlow.collectAsStateWithLifecycle()
        val dialogState = loginViewModel.dialogStateFlow.collectAsStateWithLifecycle()
        LoginScreenEffects(sideEffects = dialogState, handleNavigationEvent = onEvent)

        LoginScreen(
            uiState = loginFormState
        )
    }
}
