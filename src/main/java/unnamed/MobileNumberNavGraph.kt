/*
 * Adds the mobile number destination to a navigation graph with a slide transition. UI state feeds
 * the screen content, while navigation requests in the view model's events go to the caller's
 * handler.
 */
package unnamed

import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import gr.dorberen.store.ui.resetpassword.mobilenumber.viewmodel.MobileNumberViewModel

fun NavGraphBuilder.mobileNumberScreen(
    getBackStackEntry: (NavigationRoute2) -> NavBackStackEntry,
    handleNavigationEvent: (NavigationEvent) -> Unit
) {
    slideInOutComposable<MobileNumberRoute> { backStackEntry ->
        // The view model is scoped to the reset password graph entry
        val rootEntry = remember(backStackEntry) { getBackStackEntry(ResetPasswordNavigationRoute) }
        val viewModel = hiltViewModel<MobileNumberViewModel>(
            viewModelStoreOwner = rootEntry
        )
        val state = viewModel.uiState.collectAsStateWithLifecycle()
        val events = viewModel.events.collectAsStateWithLifecycle()
        events.value.navigate.ObserveNavigation(handleNavigationEvent)
        MobileNumberScreenContent(state)
    }
}
