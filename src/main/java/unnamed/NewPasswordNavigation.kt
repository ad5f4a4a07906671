/*
 * Registers the new-password destination in a navigation graph. The screen slides in from the
 * right and slides back out to the right on back. Hilt supplies its view model. The view model's
 * state drives CredentialsScreen, and its events go to NewPasswordEffects, which passes navigation
 * to the caller's handler.
 */
package unnamed

import androidx.compose.animation.AnimatedContentTransitionScope.SlideDirection
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import gr.dorberen.store.ui.resetpassword.newpassword.viewmodel.NewPasswordViewModel

fun NavGraphBuilder.registerNewPasswordRoute(
    handleNavigationEvent: (NavigationEvent) -> Unit,
) {
    // All four transitions last 300 ms, and the forward exit and the back entry fade instead of
    // sliding.
    composable<NewPasswordRoute>(
        enterTransition = { slideIntoContainer(SlideDirection.Left, tween(300)) },
        exitTransition = { fadeOut(tween(300)) },
        popEnterTransition = { fadeIn(tween(300)) },
        popExitTransition = { slideOutOfContainer(SlideDirection.Right, tween(300)) }
    ) {
        val viewModel: NewPasswordViewModel = hiltViewModel()

        val uiState = viewModel.uiState.collectAsStateWithLifecycle()
        // Events are also collected as state, so NewPasswordEffects sees the latest value, and
        // collection pauses while the lifecycle is below started.
        val effects = viewModel.events.collectAsStateWithLifecycle()

        NewPasswordEffects(
            effects = effects,
            onNavigationEvent = handleNavigationEvent,
        )
        CredentialsScreen(uiState)
    }
}
