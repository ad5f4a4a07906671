package unnamed

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import gr.dorberen.store.ui.fireblaze.play.betbuilder.viewModel.FireblazeBetBuilderViewModel
import java.util.SortedSet
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

/**
 * Adds the Bet Builder Composable to the Nav Graph
 *
 * @param editedArea The currently edited area
 * @param onAddAreaClicked Callback invoked with the area the user wants to add
 * @param navigateUp Back navigation callback
 * @receiver NavGraphBuilder
 */
fun NavGraphBuilder.fireblazePlayBetBuilderScreen(
    editedArea: MutableState<PlayBetAreaUiItem?>,
    availableGameTypes: SortedSet<Int>,
    onAddAreaClicked: (PlayBetAreaUiItem) -> Unit,
    navigateUp: () -> Unit
) {
    composable<FireblazeBetBuilderDestination> { backStack ->
        val args = backStack.toRoute<FireblazeBetBuilderDestination>()
        // Inside composable, this view model is scoped to this back stack entry.
        val viewModel = hiltViewModel<FireblazeBetBuilderViewModel>()
        val uiState = viewModel.uiState.collectAsStateWithLifecycle()
        val lifecycle: Lifecycle = LocalLifecycleOwner.current.lifecycle

        // Keyed on Unit, so it starts once per entry. collectLatest cancels an unfinished restore
        // when editedArea changes again, and flowWithLifecycle stops collecting below STARTED.
        LaunchedEffect(Unit) {
            snapshotFlow { editedArea.value }
                .flowWithLifecycle(lifecycle)
                .collectLatest { area ->
                    viewModel.restoreArea(area, availableGameTypes)
                }
        }

        LaunchedEffect(Unit) {
            // filterNotNull skips the cleared state, so onAddAreaClicked runs only when an area to
            // navigate with is set.
            snapshotFlow { uiState.value.navigateToPlayScreen.value }
                .filterNotNull()
                .flowWithLifecycle(lifecycle)
                .collectLatest { data ->
                    onAddAreaClicked(data)
                    // Cleared once handed on, so that coming back to the builder (the summary's New area) adds nothing again.
                    uiState.value.navigateToPlayScreen.value = null
                }
        }

        FireblazeBetBuilderScreen(uiState = uiState, onCloseButtonClicked = navigateUp)
    }
}

/**
 * Navigates to the Bet Builder Screen
 */
fun NavController.addBetBuilderScreen(hasStatistic: Boolean = false) {
    navigateSafe(FireblazeBetBuilderDestination(hasStatistic = hasStatistic))
}
