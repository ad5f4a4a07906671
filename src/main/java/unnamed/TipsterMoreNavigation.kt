/*
 * Registers the tipster "more" destination in a navigation graph and connects its view model to
 * the screen. The screen state comes from the view model's uiState flow. A side effect watches one
 * field of that state to tell the caller the account was deleted. A confirmation dialog shows
 * while another field is true, and its buttons call back into the view model.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.NavGraphBuilder
import gr.dorberen.store.ui.tipster.more.viewmodel.TipsterMoreViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

fun NavGraphBuilder.tipsterMoreScreen(
    onNotificationSettingsClicked: () -> Unit,
    onTermsAndConditionsClicked: (String) -> Unit,
    onAccountDeleted: () -> Unit,
) {
    screenViewComposable<TipsterMoreRoute> {
        val viewModel: TipsterMoreViewModel = hiltViewModel()
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()

        // uiState.onAccountDeleted is passed as a State<Unit?>, and any non-null value in it
        // triggers the onAccountDeleted callback.
        TipsterAccountDeletionSideEffect(uiState.onAccountDeleted) {
            onAccountDeleted()
        }

        TipsterMoreScreen(
            uiState = uiState,
            onDeactivateAccountClicked = viewModel::onDeactivateAccountClicked,
            onNotificationSettingsClicked = onNotificationSettingsClicked,
            onTermsAndConditionsClicked = onTermsAndConditionsClicked,
        )

        // The dialog message fills its placeholder with uiState.dateEnd, or an empty string when
        // that is null; confirm and dismiss each go to their own view-model call.
        if (uiState.showDeletionAlertDialog.value) {
            TipsterAlertDialog(
                title = stringResource(ResourceIds.tipsterMoreDialogTitle),
                description = stringResource(ResourceIds.tipsterMoreDialogMessage, uiState.dateEnd.value.orEmpty()),
                confirmButtonTextRes = ResourceIds.tipsterMoreDialogPositive,
                onConfirmButtonClicked = {
                    viewModel.onDeactivateAccountConfirmed()
                },
                dismissButtonTextRes = ResourceIds.tipsterMoreDialogNegative,
                onDismissRequest = {
                    viewModel.onDismissDeactivateAccountAlert()
                },
            )
        }
    }
}

@Composable
private fun TipsterAccountDeletionSideEffect(
    showDeletionAlertDialog: State<Unit?>,
    onAccountDeleted: () -> Unit,
) {
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Keyed on Unit, the effect launches once while this composable stays in composition and does
    // not restart on recomposition.
    LaunchedEffect(Unit) {
        // Values are collected only while the lifecycle is at least STARTED, and nulls are
        // skipped. snapshotFlow emits only changed values, but after the lifecycle falls below
        // STARTED and returns, collection starts over, so a value that is still non-null calls
        // onAccountDeleted again.
        snapshotFlow { showDeletionAlertDialog.value }
            .flowWithLifecycle(lifecycle)
            .filterNotNull()
            .collectLatest {
                onAccountDeleted()
            }
    }
}
