/*
 * Renders the bet slip as one Compose screen driven by a BetSlipViewModel, whose viewState picks
 * which panel is composed. Each panel's callbacks write back into the view model or call the
 * lambdas passed in by the host. On first composition the screen picks a starting view state and
 * then calls onStart, and outcome events stay subscribed only between resume and pause events.
 * Flows that several panels need are collected at the top, while flows used by a single panel are
 * collected inside its branch, so they are collected only while that panel is shown.
 */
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
import kotlinx.collections.immutable.toImmutableList
import gr.dorberen.ui.presentation.main_activity.screens.betslip.BetSlipViewModel
import gr.dorberen.ui.presentation.main_activity.screens.betslip.BetSlipInputAction

/**
 * Only betSlipViewModel, isBetSlipOpen, freeBetEnabled, showLoginDialog and onDeposit must be
 * given. The rest have defaults: an empty stringResource, zero initialViewHeight,
 * R.color.betslip_default and no-op onReset and onClose.
 */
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
    // Keyed on Unit, so this runs once when the screen enters composition, not on each
    // recomposition. It reads outcomeUpdates.value at that moment: any outcome selects MATCH_ACCA
    // and an empty value selects COLLAPSED_VIEW. onStart is called only after the view state is
    // set.
    LaunchedEffect(Unit) {
        if (betSlipViewModel.outcomeUpdates.value.isNotEmpty()) {
            betSlipViewModel.setViewState(BetSlipViewState.MATCH_ACCA)
        } else {
            betSlipViewModel.setViewState(BetSlipViewState.COLLAPSED_VIEW)
        }
        betSlipViewModel.onStart()
    }

    // Only resume and pause events are acted on, and every other lifecycle event falls through
    // both checks. Pairing subscribe with resume and unsubscribe with pause means each resume
    // after a pause subscribes again.
    OnLifecycleEvent { _, event ->
        if (event.isResumeEvent()) {
            betSlipViewModel.subscribeOutcomeEvents()
            Timber.tag("betslipDialog")
                .i("subscribing betslip outcome events..")
        } else if (event.isPauseEvent()) {
            betSlipViewModel.unsubscribeOutcomeEvents()
            Timber.tag("betslipDialog")
                .i("unsubscribing betslip outcome events..")
        }
    }

    // Collected at the top because the receipt branch uses it, and any change recomposes the whole
    // screen.
    val isLiveStake by betSlipViewModel.isLiveStake.collectAsState()
    // Reading .value during composition still subscribes this composable to viewState, so a
    // setViewState call that updates it recomposes the when below.
    val viewState = betSlipViewModel.viewState.collectAsState().value
    val betSlipState by betSlipViewModel.betBuildState.collectAsState()
    val selectedOutcomes by betSlipViewModel.selectedOutcomes.collectAsState()
    // Rebuilt on every recomposition from selectedOutcomes. It is kept as an ImmutableList rather
    // than a plain List before being passed to BetSlipCollapsed.
    val selectedOutcomeIds = selectedOutcomes.map { it.id }.toImmutableList()

    // Falls back to the collapsed view once the expanded view has no more than one outcome left
    SideEffect {
        // The check runs after every successful recomposition. For example, one outcome and no
        // multiple bets triggers the fallback. Two outcomes, or one outcome plus any multiple bet,
        // leaves the expanded view as it is.
        if (viewState == BetSlipViewState.EXPANDED_VIEW
            && betSlipState.betSlip.outcomes.size <= 1
            && betSlipState.multipleBets.isEmpty()
        ) {
            betSlipViewModel.setViewState(BetSlipViewState.COLLAPSED_VIEW)
            // onStart is called again here, after the switch to COLLAPSED_VIEW, matching the order
            // used in the first-composition effect.
            betSlipViewModel.onStart()
        }
    }

    // One theme value is passed to every panel below.
    val betslipTheme = getBetslipTheme()

    // animateContentSize animates the column's height when the composed panel changes size, for
    // example when switching from the collapsed view to a boxed panel.
    Column(
        modifier = Modifier.fillMaxWidth().animateContentSize()
    ){
       // Panels are composed only when isHidden is true. With the default false, the column stays
       // empty.
       if (isHidden) {

            // Any state without its own branch, EXPANDED_VIEW included, reaches else and composes
            // nothing.
            when (viewState) {

                BetSlipViewState.COLLAPSED_VIEW -> {

                    // BetSlipScreenEffects is declared nowhere; it waits:
                    // BetSlipScreenEffects()

                    BetSlipCollapsed(
                        betSlipViewModel,
                        isBetSlipOpen,
                        initialViewHeight,
                        stringResource,
                        color,
                        selectedOutcomeIds,
                        { showLoginDialog(AuthState.LoginRequired) },
                        {
                            // The view state is set to EXPANDED_VIEW (its tab set by setViewState).
                            betSlipViewModel.setViewState(BetSlipViewState.EXPANDED_VIEW)
                            // onViewToggled is declared nowhere; it waits:
                            // betSlipViewModel.onViewToggled()
                        },
                        onReset,
                        betSlipViewModel::resetBetSlip,
                        betSlipViewModel::setViewState,
                        { betType, isSelected ->
                            betSlipViewModel.setCurrentBetUiItem(betType)
                            // The bet is made the one being staked first, then the focus change is
                            // reported as an input action, then the keypad shown or hidden.
                            betSlipViewModel.updateStake(BetSlipInputAction.FocusChangeAction(isSelected))
                            betSlipViewModel.setKeyboardVisible(isSelected)
                        },
                        betslipTheme,
                        { enabled ->
                            betSlipViewModel.updateStake(BetSlipInputAction.SelectAllAction(enabled))
                        }
                    )
                }

                // selectedSettingsOption is read through .value when this branch composes. Saving
                // goes to onSaveBetslipSettings, and the other callback is
                // updateStateWithLastState.
                BetSlipViewState.SETTINGS_VIEW -> {

                    BetSlipExpandedBox {
                        BetslipSettings(
                            betSlipViewModel.selectedSettingsOption.value,
                            betSlipViewModel.defaultStakeAmount,
                            betslipTheme,
                            betSlipViewModel::onSaveBetslipSettings,
                            betSlipViewModel::updateStateWithLastState
                        )
                    }
                }

                BetSlipViewState.INSUFFICIENT_FUNDS_VIEW ->{
                    BetSlipExpandedBox{

                        BetslipInsufficientFunds(
                            betslipTheme,
                            {
                                // The view state is set to collapsed before the host's onDeposit
                                // runs, so the slip is not left on this panel.
                                betSlipViewModel.setViewState(BetSlipViewState.COLLAPSED_VIEW)
                                onDeposit()
                            },
                            { betSlipViewModel.updateStateWithLastState() })
                    }
                }

                BetSlipViewState.OVERASK_VIEW -> {
                    BetSlipExpandedBox {
                        // The offer (offerState), the taxation (its getter), and the placement's
                        // state as the view's loading state (requestState).
                        val overaskState by betSlipViewModel.offerState.collectAsState()
                        val taxation by betSlipViewModel.taxation.collectAsState()
                        val oddsFormat by betSlipViewModel.requestState.collectAsState()
                        val taxationTotal = taxation.total
                        // The derived state is rebuilt whenever taxation.total changes. It yields
                        // total.slipTaxAmount while isTaxationEnabled() returns true and null
                        // otherwise, and that value is passed as BetslipOverAsk's last argument.
                        val taxAmount by remember(taxationTotal) {
                            derivedStateOf {
                                if (betSlipViewModel.isTaxationEnabled()) taxation.total.slipTaxAmount else null
                            }
                        }

                        // Accepting, turning down, timing out and the OK button each map to a
                        // separate view model handler. Select-all uses the same SelectAllAction as
                        // in the collapsed view.
                        BetslipOverAsk(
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
                                betSlipViewModel.updateStake(BetSlipInputAction.SelectAllAction(enabled))
                            },
                            taxAmount
                        )
                    }
                }

                BetSlipViewState.RECEIPT_VIEW -> {
                    BetSlipExpandedBox {

                        // Collected only while the receipt view is composed; collection stops when
                        // the view state changes. The receipt is the view model's betSlipEventsState.
                        val betSlipSummary by betSlipViewModel.betSlipEventsState.collectAsState()

                        BetReceiptDialog(
                            betSlipSummary,
                            betslipTheme,
                            showNumbers,
                            color,
                            { betSlipViewModel.resetBetSlip() },
                            { betSlipViewModel.toggleViewState() },
                            isLiveStake,
                            freeBetEnabled,
                            { eventIds, isFollowed -> betSlipViewModel.applyEventFollows(eventIds, isFollowed) },
                            betSlipViewModel.isSystemBetSupported,
                            {
                                // The close action resets the slip and refreshes the outcome list
                                // before calling the host's onClose, so the view model is cleared
                                // before the host acts.
                                betSlipViewModel.resetBetSlip()
                                betSlipViewModel.refreshOutcomeList()
                                onClose()
                            }
                        )
                    }
                }

                // Unlike the settings, funds, over-ask and receipt panels, this panel is not
                // wrapped in BetSlipExpandedBox, and it receives initialViewHeight. Its three
                // flows are collected only while it is shown.
                BetSlipViewState.MATCH_ACCA -> {
                    val matchAccaItem by betSlipViewModel.accaBoostStateFlow.collectAsState()
                    val outcomes by betSlipViewModel.outcomeUpdates.collectAsState()
                    // The requestState flow is collected here under the name oddsFormat, as in the
                    // over-ask branch.
                    val oddsFormat by betSlipViewModel.requestState.collectAsState()

                    // BetSlipScreenEffects is declared nowhere; it waits:
                    // BetSlipScreenEffects()

                    // The match acca's clear is the view model's refreshOutcomeList.
                    BetslipMatchAcca(
                        matchAccaItem,
                        outcomes,
                        oddsFormat,
                        initialViewHeight,
                        betslipTheme,
                        betSlipViewModel::refreshOutcomeList,
                        betSlipViewModel::removeMatchAcca,
                        betSlipViewModel::buildBet
                    )
                }

                // The slip's expanded view waits (BetslipExpandedKt.kt, decompiled Compose output with
                // explicit Composer parameters, is still listed, waiting for the names it uses).
                else -> Unit
                // DialogState.EXPANDED_VIEW -> {
                //     BetSlipExpandedBox {
                //         BetslipExpanded(
                //             betSlipViewModel,
                //             isBetSlipOpen,
                //             stringResource,
                //             color,
                //             selectedOutcomeIds,
                //             {
                //                 // The slip collapses before the login dialog is requested, so the
                //                 // expanded view is not what remains afterwards.
                //                 betSlipViewModel.updateDialogState(DialogState.COLLAPSED_VIEW)
                //                 showLoginDialog(AuthState.LoginRequired)
                //             },
                //             {
                //                 betSlipViewModel.updateDialogState(DialogState.COLLAPSED_VIEW)
                //                 betSlipViewModel.onViewToggled()
                //             },
                //             onReset,
                //             betslipTheme
                //         )
                //     }
                // }

            }
        }
    }
}
