/*
 * Adds the tipster followers destination to the navigation graph, plus a NavController extension
 * that opens it. The extension packs id, store flag and category into a TipsterFollowersRoute and
 * hands it to navigateSafe. The destination takes its Hilt view model from the current
 * ViewModelStoreOwner, starts it once, and draws a toolbar and the followers list from
 * followersStateFlow. Member and store picks call logScreenView before the caller's callbacks run.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import gr.dorberen.store.ui.tipster.followers.viewmodel.TipsterFollowersViewModel

fun NavController.navigateToTipsterFollowers(
    id: String,
    isStore: Boolean,
    category: Int
) {
    TipsterFollowersRoute(id, isStore, category).also {
        navigateSafe(it)
    }
}

internal fun NavGraphBuilder.tipsterFollowersScreen(
    onBackClicked: () -> Unit,
    onSearchClicked: () -> Unit,
    onSelectedMember: (String?) -> Unit,
    onSelectedStore: (String?) -> Unit
) {
    composable<TipsterFollowersRoute>(
        enterTransition = ScreenEnterTransition,
        exitTransition = ScreenExitTransition,
        popEnterTransition = ScreenPopEnterTransition,
        popExitTransition = ScreenExitTransition
    ) {
        // checkNotNull throws IllegalStateException with this message when no owner is provided in
        // composition.
        val viewModel: TipsterFollowersViewModel =
            hiltViewModel(
                viewModelStoreOwner = checkNotNull(
                    LocalViewModelStoreOwner.current
                ) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
            )
        // Keyed on Unit, init runs once when this destination enters composition and not on
        // recomposition.
        LaunchedEffect(Unit) {
            viewModel.init()
        }

        Column {
            TipsterChildToolbar(
                uiState = TipsterToolbarUiState(titleRes = viewModel.followersStateFlow.value.selectedCategoryTextRes.value),
                onBackClicked = { onBackClicked() },
                onSearchClicked = { onSearchClicked() }
            )
            TipsterFollowersScreen(
                uiState = viewModel.followersStateFlow.value,
                onTextChanged = viewModel::onSearchTextChanged,
                onSelectedCategory = viewModel::onTipsterSelected,
                onSelectedMember = {
                    viewModel.logScreenView()
                    onSelectedMember(it)
                },
                onSelectedStore = {
                    viewModel.logScreenView()
                    onSelectedStore(it)
                },
                onNotifyClicked = {
                    it?.let {
                        // A null id from a notify click is dropped, so the view model only ever
                        // receives a non-null value.
                        viewModel.onNotifyClicked(it)
                    }
                }
            )
        }
    }
}
