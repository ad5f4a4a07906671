/*
 * Renders the retail "my bets" screen. It collects the view model's state flows into Compose
 * state, derives the bet-lock status of the open bets, and shows one of the settled, open or saved
 * tabs according to the selected chip's id. Effects keyed on that state do several jobs: they push
 * a title to the toolbar, refresh the balance when the view model raises its refresh flag, and
 * reload open bets once a lock answer arrives. Lifecycle events drive setup, reloads and teardown.
 * Dialogs for a claim error and for cashout history are layered over the column.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import gr.dorberen.sportsbook.ui.betslip.SavedBetslipValue
import gr.dorberen.sportsbook.ui.mybets.RetailMyBetsViewModel
import gr.dorberen.sportsbook.ui.mybets.fetchDetails
import gr.dorberen.sportsbook.ui.mybets.RetailMyBetsUiEvent as SportsbookMyBetsAction
import gr.dorberen.sportsbook.ui.mybets.MyBetsAction
import gr.dorberen.ui.presentation.main_activity.screens.myBets.MyBetsViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun MyBetsRetailScreen(
    retailMyBetsViewModel: RetailMyBetsViewModel,
    findSportId: (Int) -> Int,
    bottomPadding: Dp = 0.dp,
    onEvent: (MyBetsAction) -> Unit,
    onEventClick: (MyBetsOutcomeUiModel) -> Unit,
    onStreamingPlayClicked: (String, Int) -> Unit,
    getMatchTrackerState: (String) -> ViewMode,
    onTrackerSelected: (String, Int, TrackerState) -> Unit,
    onTransferBetslipClicked: (SavedBetslipValue) -> Unit,
    refreshToolbar: (CategoryTab) -> Unit,
    refreshBalance: () -> Unit,
    initialTab: String? = null,
    showCashoutHistoryDialog: (String, Boolean) -> Unit,
) {
    // Each emission of betsStateFlow recomposes the screen. The chip selection, open bets and
    // bet-lock flags used throughout are read from this state.
    val myBetsState by retailMyBetsViewModel.betsStateFlow.collectAsState()
    val uiState by retailMyBetsViewModel.uiState.collectAsState()
    val showCashoutHistory by retailMyBetsViewModel.getHistoryDialogStateFlow().collectAsState()
    val scope = rememberCoroutineScope()
    // The refresh flag is consumed by the LaunchedEffect keyed on it below, which also resets it.
    val refresh by retailMyBetsViewModel.getRefreshFlow().collectAsState()
    // Keyed on uiState, so every new uiState resets this to its settledBetsToRedeem. Nothing here
    // writes to it afterwards.
    val settledFilterSelection by remember(uiState) { mutableStateOf(uiState.settledBetsToRedeem) }
    // With initial = false, cash-out stays unavailable to the settled tab until the flow's first
    // emission.
    val cashOutAvailable by retailMyBetsViewModel.getCashOutAvailability().collectAsState(initial = false)
    val myBetsTitle = stringResource(R.string.myBets)
    val openBetsTitle = stringResource(R.string.openBets)
    val theme = getMyBetsTheme()
    // The barcode bitmap is sized to the screen width less 32 dp, so a 360 dp wide screen gives
    // 328 dp. Both sizes go through dpToPx before being handed to createBarcodeBitmap.
    val barcodeWidth = (LocalConfiguration.current.screenWidthDp - 32).dpToPx()
    val barcodeHeight = 80.dpToPx()
    // These three states are chained. Lock-in-progress and the first bet with a lock result come
    // from the open bets, and the per-leg lock states of that bet come from the second. Those leg
    // states feed the reload effect further down.
    val betLockInProgress by rememberBetLockInProgress(myBetsState.openBets)
    val betWithLockResult by rememberBetWithBetLockSuccessOrError(myBetsState.openBets)
    val betLockStates by rememberBetBetLockStates(betWithLockResult)

    // The effect reruns only when the chip name or the open-bets secondary chip changes. For
    // OPEN_BETS with a secondary chip named "Live", the subtitle becomes openBetsTitle + ": Live"
    // under the myBets title; any other chip uses its own name.
    LaunchedEffect(myBetsState.selectedChip.name, uiState.selectedOpenBetsSecondaryChip) {
        refreshToolbar(
            CategoryTab.SubtitledCategory(
                if (myBetsState.selectedChip.id == "OPEN_BETS") {
                    "$openBetsTitle: ${uiState.selectedOpenBetsSecondaryChip.name}"
                } else {
                    myBetsState.selectedChip.name
                },
                myBetsTitle,
            )
        )
    }

    // Refreshing the balance and then clearing the flag lets a later true emission trigger the
    // effect again. The rerun caused by the reset to false does nothing.
    LaunchedEffect(refresh) {
        if (refresh) {
            refreshBalance.invoke()
            retailMyBetsViewModel.setRefreshFlag(false)
        }
    }

    // Once a bet lock has succeeded or failed, reload the open bets after a short pause
    LaunchedEffect(myBetsState.selectedChip, myBetsState.isBetLockEnabled, betLockStates) {
        // Only applies to the OPEN_BETS chip while isBetLockEnabled is set.
        if (myBetsState.selectedChip.id == "OPEN_BETS" && myBetsState.isBetLockEnabled) {
            // The delegated lockStates property cannot be smart-cast, so it is copied into a local
            // before the null check.
            val lockStates = betLockStates
            if (lockStates != null &&
                lockStates.any { (_, lockState) -> lockState == BetLegOdds.AlreadyLocked || lockState == BetLegOdds.SelectedAndErrorPre }
            ) {
                // If any key changes within these 3000 ms, LaunchedEffect cancels this coroutine
                // and the fetch is not sent. For example, switching chips or a new lock state
                // arriving restarts the wait.
                delay(3000)
                // This goes through the caller's onEvent, not straight to the view model, unlike
                // the lifecycle fetches.
                onEvent(MyBetsAction.FetchBets(checkBetLock = true))
            }
        }
    }

    // On ON_CREATE the view model is initialized before ScreenOpened is sent. The SAVED chip is
    // selected last, so a saved-bets deeplink tab overrides whatever chip initialization picked.
    OnLifecycleEvent { _, event ->
        if (event == Lifecycle.Event.ON_CREATE) {
            retailMyBetsViewModel.initialize()
            retailMyBetsViewModel.onEvent(MyBetsAction.ScreenOpened)
            if (initialTab != null && initialTab == MyBetsDeeplinkAction.SAVED_BETS.tabName) {
                retailMyBetsViewModel.onEvent(MyBetsAction.ChipSelected("SAVED"))
            }
        }
        // Bets are fetched again on every resume. isBetLockEnabled is read from the state current
        // at the time of the event.
        if (event == Lifecycle.Event.ON_RESUME) {
            // The lock check is requested only when isBetLockEnabled is off.
            retailMyBetsViewModel.onEvent(MyBetsAction.FetchBets(checkBetLock = !myBetsState.isBetLockEnabled))
        }
        // Pausing reports the screen as closed and then updates the open bet items.
        if (event == Lifecycle.Event.ON_PAUSE) {
            retailMyBetsViewModel.onEvent(MyBetsAction.ScreenClosed)
            retailMyBetsViewModel.updateOpenBetItems()
        }
    }

    // These handlers are built once and shared by the settled and open tabs. Each one only wraps
    // its arguments in a MyBetsAction and sends it to the view model.
    val onBetDetailsClicked: (String) -> Unit = { betId ->
        retailMyBetsViewModel.onEvent(MyBetsAction.BetDetailsClicked(betId))
    }
    val onCashoutClicked: (String, String, String?, MyBetsViewModel.CashoutType) -> Unit =
        { betId, cashoutValue, cashoutAmount, type ->
            retailMyBetsViewModel.onEvent(MyBetsAction.CashoutClicked(betId, cashoutValue, cashoutAmount, type))
        }
    val onBetActionClicked: (String, String?) -> Unit = { betId, value ->
        retailMyBetsViewModel.onEvent(MyBetsAction.BetAction(betId, value))
    }
    // The lambda takes the model first and the bet id second, but the action is built with the bet
    // id first.
    val onAutoCashoutChanged: (AutoCashoutModel, String) -> Unit = { autoCashoutModel, betId ->
        retailMyBetsViewModel.onEvent(MyBetsAction.AutoCashoutChanged(betId, autoCashoutModel))
    }
    val onCashoutButtonStateChanged: (String, LoadStatus) -> Unit = { betId, cashoutButtonState ->
        retailMyBetsViewModel.onEvent(MyBetsAction.CashoutButtonStateChanged(betId, cashoutButtonState))
    }

    // The alert appears whenever claimError is non-null and non-empty. It cannot be dismissed by
    // tapping outside; only its close button clears it, via resetSelection. The elvis fallback is
    // there because uiState is delegated and is not smart-cast.
    if (!uiState.claimError.isNullOrEmpty()) {
        SBAlertDialog(
            title = uiState.claimError ?: "",
            dismissButtonText = stringResource(R.string.close),
            onDismissButtonClicked = { retailMyBetsViewModel.resetSelection() },
            dismissible = false,
        )
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme2.colors.background)
            .padding(top = 8.dp, bottom = bottomPadding),
    ) {
        // The index is found by chip id, not by identity. For example, chips [OPEN_BETS,
        // SETTLED_BETS, SAVED] with SETTLED_BETS selected give 1, while a selected id missing from
        // chips gives -1.
        val selectedChipIndex by remember(myBetsState.selectedChip, myBetsState.chips) {
            derivedStateOf { myBetsState.chips.indexOfFirst { chip -> chip.id == myBetsState.selectedChip.id } }
        }
        val hasSelectedChip by remember(selectedChipIndex) {
            derivedStateOf { selectedChipIndex != -1 }
        }
        // When the selected chip is not among the chips, the tab row is left out, but the matching
        // tab content below still renders.
        if (hasSelectedChip) {
            RetailScrollableMyBetsTabs(
                myBetsState.chips,
                selectedChipIndex,
                { chipId -> retailMyBetsViewModel.onEvent(MyBetsAction.ChipSelected(chipId)) },
                betLockInProgress,
            )
        }

        // Only the three listed ids render content. Any other id leaves the column with just the
        // tab row.
        when (myBetsState.selectedChip.id) {
            "SETTLED_BETS" -> RetailSettledBetsTab(
                theme,
                showCashoutHistoryDialog,
                uiState.settledBetsSecondaryChips,
                uiState.selectedSettledBetsSecondaryChip,
                { retailMyBetsViewModel.onRetailEvent(SportsbookMyBetsAction.SetChipModel(it)) },
                uiState.allSettledBets,
                settledFilterSelection,
                uiState.settledBetsAllLoading,
                uiState.settledBetsToRedeemLoading,
                { scope.launch { retailMyBetsViewModel.fetchDetails(showLoader = true, betSlipId = it) } },
                findSportId,
                myBetsState.language,
                onStreamingPlayClicked,
                getMatchTrackerState,
                onTrackerSelected,
                onCashoutClicked,
                onBetDetailsClicked,
                onBetActionClicked,
                onAutoCashoutChanged,
                onCashoutButtonStateChanged,
                { outcome -> onEventClick(outcome) },
                { it.createBarcodeBitmap(barcodeWidth, barcodeHeight) },
                cashOutAvailable,
                { barcode, betId -> retailMyBetsViewModel.claimWinnings(barcode, betId) },
                { retailMyBetsViewModel.fetchNextPage(it) },
                {
                    // Flips the current isBetLockEnabled value each time it is invoked.
                    retailMyBetsViewModel.onRetailEvent(
                        SportsbookMyBetsAction.SetAvoidBetLockCheck(!myBetsState.isBetLockEnabled)
                    )
                },
                myBetsState.betLockWordingModel,
            )

            "OPEN_BETS" -> RetailOpenBetsTab(
                uiState.openBetsSecondaryChips,
                uiState.selectedOpenBetsSecondaryChip,
                { retailMyBetsViewModel.onRetailEvent(SportsbookMyBetsAction.SetChipModel(it)) },
                findSportId,
                myBetsState.language,
                onStreamingPlayClicked,
                getMatchTrackerState,
                onTrackerSelected,
                onCashoutClicked,
                onBetDetailsClicked,
                onBetActionClicked,
                onAutoCashoutChanged,
                onCashoutButtonStateChanged,
                myBetsState.loadingStateOpen,
                onEventClick,
                myBetsState.openBets,
                theme,
                {
                    // This is the same toggle as in the settled tab. It sends the opposite of the
                    // isBetLockEnabled value read when the lambda was created.
                    retailMyBetsViewModel.onRetailEvent(
                        SportsbookMyBetsAction.SetAvoidBetLockCheck(!myBetsState.isBetLockEnabled)
                    )
                },
                showCashoutHistoryDialog,
                myBetsState.isBetLockToggleShown,
                myBetsState.isBetLockEnabled,
                betLockInProgress,
                betWithLockResult != null,
                { checked -> onEvent(MyBetsAction.SetToggle(checked)) },
                myBetsState.betLockWordingModel,
                { betId, index -> onEvent(MyBetsAction.BetPrimaryAction(betId, index)) },
                { betId, index -> onEvent(MyBetsAction.BetSecondaryAction(betId, index)) },
                { betId, index -> onEvent(MyBetsAction.BetTertiaryAction(betId, index)) },
            )

            "SAVED" -> SavedBetSlipTab(
                uiState.savedBetSlipUiItems,
                { retailMyBetsViewModel.removeSavedBetSlip(it) },
                { retailMyBetsViewModel.clearSavedBetSlips() },
                {
                    // Transfer happens only when the id resolves to a saved betslip. In that case
                    // the slip is handed to the caller first and then removed from the saved list;
                    // an unknown id does nothing.
                    val savedBetslip = retailMyBetsViewModel.findSavedBetSlip(it)
                    if (savedBetslip != null) {
                        onTransferBetslipClicked(savedBetslip)
                        retailMyBetsViewModel.removeSavedBetSlip(it)
                    }
                },
                {
                    retailMyBetsViewModel.onRetailEvent(
                        SportsbookMyBetsAction.SetAvoidBetLockCheck(!myBetsState.isBetLockEnabled)
                    )
                },
                theme,
                findSportId,
            )

            // The bet history's tab (BetHistoryTab) is declared nowhere under any name, nor are the history state and
            // resolveHistoryDate it is handed; the view model's tabs (initialize) hold no HISTORY chip:
            /* "HISTORY" -> BetHistoryTab(
                theme,
                uiState.historyTypeChips,
                uiState.historyPeriodChips,
                uiState.selectedHistoryTypeChip,
                uiState.selectedHistoryPeriodChip,
                { retailMyBetsViewModel.onRetailEvent(SportsbookMyBetsAction.SetChipModel(it)) },
                uiState.historyFilter,
                uiState.historyListState,
                { retailMyBetsViewModel.resolveHistoryDate(it) },
                onBetDetailsClicked,
                findSportId,
                myBetsState.language,
                onStreamingPlayClicked,
                getMatchTrackerState,
                onTrackerSelected,
                onCashoutClicked,
                onBetActionClicked,
                onAutoCashoutChanged,
                onCashoutButtonStateChanged,
                onEventClick,
                { it.createBarcodeBitmap(barcodeWidth, barcodeHeight) },
                cashOutAvailable,
                { barcode, betId -> retailMyBetsViewModel.claimWinnings(barcode, betId) },
                { retailMyBetsViewModel.fetchNextPage(it) },
                uiState.historySummary,
                {
                    retailMyBetsViewModel.onRetailEvent(
                        SportsbookMyBetsAction.SetAvoidBetLockCheck(!myBetsState.isBetLockEnabled)
                    )
                },
                showCashoutHistoryDialog,
                myBetsState.betLockWordingModel,
            ) */
        }
    }

    // The cashout history dialog follows the view model's dialog flag. Its callback sends Refresh
    // through the caller's onEvent.
    if (showCashoutHistory) {
        MyBetsCashoutHistoryDialog(
            myBetsState.cashoutHistoryModelWrapper,
            { onEvent(MyBetsAction.Refresh) },
            theme.cashouthistoryTitleBackgroundColor,
            theme.cashoutHistoryContentColor,
        )
    }
}

/**
 * Reading every leg's betLockState.value here subscribes this composition to each of those states.
 * Using that list as the remember key rebuilds the derived state whenever any leg's lock state
 * changes.
 */
@Composable
private fun rememberBetLockInProgress(bets: List<Bet2>): State<Boolean> {
    // The list flattens all legs of all bets in order. For example, two bets with two and three
    // legs give five entries.
    val betLocks = bets.flatMap { bet -> bet.legs.map { leg -> leg.betLockState.value } }

    return remember(betLocks) {
        derivedStateOf { bets.any { bet -> bet.isBetLockInProgress } }
    }
}

/**
 * Keyed in the same way as rememberBetLockInProgress. It yields the first bet, in list order, that
 * has a leg already locked or refused, or null when there is none.
 */
@Composable
private fun rememberBetWithBetLockSuccessOrError(bets: List<Bet2>): State<Bet2?> {
    val betLocks = bets.flatMap { bet -> bet.legs.map { leg -> leg.betLockState.value } }

    return remember(betLocks) {
        derivedStateOf { bets.firstOrNull { bet -> bet.isBetWithLockResult } }
    }
}

/**
 * Keyed on the bet, it maps each leg to its documentId and lock state. It yields null when no bet
 * has a lock result, and the reload effect then does nothing.
 */
@Composable
private fun rememberBetBetLockStates(bet: Bet2?): State<List<Pair<Int, BetLegOdds>>?> {
    return remember(bet) {
        derivedStateOf { bet?.legs?.map { leg -> leg.documentId to leg.betLockState.value } }
    }
}

/** A leg of the bet is selected for a bet lock, its lock not yet answered. */
private val Bet2.isBetLockInProgress: Boolean
    get() = legs.any { leg -> leg.betLockState.value == BetLegOdds.Selected }

/** A leg of the bet has its bet lock's answer: locked, or refused. */
private val Bet2.isBetWithLockResult: Boolean
    get() = legs.any { leg -> leg.betLockState.value == BetLegOdds.AlreadyLocked || leg.betLockState.value == BetLegOdds.SelectedAndErrorPre }
