/*
 * Registers the Eurojackpot play screen in a Compose navigation graph and connects it to two view
 * models: the passed-in play view model, which holds the coupon, and a Hilt-provided bet builder
 * view model, which drives a bottom sheet. A column picked on the screen goes to the bet builder
 * and opens the sheet. When the bet builder reports an updated column, the column is written back
 * to the play view model and the sheet closes. One-shot events from the lobby state and the play
 * view model are collected as flows, acted on, then cleared. Both the destination function and the
 * screen builder use the same "eurojackpot_play" route string, so they must be changed together.
 */
package unnamed

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import gr.dorberen.store.domain.eurojackpot.entity.EurojackpotCoupon
import gr.dorberen.store.ui.eurojackpot.betbuilder.EurojackpotBetBuilderViewModel
import gr.dorberen.store.ui.eurojackpot.play.viewmodel.EurojackpotPlayViewModel
import kotlinx.coroutines.flow.filterNotNull

@Composable
private fun EurojackpotTitle(@StringRes titleText: Int) {
    AutoSizeText(
        text = stringResource(id = titleText),
        textSize = fixedFontSize(20.sp),
        textAlign = TextAlign.Center,
        maxLines = 1,
        style = AppTheme.typography.headline
    )
}

/**
 * Navigates by the same literal route the screen is registered under below.
 */
fun NavController.eurojackpotPlayDestination() {
    navigate(route = "eurojackpot_play")
}

/**
 * The lobby and consecutive-draws states are passed as State holders rather than plain values, so
 * the effects below read their current value each time instead of a copy from when the graph was
 * built.
 */
fun NavGraphBuilder.eurojackpotPlayScreen(
    viewModel: EurojackpotPlayViewModel,
    lobbyFragmentUiState: State<EurojackpotUiState>,
    toolbarUiState: ToolbarUiState,
    eurojackpotConsecutiveDrawsSelectionUiState: State<EurojackpotConsecutiveDrawsSelectionUiState>,
    onBackClicked: () -> Unit,
    onBluetoothClicked: () -> Unit,
    onTopUpClicked: () -> Unit,
    onSubmitCouponClicked: (EurojackpotCoupon) -> Unit,
    onPlayConsecutiveDrawsValueClicked: () -> Unit
) {
    slideInOutComposable(
        route = "eurojackpot_play",
    ) {
        // Used by flowWithLifecycle below, so each event collector stops while the lifecycle is
        // below STARTED and restarts when it returns to STARTED.
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()
        // hiltViewModel resolves from the current ViewModelStoreOwner, which inside a navigation
        // destination is its back stack entry, so the bet builder state lasts as long as this
        // destination does.
        val betBuilderVM = hiltViewModel<EurojackpotBetBuilderViewModel>()
        val betBuilderUiState by betBuilderVM.stateFlow.collectAsStateWithLifecycle()
        var isShowingBetBuilderBottomSheet by remember { mutableStateOf(false) }
        
        // Keyed on Unit, so it runs once when the destination enters composition and reads the
        // banner state only at that moment.
        LaunchedEffect(Unit) {
            viewModel.updatePlayFunctionActive(lobbyFragmentUiState.value.bannerState.value)
        }

        // Reruns whenever the openStatistics flag flips: true opens the sheet in statistics mode,
        // and false removes statistics from the sheet without closing it.
        LaunchedEffect(uiState.openStatistics.value) {
            if (uiState.openStatistics.value) {
                // Open bottom sheet in watch statistics mode
                isShowingBetBuilderBottomSheet = true
                betBuilderVM.onSelectedNumbersClicked()
                betBuilderVM.updateStatisticsVisibility()
            } else {
                // Remove statistics from bottom sheet
                betBuilderVM.updateStatisticsVisibility(clearStatisticsVisibility = true)
            }
        }
        LaunchedEffect(Unit) {
            // snapshotFlow emits only when the read value changes, and nulls are dropped, so a
            // column is handed to the play view model only when a new non-null value appears.
            snapshotFlow { betBuilderVM.stateFlow.value.onColumnUpdated.value }
                .filterNotNull()
                .flowWithLifecycle(lifecycle)
                .collect { column ->
                    viewModel.updateColumn(column)
                    // Called after the column is copied into the play view model and before the
                    // sheet is hidden.
                    betBuilderVM.clearPendingColumn()
                    isShowingBetBuilderBottomSheet = false
                }
        }
        LaunchedEffect(Unit) {
            snapshotFlow { lobbyFragmentUiState.value.successEvent.value }
                .filterNotNull()
                .flowWithLifecycle(lifecycle)
                .collect {
                    viewModel.resetCoupon()
                    // Resetting the event to null makes it handled once and lets the same event
                    // object be emitted again later, because the flow sees a change from null.
                    lobbyFragmentUiState.value.successEvent.value = null
                }
        }
        LaunchedEffect(Unit) {
            // The cast below throws if couponEvent holds anything other than a EurojackpotCoupon.
            // After loading, the event is nulled, just as the success event is.
            snapshotFlow { lobbyFragmentUiState.value.couponEvent.value }
                .filterNotNull()
                .flowWithLifecycle(lifecycle)
                .collect { coupon ->
                    viewModel.loadCoupon(coupon as EurojackpotCoupon)
                    lobbyFragmentUiState.value.couponEvent.value = null
                }
        }

        LaunchedEffect(Unit) {
            // Passes the coupon to the caller's submit handler first, and only then clears the bet
            // preview in the view model.
            snapshotFlow { viewModel.uiState.value.placeBetCallback.value }
                .filterNotNull()
                .flowWithLifecycle(lifecycle)
                .collect { coupon ->
                    onSubmitCouponClicked(coupon)
                    viewModel.clearBetPreview()
                }
        }

        // manage changes of consecutive draws value

        LaunchedEffect(eurojackpotConsecutiveDrawsSelectionUiState.value.firstSelection.value) {
            // Keyed on the first selection, so it runs on first composition and again each time
            // the consecutive-draws choice changes.
            viewModel.updateConsecutiveDraws(eurojackpotConsecutiveDrawsSelectionUiState.value.firstSelection.value)
        }

        // Both click handlers prepare the bet builder before they set the flag, so the sheet opens
        // with the chosen column or with number selection already applied.
        EurojackpotPlayScreen(
            uiState = uiState,
            bannerUiState = lobbyFragmentUiState.value.bannerState,
            toolbarUiState = toolbarUiState,
            onBackClicked = onBackClicked,
            onBluetoothClicked = onBluetoothClicked,
            onTopUpClicked = onTopUpClicked,
            onColumnClicked = { column ->
                betBuilderVM.updateColumn(column)
                isShowingBetBuilderBottomSheet = true
            },
            onSelectNumbersClicked = {
                betBuilderVM.onSelectedNumbersClicked()
                isShowingBetBuilderBottomSheet = true
            },
            onPlayConsecutiveDrawsValueClicked = onPlayConsecutiveDrawsValueClicked
        )

        // The sheet is in composition only while the flag is true. The dismiss handler and the
        // column-update collector above are the two places that set it back to false.
        if(isShowingBetBuilderBottomSheet) {
            // On dismiss, statistics are hidden and their visibility is updated with true, which
            // leaves the bet builder out of statistics mode the next time the sheet opens.
            BasicBottomSheet(
                onDismiss = {
                    isShowingBetBuilderBottomSheet = false
                    betBuilderVM.hideStatistics()
                    betBuilderVM.updateStatisticsVisibility(true)
                },
                showDragHandle = false,
                containerColor = Color.Transparent,
                content = {
                    EurojackpotBetBuilderContent(
                        eurojackpotBetBuilderViewModel = betBuilderVM,
                        uiState = betBuilderUiState
                    )
                }
            )
        }
    }
}

/** The bet builder sheet: the boards of [uiState], their choices sent to [eurojackpotBetBuilderViewModel]. */
@Composable
fun EurojackpotBetBuilderContent(
    eurojackpotBetBuilderViewModel: EurojackpotBetBuilderViewModel,
    uiState: EurojackpotBetBuilderUiState,
) = EurojackpotBoardsContent(
    statisticsVisibility = uiState.statisticsVisibility,
    systemVisibility = uiState.systemVisibility,
    systemSelection = uiState.systemSelection,
    normalSelections = uiState.normalSelections,
    specialSelections = uiState.specialSelections,
    systemSelections = uiState.systemSelections,
    normalStatisticSelectionList = uiState.normalStatisticSelectionList,
    specialStatisticSelectionList = uiState.specialStatisticSelectionList,
    numberOfAreas = uiState.numberOfAreas,
    cost = uiState.cost,
    addAreaEnabled = uiState.addAreaBtnEnabled,
    deletePlayFunctionTintColor = uiState.deletePlayFunctionTintColor,
    onNormalNumberSelected = eurojackpotBetBuilderViewModel::selectNormalNumber,
    onSpecialNumberSelected = eurojackpotBetBuilderViewModel::selectSpecialNumber,
    onButtonBoardClicked = eurojackpotBetBuilderViewModel::onAddColumnClicked,
    onSystemSelected = eurojackpotBetBuilderViewModel::toggleSystem,
    onPlayFunctionClicked = eurojackpotBetBuilderViewModel::handlePlayFunction,
    onStatisticTypeSelected = eurojackpotBetBuilderViewModel::onStatisticSelected,
)
