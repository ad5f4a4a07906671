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

fun NavGraphBuilder.tipsterChangeNicknameScreen(onBackClicked: () -> Unit) {
    slideInOutComposable<TipsterChangeNicknameRoute> {
        val viewModel = hiltViewModel<TipsterChangeNicknameViewModel>()
        val lifecycle = LocalLifecycleOwner.current.lifecycle

        // Leaves the screen whenever the view model signals a back navigation while the screen is active.
        LaunchedEffect(Unit) {
            // Reading uiState inside snapshotFlow re-emits on each state change, and
            // distinctUntilChanged drops repeats. flowWithLifecycle collects only while the
            // lifecycle is at least STARTED.
            snapshotFlow { viewModel.uiState.value.navigateBack }
                .distinctUntilChanged()
                .flowWithLifecycle(lifecycle)
                .collectLatest {
                    onBackClicked()
                }
        }

        Column {
            TipsterChildToolbarWithoutSearch(
                toolbarConfig = ToolbarConfig(
                    titleRes = R.string.tipster_change_nickname_title,
                    navButtonContentDescription = R.string.navigate_back
                ),
                onBackClicked = { onBackClicked() }
            )
            // Reading uiState.value here makes this block recompose on each state change.
            TipsterChangeNicknameScreen(
                state = viewModel.uiState.value,
                onNicknameChanged = { viewModel.updateNickname(it) },
                onChangeClick = { viewModel.createNickname() }
            )
        }
    }
}
