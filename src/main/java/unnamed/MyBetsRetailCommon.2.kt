package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gr.dorberen.ui.presentation.main_activity.screens.myBets.MyBetsViewModel

/**
 * Renders one retail bet card: a title with a status badge, bonuses, the expandable selections,
 * the amounts row, an optional bet-lock message and the cashout area. Every per-bet callback
 * receives the bet id (empty text when null) and, where relevant, the selection position.
 */
@Composable
fun RetailMyBetItem(
    language: String,
    betLockEnabled: Boolean,
    fromBetHistory: Boolean,
    betLockVisible: Boolean,
    betLockWordingModel: BetLockWordingModel,
    findSportId: (Int) -> Int,
    onBetLockRadioClick: (String, Int) -> Unit,
    onBetLockButtonClick: (String, Int) -> Unit,
    onBetLockCloseClick: (String, Int) -> Unit,
    model: Bet2,
    onEventClick: (MyBetsOutcomeUiModel) -> Unit,
    onStreamingPlayClicked: (String, Int) -> Unit,
    getMatchTrackerState: (String) -> ViewMode,
    onTrackerSelected: (String, Int, TrackerState) -> Unit,
    changeCashoutButtonState: (String, LoadStatus) -> Unit,
    cashoutCall: (String, String, String, MyBetsViewModel.BetCategory) -> Unit,
    partialCashoutOfferCall: (String) -> Unit,
    autoCashoutCall: (String, String) -> Unit,
    updateAutoCashoutModel: (AutoCashoutUiModel, String) -> Unit,
    theme: MyBetsTheme,
    showTitleBadge: Boolean,
    showCashoutHistoryDialog: (String, Boolean) -> Unit,
) {
    // Stake is parsed and reformatted once per stake value rather than on every recomposition.
    val collapsedSnapshotList by remember(model.stake) {
        mutableStateOf(formatAmount(parseAmount(model.stake)))
    }

    // Settled bets show the settled return; open bets show the potential return, and a null
    // potential return shows as a formatted zero. All three inputs are keys, so switching to
    // settled recomputes the text.
    val returnSnapshotList by remember(model.isSettled, model.potentialReturn, model.settledReturn) {
        val returnSnapshotString =
            if (model.isSettled) {
                formatAmount(parseAmount(model.settledReturn))
            } else {
                formatAmount(parseAmount(model.potentialReturn ?: "0.00"))
            }
        mutableStateOf(returnSnapshotString)
    }

    // The cashout section shows when there is a cashout id, or when there is none and the cashout completed
    val load by remember(model.cashoutId, model.cashoutStatus) {
        val isEmpty = model.cashoutId.isNullOrEmpty()
        val isCompleted = model.cashoutStatus.value == LoadStatus.COMPLETED
        mutableStateOf(!isEmpty || (isEmpty && isCompleted))
    }

    val showBetLockMessage by remember(model.hasBetLock) {
        derivedStateOf {
            model.hasBetLock && betLockWordingModel.message.isNotEmpty()
        }
    }

    // Set when the bet-lock message or the cashout section will show, so the divider below the
    // amounts row only appears when something follows it.
    val betSlipOpen by remember(load, showBetLockMessage) {
        mutableStateOf(load || showBetLockMessage)
    }

    Column(
        modifier = Modifier
            .padding(start = 4.dp, end = 4.dp, bottom = 8.dp)
            .background(MaterialTheme.colorScheme.u(), RoundedCornerShape(4.dp)),
    ) {
        MyBetsSectionTitle(
            date = model.date,
            time = if (model.showTimeLabel) stringResource(id = StringRes.timeLabel) else model.time,
            betId = model.betCode,
            expanded = model.expanded.value,
            onToggleClick = { model.expanded.value = it },
            modifier = Modifier.padding(horizontal = 12.dp),
            dateColor = theme.titlePrimaryColor,
            timeColor = theme.titleSecondaryColor,
            betIdColor = theme.titleTertiaryColor,
            statusContent = {
                MyBetsStatusBadge(
                    model.hasWon,
                    if (model.isSettled) model.settlementInfo else null,
                    theme.wonTextColor,
                    theme.wonBackgroundColor,
                    theme.lostTextColor,
                    theme.lostBackgroundColor,
                    theme.openTextColor,
                    theme.openBackgroundColor,
                )
            },
            endContent = {
                if (showTitleBadge) {
                    MyBetsTitleBadge(enabled = true)
                }
            },
        )

        MyBetsDivider(color = theme.dividerColor)

        if (model.showNotice) {
            MyBetsNoticeRow(theme.bonusColor, theme.dividerColor)
        }

        BonusesSection(
            model.bonusTitles,
            theme.bonusColor,
            Modifier.padding(
                horizontal = 12.dp,
                vertical = 8.dp,
            ),
            model.accaBoost,
        )

        // Divider only when the bonuses section has something listed, either bonus titles or an
        // enabled acca boost.
        if (model.bonusTitles.isNotEmpty() || model.accaBoost.isEnabled) {
            MyBetsDivider(color = theme.dividerColor)
        }

        // Expansion is toggled from the title and kept in the model, so it survives recomposition
        // of this card.
        AnimatedVisibility(visible = model.expanded.value) {
            // With no bets nothing shows. More than one bet uses the system row, one bet with
            // several outcomes uses the acca row, and one bet with one outcome uses the single
            // row.
            if (model.bets.isNotEmpty()) {
                if (model.bets.size > 1) {
                    MyBetsSystemRow(
                        language,
                        model.betId ?: "",
                        model.bets,
                        true,
                        theme,
                        findSportId,
                        onStreamingPlayClicked,
                        getMatchTrackerState,
                        onTrackerSelected,
                        Modifier.fillMaxWidth(),
                        onEventClick = onEventClick,
                        betLockEnabled = betLockEnabled,
                        fromBetHistory = fromBetHistory,
                        betLockVisible = betLockVisible,
                        onBetLockRadioClick = onBetLockRadioClick,
                        onBetLockButtonClick = onBetLockButtonClick,
                        onBetLockCloseClick = onBetLockCloseClick,
                    )
                } else {
                    val bet = model.bets.first()
                    if (bet.outcomes.size > 1) {
                        // Null odds are shown as the text "0,00" and are passed on without
                        // parsing.
                        val accaOdds = bet.odds ?: "0,00"
                        MyBetsMatchAccaRow(
                            language,
                            bet.isLive,
                            accaOdds,
                            true,
                            bet.trackerState.value,
                            bet.outcomes,
                            bet.scoreState.value,
                            true,
                            findSportId,
                            getMatchTrackerState,
                            { onStreamingPlayClicked(model.betId ?: "", bet.position) },
                            { trackerState -> onTrackerSelected(model.betId ?: "", bet.position, trackerState) },
                            theme,
                            onEventClick = onEventClick,
                        )
                    } else {
                        // A single bet with no outcomes renders nothing.
                        val match = bet.outcomes.firstOrNull()
                        if (match != null) {
                            // Only the single row carries bet-lock state and callbacks; the acca
                            // row gets none.
                            MyBetsSingleRow(
                                language,
                                bet.isLive,
                                bet.odds ?: "0,00",
                                true,
                                bet.trackerState.value,
                                match,
                                bet.scoreState.value,
                                betLockEnabled,
                                bet.betLockState.value,
                                fromBetHistory,
                                betLockVisible,
                                findSportId,
                                { onBetLockRadioClick(model.betId ?: "", bet.position) },
                                { onBetLockButtonClick(model.betId ?: "", bet.position) },
                                { onBetLockCloseClick(model.betId ?: "", bet.position) },
                                getMatchTrackerState,
                                { onStreamingPlayClicked(model.betId ?: "", bet.position) },
                                { trackerState -> onTrackerSelected(model.betId ?: "", bet.position, trackerState) },
                                theme,
                                onEventClick = onEventClick,
                            )
                        }
                    }
                }
            }
        }

        // Divider under the selections follows the expanded flag directly.
        if (model.expanded.value) {
            MyBetsDivider(color = theme.dividerColor)
        }

        BetStatusBar(model.status, MaterialTheme.colorScheme.u(), theme.dividerColor)

        MyBetsBoldRow(
            label = betAmountLabel(model.status, model.stake),
            value = collapsedSnapshotList,
            returnLabel = stringResource(id = StringRes.returnLabel),
            returnValue = returnSnapshotList,
            modifier = Modifier.padding(horizontal = 12.dp),
            labelStyle = MaterialTheme.typography.d(),
            valueStyle = MaterialTheme.typography.d(),
            labelColor = theme.amountLabelColor,
            valueColor = theme.amountValueColor,
            highlighted = model.isSettled && model.hasWon,
        )

        if (betSlipOpen) {
            MyBetsDivider(color = theme.dividerColor)
        }

        if (showBetLockMessage) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp)
                    .background(MaterialTheme.colorScheme.b0()),
            ) {
                Text(
                    text = betLockWordingModel.message,
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                    color = MaterialTheme.colorScheme.Q(),
                    style = MaterialTheme.typography.g(),
                )
            }
        }

        // Missing bet, cashout id or reference values are sent to the cashout section as empty
        // text rather than null.
        if (load) {
            Box(modifier = Modifier.padding(horizontal = 8.dp)) {
                CashoutSection(
                    model.betId ?: "",
                    model.stake,
                    model.cashoutId ?: "",
                    model.cashoutReference ?: "",
                    model.cashoutStatus.value,
                    changeCashoutButtonState,
                    cashoutCall,
                    partialCashoutOfferCall,
                    autoCashoutCall,
                    model.autoCashout,
                    updateAutoCashoutModel,
                    model.potentialReturn,
                    model.cashoutOffer,
                    model.cashoutDetails.value,
                    model.cashoutMessage.value,
                    fromBetHistory,
                )
            }
        }

        // Shown only when the bet carries cashout history. The dialog is opened for this bet id
        // with false as its flag.
        if (model.cashoutHistory != null) {
           CashoutHistoryButton(onClick = {
               showCashoutHistoryDialog(model.betId ?: "", false)
           }, modifier =
            Modifier.padding(start = 16.dp, end = 16.dp, bottom = 8.dp), true)
        }
    }
}
