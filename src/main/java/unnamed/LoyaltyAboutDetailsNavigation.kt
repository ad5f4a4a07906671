/*
 * Registers the loyalty about-details destination, which reads its state from a view model tied to
 * the parent about graph's back stack entry rather than to this destination's own entry.
 */
package unnamed

import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import gr.dorberen.store.ui.loyalty.about.viewmodel.LoyaltyAboutViewModel
import timber.log.Timber

internal fun NavGraphBuilder.loyaltyAboutDetailsScreen(navHostController: NavHostController) {
    screenViewComposable(route = LoyaltyRoute.AboutDetails.route) { navBackStackEntry ->
        // The parent graph's back stack entry is looked up once per entry; null if it is missing
        val graphEntry = remember(navBackStackEntry) {
            // If the lookup throws, the error is logged, null is returned and the screen draws
            // nothing instead of crashing.
            try {
                navHostController.getBackStackEntry(LoyaltyRoute.AboutNavGraphRoute.route)
            } catch (e: Exception) {
                Timber.tag("NavGraphBuilder").e(e)
                null
            }
        }
        graphEntry?.let {
            val viewModel: LoyaltyAboutViewModel = hiltViewModel(graphEntry)
            // Only the page value of the collected UI state reaches the content.
            AboutDetailsScreenContent(uiState = viewModel.uiState.collectAsStateWithLifecycle().value.page.value)
        }
    }
}
