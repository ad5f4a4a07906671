/*
 * Adds the team-selection destination to a navigation graph with the shared screen transitions. On
 * entry it loads teams once, then watches the UI state's navigateBack value and calls
 * onBackClicked when it becomes non-null, while the toolbar back button calls the same callback
 * directly.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import gr.dorberen.store.ui.tipster.teams.viewmodel.TipsterTeamsViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

fun NavGraphBuilder.tipsterSelectTeamScreen(onBackClicked: () -> Unit) {
    composable<TipsterSelectTeamRoute>(
        enterTransition = ScreenEnterTransition,
        exitTransition = ScreenExitTransition,
        popEnterTransition = ScreenPopEnterTransition,
        popExitTransition = ScreenPopExitTransition,
    ) {
        val viewModel: TipsterTeamsViewModel = hiltViewModel()
        val lifecycleOwner = LocalLifecycleOwner.current.lifecycle
        // LaunchedEffect keyed on Unit runs once when the destination enters composition, not on
        // each recomposition.
        LaunchedEffect(Unit) {
            viewModel.loadTeams()
        }
        LaunchedEffect(Unit) {
            // snapshotFlow emits only when the read value changes, so a repeated equal non-null
            // value does not trigger back again; flowWithLifecycle pauses collection while the
            // lifecycle is below STARTED.
            snapshotFlow { viewModel.teamsUiStateFlow.value.navigateBack.value }
                .filterNotNull()
                .flowWithLifecycle(lifecycleOwner)
                .collectLatest {
                    onBackClicked()
                }
        }
        Column {
            TipsterChildToolbarWithoutSearch(
                uiState = TipsterToolbarUiState(
                    titleRes = R.string.selectTeamHeader,
                ),
                onBackClicked = onBackClicked
            )
            TipsterTeamsScreen(
                uiState = viewModel.teamsUiStateFlow.value,
                onTextChanged = viewModel::filterTeams,
                onTeamClicked = viewModel::onTeamClicked
            )
        }
    }
}
