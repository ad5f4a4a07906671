package unnamed

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gr.dorberen.ui.presentation.main_activity.screens.myBets.MyBetsViewModel.CashoutType

/**
 * Renders the retail bet list inside pull-to-refresh. An empty list shows one banner or empty
 * state, never both. When isHistoryEnabled is true, cashout is disabled and notifications are off
 * for every bet.
 */
@Composable
fun RetailMyBetsList(
    myBetsModel: List<Bet2>,
    language: String,
    findSportId: (eventId: Int) -> Int,
    onEventClick: (MyBetsOutcomeUiModel) -> Unit,
    onStreamingPlayClicked: (eventId: String, sportId: Int) -> Unit,
    getMatchTrackerState: (eventId: String) -> BetTrackerViewMode,
    onTrackerSelected: (sportId: String, eventId: Int, state: BetTrackerState) -> Unit,
    changeCashoutButtonState: (betId: String, trackerState: TrackerState) -> Unit,
    cashoutCall: (betId: String, amount: String, idempotencyKey: String, cashoutType: CashoutType) -> Unit,
    partialCashoutOfferCall: (betId: String) -> Unit,
    autoCashoutCall: (betId: String, type: String) -> Unit,
    updateAutoCashoutModel: (updatedModel: AutoCashoutModel, betId: String) -> Unit,
    myBetsTheme: MyBetsTheme,
    refreshData: () -> Unit,
    emptyText: String,
    emptySecondaryText: String,
    showCashoutHistoryDialog: (String, Boolean) -> Unit,
    showBetLock: Boolean,
    betLockWordingModel: BetLockWordingModel,
    isLoading: Boolean,
    isHistoryEnabled: Boolean,
    onBetLockRadioClick: (betId: String, outcome: Int) -> Unit,
    onBetLockButtonClick: (betId: String, amount: Int) -> Unit,
    onBetLockCloseClick: (betId: String, reason: Int) -> Unit,
) {
    PullToRefreshLayout(isLoading = !isLoading, onRefresh = refreshData) {
        LazyColumn {
            // With no bets, the bet-lock banner replaces the generic empty state rather than
            // stacking above it.
            if (myBetsModel.isEmpty()) {
                if (showBetLock) {
                    item(key = "empty_bet_lock") {
                        BetLockEmptyStateBanner(
                            betLockWordingModel = betLockWordingModel,
                        )
                    }
                } else {
                    item {
                        EmptyState(
                            text = emptyText,
                            secondaryText = emptySecondaryText,
                        )
                    }
                }
            } else {
                // With bets present, the campaign banner sits above the first bet only when bet
                // lock is shown.
                if (showBetLock) {
                    item {
                        BetLockCampaignBanner(
                            betLockWordingModel = betLockWordingModel,
                        )
                    }
                }
                items(myBetsModel) { bet ->
                    val tracker = bet.betTracker
                    // Outside history, a bet whose tracker has no cashoutType returns early from
                    // its item lambda, so that item draws nothing. History always uses
                    // CashoutType.Cashout.
                    val cashoutType =
                        if (isHistoryEnabled) CashoutType.Cashout else tracker.cashoutType ?: return@items
                    // A bet with no betLockData counts as tracker-enabled, because a null status
                    // never equals the BetLock value. BET_TRACKER_ENABLED set to true enables it
                    // even for locked bets.
                    val isTrackerEnabled =
                        bet.betLockData?.status != BetLockStatus.BetLock.toInt() ||
                            BuildConfig.BET_TRACKER_ENABLED
                    // In showTracker, && binds tighter than ||. It reads (not history and status
                    // OPEN or EXPIRED) or (history and tracker enabled and a non-empty
                    // cashoutFinalValue). So a settled bet appears in history only with a recorded
                    // final cashout. Notifications need an open, non-suspended bet outside
                    // history.
                    MyBetSelectionsForBet(
                        mybetOutcomes = bet.mapMyBetOutcomeModel(cashoutType = cashoutType),
                        findSportId = findSportId,
                        language = language,
                        betType = bet.betData.type.orEmpty(),
                        betId = bet.id.orEmpty(),
                        onEventClick = onEventClick,
                        onStreamingPlayClicked = onStreamingPlayClicked,
                        betTracker = tracker,
                        buttonText = bet.betData.possibleWinning.orEmpty(),
                        getMatchTrackerState = getMatchTrackerState,
                        onTrackerSelected = onTrackerSelected,
                        buttonState = tracker.state,
                        changeCashoutButtonState = changeCashoutButtonState,
                        cashoutCall = cashoutCall,
                        cashoutAmount = bet.betData.currentCashOutValue.orEmpty(),
                        disableCashout =
                            isHistoryEnabled ||
                                bet.betData.cashoutType == Bet2.CashOutType.NONE,
                        autoCashoutCall = autoCashoutCall,
                        updateAutoCashoutModel = updateAutoCashoutModel,
                        autoCashoutModel = bet.autoCashoutModel,
                        myBetsTheme = myBetsTheme,
                        isNotificationEnabled =
                            !isHistoryEnabled &&
                                bet.betData.betStatus == Bet2.Status.OPEN &&
                                bet.betTracker.suspended != BooleanBTU.TRUE,
                        isLoading = isLoading,
                        showTracker =
                            !isHistoryEnabled &&
                            bet.betData.betStatus in listOf(Bet2.Status.OPEN, Bet2.Status.EXPIRED) ||
                                isHistoryEnabled &&
                                isTrackerEnabled &&
                                !bet.betData.cashoutFinalValue.isNullOrEmpty(),
                        partialCashoutOfferCall = partialCashoutOfferCall,
                        showCashoutHistoryDialog = showCashoutHistoryDialog,
                        partialCashoutCashback = bet.betData.partialCashoutCashback.orEmpty(),
                        betLockData = bet.betLockData,
                        showBetLockStatement = showBetLock,
                        betLockWordingModel = betLockWordingModel,
                        onBetLockRadioClick = onBetLockRadioClick,
                        onBetLockButtonClick = onBetLockButtonClick,
                        onBetLockCloseClick = onBetLockCloseClick,
                    )
                }
            }
        }
    }
}

@Composable
internal fun MyBetsHistoryBarcodeDialog(
    barcodeBitmap: Bitmap,
    onDismiss: () -> Unit,
    barcodeText: String,
) {
    // Back press and outside clicks are both disabled, so the dialog stays until onDismiss runs.
    // usePlatformDefaultWidth set to false lets the content span the full screen width instead of
    // the platform's inset dialog width.
    MofFullscreenDialog(
        // The dialog is only closed through the header's close action.
        onDismissRequest = {},
        properties =
            BarcodeDialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false,
            )
    ) {
        // BottomCenter pins the content column to the bottom of the full-screen box, leaving the
        // space above it empty.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.BottomCenter,
        ) {
            Column(
                modifier = Modifier.background(AppTheme.colors.background),
            ) {
                // This close action is the only way out of the dialog.
                DialogHeader(
                    text = stringResource(StringConstants.barcodeDialogTitle),
                    onClose = onDismiss,
                )
                Text(
                    text = stringResource(StringConstants.barcodeDialogDescription),
                    modifier = Modifier.padding(16.dp),
                    color = AppTheme.colors.onBackground,
                    style = AppTheme.typography.body,
                )
                Image(
                    bitmap = barcodeBitmap.asImageBitmap(),
                    contentDescription = null,
                    modifier =
                        Modifier.fillMaxWidth()
                            .padding(horizontal = 16.dp),
                )
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = barcodeText,
                        modifier = Modifier.padding(16.dp),
                        color = AppTheme.colors.onBackground,
                        style = AppTheme.typography.body,
                    )
                }
                Text(
                    text = stringResource(StringConstants.barcodeDialogInfoTitle),
                    modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                    color = AppTheme.colors.onBackground,
                    style = AppTheme.typography.title,
                )
                Text(
                    text = stringResource(StringConstants.barcodeDialogInfo),
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                    color = AppTheme.colors.onBackground,
                    style = AppTheme.typography.body,
                )
                Spacer(modifier = Modifier.height(44.dp))
            }
        }
    }
}
