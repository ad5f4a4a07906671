package unnamed

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import gr.dorberen.store.ui.loyalty.about.viewmodel.LoyaltyAboutViewModel

/**
 * The about pages (LoyaltyRoute.AboutNavGraphRoute, its "page" argument the index of a page to open at once): a
 * page picked, or the one the argument names, opens its details (LoyaltyRoute.AboutDetails), which share this
 * entry's view model.
 */
internal fun loyaltyAboutScreen(
    builder: NavGraphBuilder,
    navHostController: NavHostController,
    onLoyaltyAboutItemClicked: (AboutItem) -> Unit,
) {
    builder.screenViewComposable(
        route = LoyaltyRoute.AboutNavGraphRoute.route,
        arguments = listOf(navArgument("page") { type = NavType.StringType; nullable = true }),
    ) {
        val viewModel: LoyaltyAboutViewModel = hiltViewModel()
        val uiState = viewModel.uiState.collectAsStateWithLifecycle().value
        uiState.navigateEvent.ObserveNavigation { navHostController.navigate(LoyaltyRoute.AboutDetails.route) }
        LoyaltyAboutContent(
            imageUrl = uiState.imageUrl.value,
            list = uiState.items.value,
            onLoyaltyAboutItemClicked = { item ->
                viewModel.selectLoyalty(item)
                onLoyaltyAboutItemClicked(item)
            },
        )
    }
}
