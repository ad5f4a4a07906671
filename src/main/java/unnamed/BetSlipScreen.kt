package unnamed

import timber.log.Timber
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import gr.dorberen.ui.presentation.main_activity.screens.betslip.BetSlipViewModel
import gr.dorberen.ui.presentation.main_activity.screens.betslip.BetSlipInputAction

@Composable
fun BetSlipScreen(
    betSlipViewModel: BetSlipViewModel,
    isBetSlipOpen: Boolean,
    isHidden: Boolean = false,
    initialViewHeight: Dp = 0.dp,
    stringResource: String = "",
    color: Int = R.color.betslip_default,
    showNumbers: Boolean = false,
    freeBetEnabled: Boolean,
    showLoginDialog: (AuthState) -> Unit,
    onDeposit: () -> Unit,
    onReset: () -> Unit = {},
    onClose: () -> Unit = {},
) {
    // Keyed on Unit, so this runs once each time the screen enters composition. It picks the first
    // view from the outcome updates present at that moment, then calls onStart. Later changes to
    // outcomeUpdates do not re-run it.
    LaunchedEffect(Unit) {
        if (betSlipViewModel.outcomeUpdates.value.isNotEmpty()) {
            betSlipViewModel.updateDialogState(DialogState.MATCH_ACCA)
        } else {
            betSlipViewModel.updateDialogState(DialogState.COLLAPSED_VIEW)
        }
        betSlipViewModel.onStart()
    }

    // Outcome event subscription follows the lifecycle. Events are subscribed only between a
    // subscribe event and the next unsubscribe event.
    OnLifecycleEvent { _, event ->
        if (isSubscribeEvent(event)) {
            betSlipViewModel.subscribeOutcomeEvents()
            Timber.tag("betslipDialog")
                .i("subscribing betslip outcome events..")
        } else if (isUnsubscribeEvent(event)) {
            betSlipViewModel.unsubscribeOutcomeEvents()
            Timber.tag("betslipDialog")
                .i("unsubscribing betslip outcome events..")
        }
    }

    val isLiveStake by betSlipViewModel.isLiveStake.collectAsState()
    val viewState = betSlipViewModel.viewState.collectAsState().value
    val betSlipState by betSlipViewModel.betSlipState.collectAsState()
    val selectedOutcomeIds by betSlipViewModel.selectedOutcomeIds.collectAsState()

    // Falls back to the collapsed view once the expanded view has no more than one outcome left
    SideEffect {
        // SideEffect runs after every successful recomposition, so this check repeats until the
        // view leaves EXPANDED_VIEW. Both conditions must hold. For example, dropping from two
        // outcomes to one with no bets collapses the view; one outcome with a bet stays expanded.
        if (viewState == DialogState.EXPANDED_VIEW
            && betSlipState.outcomes.size <= 1
            && betSlipState.bets.isEmpty()
        ) {
            betSlipViewModel.updateDialogState(DialogState.COLLAPSED_VIEW)
            betSlipViewModel.onStart()
        }
    }

    val betslipTheme = dialogueTheme()

    Column(
        modifier = Modifier.fillMaxWidth().animateContentSize()
    ){
       // Content is composed only when isHidden is true. Otherwise the Column has no children, and
       // animateContentSize animates the size change.
       if (isHidden) {

            when (viewState) {

                DialogState.COLLAPSED_VIEW -> {

                    BetSlipScreenEffects()

                    showBetSlipCollapsed(
                        betSlipViewModel,
                        isBetSlipOpen,
                        initialViewHeight,
                        stringResource,
                        color,
                        selectedOutcomeIds,
                        { showLoginDialog(AuthState.LoginRequired) },
                        {
                            // The view state is set to EXPANDED_VIEW before onViewToggled is
                            // called.
                            betSlipViewModel.updateDialogState(DialogState.EXPANDED_VIEW)
                            betSlipViewModel.onViewToggled()
                        },
                        onReset,
                        betSlipViewModel::clearBetSlip,
                        betSlipViewModel::updateDialogState,
                        { betType, isSelected ->
                            betSlipViewModel.selectBetType(betType)
                            // The bet type is selected first, then the toggle is reported as an
                            // input action, then the enabled flag is set.
                            betSlipViewModel.onInputAction(BetSlipInputAction.BetTypeToggled(isSelected))
                            betSlipViewModel.setBetTypeEnabled(isSelected)
                        },
                        betslipTheme,
                        { enabled ->
                            betSlipViewModel.onInputAction(BetSlipInputAction.AutoAcceptChanged(enabled))
                        }
                    )
                }

                DialogState.EXPANDED_VIEW -> {
                    BetSlipExpandedBox {
                        BetslipExpanded(
                            betSlipViewModel,
                            isBetSlipOpen,
                            stringResource,
                            color,
                            selectedOutcomeIds,
                            {
                                // The slip collapses before the login dialog is requested, so the
                                // expanded view is not what remains afterwards.
                                betSlipViewModel.updateDialogState(DialogState.COLLAPSED_VIEW)
                                showLoginDialog(AuthState.LoginRequired)
                            },
                            {
                                betSlipViewModel.updateDialogState(DialogState.COLLAPSED_VIEW)
                                betSlipViewModel.onViewToggled()
                            },
                            onReset,
                            betslipTheme
                        )
                    }
                }

                DialogState.SETTINGS_VIEW -> {

                    BetSlipExpandedBox {
                        BetslipSettings(
                            betSlipViewModel.selectedSettingsOption.value,
                            betSlipViewModel.getStakeInput().amount,
                            betslipTheme,
                            betSlipViewModel::onSaveBetslipSettings,
                            betSlipViewModel::updateStateWithLastState
                        )
                    }
                }

                DialogState.RECEIPT_VIEW -> {
                    BetSlipExpandedBox {

                        // Collected only while the receipt view is composed; collection stops when
                        // the view state changes.
                        val betSlipSummary by betSlipViewModel.betSlipSummary.collectAsState()

                        BetReceiptDialog(
                            betSlipSummary,
                            betslipTheme,
                            showNumbers,
                            color,
                            { betSlipViewModel.clearBetSlip() },
                            { betSlipViewModel.toggleViewState() },
                            isLiveStake,
                            freeBetEnabled,
                            { eventIds, isFollowed -> betSlipViewModel.applyEventFollows(eventIds, isFollowed) },
                            betSlipViewModel.isSystemBetSupported,
                            {
                                // Order matters here: the slip is cleared and the outcome list
                                // refreshed before onClose, so the caller is notified after both
                                // have been requested.
                                betSlipViewModel.clearBetSlip()
                                betSlipViewModel.refreshOutcomeList()
                                onClose()
                            }
                        )
                    }
                }

                DialogState.OVERASK_VIEW -> {
                    BetSlipExpandedBox {
                        val overaskState by betSlipViewModel.overaskState.collectAsState()
                        val taxation by betSlipViewModel.getTaxation().collectAsState()
                        val oddsFormat by betSlipViewModel.oddsFormat.collectAsState()
                        val taxationTotal = taxation.total
                        // Keyed on taxation.total, so a new total rebuilds the derived state. The
                        // amount is null whenever isTaxationEnabled() returns false.
                        val taxAmount by remember(taxationTotal) {
                            derivedStateOf {
                                if (betSlipViewModel.isTaxationEnabled()) taxation.total.formattedAmount else null
                            }
                        }

                        betslipOverAsk(
                            overaskState,
                            taxation,
                            oddsFormat,
                            color,
                            betslipTheme,
                            betSlipViewModel::onOfferAccepted,
                            betSlipViewModel::onTurnDownClicked,
                            betSlipViewModel::onOfferTimedOut,
                            betSlipViewModel::overaskOkButtonClicked,
                            { enabled ->
                                betSlipViewModel.onInputAction(BetSlipInputAction.AutoAcceptChanged(enabled))
                            },
                            taxAmount
                        )
                    }
                }


                DialogState.MATCH_ACCA -> {
                    // Unlike the expanded views, this one is not wrapped in BetSlipExpandedBox.
                    // Like the collapsed view, it runs BetSlipScreenEffects and receives
                    // initialViewHeight.
                    val matchAccaItem by betSlipViewModel.alerts.collectAsState()
                    val outcomes by betSlipViewModel.outcomeUpdates.collectAsState()
                    val oddsFormat by betSlipViewModel.oddsFormat.collectAsState()

                    BetSlipScreenEffects()

                    BetslipMatchAcca(
                        matchAccaItem,
                        outcomes,
                        oddsFormat,
                        initialViewHeight,
                        betslipTheme,
                        betSlipViewModel::clearMatchAcca,
                        betSlipViewModel::removeMatchAcca,
                        betSlipViewModel::buildBet
                    )
                }
                DialogState.INSUFFICIENT_FUNDS_VIEW ->{
                    BetSlipExpandedBox{

                        BetslipInsufficientFunds(
                            betslipTheme,
                            {
                                // The slip collapses before the deposit callback runs. The second
                                // action restores the previous state instead.
                                betSlipViewModel.updateDialogState(DialogState.COLLAPSED_VIEW)
                                onDeposit()
                            },
                            { betSlipViewModel.updateStateWithLastState() })
                    }
                }
            }
        }
    }
}
