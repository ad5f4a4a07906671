/*
 * Adds the TipsterChangeNicknameRoute destination to a navigation graph, with a toolbar above the
 * nickname screen and both taking the caller's back callback. Back navigation asked for by the
 * view model goes through that same callback, observed from its navigateBack state, while nickname
 * edits and create clicks go to the view model.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.NavGraphBuilder
import gr.dorberen.store.ui.tipster.nickname.viewmodel.TipsterChangeNicknameViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull

fun NavGraphBuilder.tipsterChangeNicknameScreen(onBackClicked: () -> Unit) {
    slideInOutComposable<TipsterChangeNicknameRoute> {
        val viewModel = hiltViewModel<TipsterChangeNicknameViewModel>()
        val lifecycle = LocalLifecycleOwner.current.lifecycle

        // Leaves the screen whenever the view model signals a back navigation while the screen is active.
        LaunchedEffect(Unit) {
            // snapshotFlow emits again whenever either nested state read here changes, so a
            // sequence null, X, X, null calls onBackClicked once, since repeats and nulls are
            // dropped.
            snapshotFlow { viewModel.uiState.value.navigateBack.value }
                .distinctUntilChanged()
                .filterNotNull()
                .flowWithLifecycle(lifecycle)
                .collectLatest {
                    onBackClicked()
                }
        }

        Column {
            TipsterChildToolbarWithoutSearch(
                uiState = TipsterToolbarUiState(
                    titleRes = R.string.tipster_change_nickname_title
                ),
                onBackClicked = { onBackClicked() }
            )
            TipsterChangeNicknameScreen(
                uiState = viewModel.uiState.value,
                onNicknameUpdated = { viewModel.updateNickname(it) },
                onCreateNicknameClicked = { viewModel.createNickname() }
            )
        }
    }
}
