/*
 * Adds the avatar selection screen to a navigation graph. The screen gets its view model from
 * Hilt, calls init once, and shows a toolbar above the avatar list, which is driven by the
 * collected UI state. A separate effect watches the state's navigateBack value, so both the
 * toolbar back button and the view model end in the same onBackClicked callback.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import gr.dorberen.store.ui.tipster.avatars.viewmodel.TipsterAvatarsViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

fun NavGraphBuilder.tipsterSelectAvatarScreen(
    onBackClicked: () -> Unit,
) {
    // Registered under the TipsterAvatarsRoute type with the shared screen transitions.
    composable<TipsterAvatarsRoute>(
        enterTransition = ScreenEnterTransition,
        exitTransition = ScreenExitTransition,
        popEnterTransition = ScreenPopEnterTransition,
        popExitTransition = ScreenPopExitTransition,
    ) {

        val viewModel = hiltViewModel<TipsterAvatarsViewModel>()
        val uiState = viewModel.uiState.collectAsStateWithLifecycle()

        // Keyed on Unit, so init runs once when the entry enters composition and not on each
        // recomposition.
        LaunchedEffect(Unit) {
            viewModel.init()
        }

        val lifecycleOwner = LocalLifecycleOwner.current.lifecycle

        // Navigates back once the view model signals it, only while the screen is active
        LaunchedEffect(Unit) {
            // snapshotFlow emits only when navigateBack changes, and null values are dropped, so
            // only a value that is set triggers navigation.
            snapshotFlow { viewModel.uiState.value.navigateBack.value }
                .filterNotNull()
                .flowWithLifecycle(lifecycleOwner)
                .collectLatest {
                    onBackClicked()
                }
        }

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            TipsterChildToolbarWithoutSearch(
                uiState = TipsterToolbarUiState(
                    titleRes = ResourceIds.tipsterAvatarsTitle,
                    subtitleRes = ResourceIds.tipsterAvatarsSubtitle
                ),
                onBackClicked = onBackClicked
            )

            // Reading uiState.value here makes the list recompose with each new state.
            avatarsScreen(
                uiState = uiState.value,
                onAvatarClicked = viewModel::onAvatarClicked
            )
        }
    }
}
