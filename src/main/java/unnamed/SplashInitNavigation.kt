package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import gr.dorberen.store.ui.splash.SplashViewModel

/**
 * The splash start destination: plays the logo animation, then the shared SplashViewModel runs the
 * startup checks and emits where to go next.
 */
fun NavGraphBuilder.splashInitScreen(
    sideEffects: @Composable (State<SplashDialogState>, (Boolean) -> Unit) -> Unit,
    getBackStackEntry: (NavigationRoute2) -> NavBackStackEntry,
) = composable<SplashStartRoute> { backStackEntry ->
    val parentEntry = remember(backStackEntry) { getBackStackEntry(SplashNavigationRoute) }
    val viewModel = hiltViewModel<SplashViewModel>(parentEntry)
    val uiState = viewModel.splashFlow.collectAsStateWithLifecycle()

    sideEffects(uiState, viewModel::onSplashLaunched)
    SplashScreen(onAnimationEnd = viewModel::onSplashDialogDismissed)
}
