/*
 * Adds the tipster notifications settings destination to a navigation graph, shown with slide
 * transitions. Each entry gets a Hilt-scoped view model, calls its init once, then lays out a
 * toolbar above the settings screen. Search text and notify actions go to the view model, while
 * back, search and member selection go out to the caller's lambdas.
 */
package unnamed

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.Alignment
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import gr.dorberen.store.ui.tipster.more.notificationssettings.viewmodel.TipsterNotificationsSettingsViewModel

fun NavGraphBuilder.tipsterNotificationsSettingsScreen(
    onBackClicked: () -> Unit,
    onSearchClicked: () -> Unit,
    onSelectedMember: (String) -> Unit
) {
    slideInOutComposable<TipsterNotificationsSettingsRoute> {
        val viewModel: TipsterNotificationsSettingsViewModel = hiltViewModel()
        // LaunchedEffect(Unit) runs init once per entry into the composition and does not run it
        // again on recomposition.
        LaunchedEffect(Unit) {
            viewModel.init()
        }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TipsterChildToolbar(
                TipsterToolbarUiState(R.string.notificationsSettingsTitle, null),
                onBackClicked,
                onSearchClicked
            )

            val state = viewModel.state.value
            TipsterNotificationsSettingsScreen(
                state = state,
                onTextChanged = {
                    viewModel.onSearchTextChanged(it)
                },
                onSelectedMember = {
                    onSelectedMember(it)
                },
                onNotifyClicked = {
                    it?.let {
                        viewModel.onNotifyClicked(it)
                    }
                }
            )

        }
    }
}
