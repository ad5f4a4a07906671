/*
 * Registers the welcome wizard destination, which fades in and slides out, and wires two view
 * models: the splash view model taken from the splash route's back stack entry, whose state feeds
 * the sideEffects callback, and the wizard's own view model, whose navigation state drives
 * handleNavigationEvent and whose screen state drives WelcomeWizardScreen.
 */
package unnamed

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import gr.dorberen.store.ui.splash.SplashViewModel
import gr.dorberen.store.ui.splash.wizard.WelcomeWizardViewModel

fun NavGraphBuilder.welcomeWizardScreen(
    handleNavigationEvent: (NavigationEvent) -> Unit,
    sideEffects: @Composable (State<SplashDialogState>, (Boolean) -> Unit) -> Unit,
    getBackStackEntry: (destination: NavigationRoute2) -> NavBackStackEntry,
) {
    composable<WelcomeWizardRoute>(
        enterTransition = { fadeIn() },
        exitTransition = { slideOutHorizontally() + fadeOut() },
        popEnterTransition = { fadeIn() },
        popExitTransition = { slideOutHorizontally() + fadeOut() },
    ) { backStackEntry ->
        val parentEntry = remember(backStackEntry) {
            // Keyed on this entry so the splash entry is looked up once per wizard entry; scoping
            // hiltViewModel to it returns the view model held by the splash route.
            getBackStackEntry(SplashNavigationRoute)
        }
        val splashViewModel: SplashViewModel = hiltViewModel(parentEntry)
        val state = splashViewModel.splashFlow.collectAsStateWithLifecycle()
        // The callback handed to sideEffects does nothing, so any Boolean it reports is ignored
        // here.
        sideEffects(state) {}

        // Scoped to the current owner, the wizard's own entry; checkNotNull throws
        // IllegalStateException with this message when none is provided.
        val viewModel: WelcomeWizardViewModel = hiltViewModel(
            checkNotNull(LocalViewModelStoreOwner.current) {
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            },
        )
        val navigationState by viewModel.navigation.collectAsStateWithLifecycle()
        // Each navigation state is passed the caller's handler to act on.
        navigationState.ObserveNavigation(handleNavigationEvent)
        WelcomeWizardScreen(viewModel.state.collectAsStateWithLifecycle())
    }
}
