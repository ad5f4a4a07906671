/*
 * Registers the quick login info destination, sliding toward the start when moving forward and
 * toward the end on pop. Inside, it reads an optional pre-lobby context, hands it to a
 * Hilt-provided view model, and wires the model's two state flows to an effects handler and the
 * screen.
 */
package unnamed

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import gr.dorberen.store.ui.quicklogin.info.viewmodel.QuickLoginInfoViewModel

fun NavGraphBuilder.quickLoginInfoScreen(
    handleNavigationEvent: (NavigationEvent) -> Unit
) {
    composable<QuickLoginInfoRoute>(
        enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Start) },
        exitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Start) },
        popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.End) },
        popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.End) }
    ) {
        // Any exception thrown while reading the composition local becomes null, and the screen
        // then runs without a context.
        val preLobbyArgs = runCatching {
            LocalPreLobbyContext.current
        }.getOrNull()
        val model: QuickLoginInfoViewModel = hiltViewModel()

        // Reruns when the context changes; a null context skips setContext.
        LaunchedEffect(preLobbyArgs) {
            preLobbyArgs?.let { model.setContext(it) }
        }

        val infoState = model.infoState.collectAsStateWithLifecycle()
        val sheetState = model.sheetState.collectAsStateWithLifecycle()

        QuickLoginEffects(
            sideEffects = sheetState,
            handleNavigationEvent = handleNavigationEvent,
            logCaseEntered = {
                model.logEventAnalytics(QuickLoginSetupScreen())
            }
        )

        QuickLoginInfoScreen(
            uiState = infoState
        )
    }
}
