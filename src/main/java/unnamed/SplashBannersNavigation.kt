/*
 * Adds the splash banners destination to the navigation graph as a slide-in/out composable. It
 * collects the view model's promos and splash flows as lifecycle-aware State. It passes the splash
 * state to sideEffects with a no-op callback, requests one banner update and renders the promos.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import gr.dorberen.store.ui.splash.SplashViewModel

fun NavGraphBuilder.splashBannersScreen(
    sideEffects: @Composable (State<SplashDialogState>, (Boolean) -> Unit) -> Unit,
    getBackStackEntry: (NavigationRoute2) -> NavBackStackEntry,
) = slideInOutComposable<SplashBannersRoute> { backStackEntry ->
    val parentEntry = remember(key1 = backStackEntry) {
        getBackStackEntry(SplashNavigationRoute)
    }

    // Scoped to the parent splash entry, so the instance outlives this destination and is shared
    // with anything else scoped to that entry.
    val viewModel = hiltViewModel<SplashViewModel>(viewModelStoreOwner = parentEntry)
    val promos = viewModel.promosFlow.collectAsStateWithLifecycle()
    val uiState = viewModel.splashFlow.collectAsStateWithLifecycle()

    sideEffects(uiState, {})

    // First time launch effect:
    LaunchedEffect(key1 = Unit) { viewModel.updateBanners() }
    SplashBannersScreen(promos)
}
