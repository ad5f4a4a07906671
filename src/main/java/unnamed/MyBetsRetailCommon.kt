/*
 * Draws the retail "my bets" screens in Jetpack Compose: a pull-to-refresh list of open bets, a
 * paged history list of tickets, and the tabs, banners and dialogs around them. RetailMyBetsList
 * and MyBetsHistoryModelList are the entry points. Each turns its list into LazyColumn items and
 * passes its callbacks down unchanged: open bets go to RetailMyBetItem, and history tickets go to
 * MybetsHistoryItem, which reuses RetailMyBetItem for each loaded leg once expanded. An open bet's
 * expansion is written into its Bet2 model, while a history item keeps its expanded,
 * barcode-dialog and taxes-dialog flags in its own remembered state. Cash-out, claim, tracker,
 * streaming and bet-lock actions are only forwarded through callback parameters.
 */
package unnamed

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.runtime.setValue
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.Dimension
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import android.graphics.Bitmap
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.toArgb
import gr.dorberen.ui.presentation.main_activity.screens.myBets.MyBetsViewModel.CashoutType
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material3.Icon
import androidx.constraintlayout.compose.ConstraintLayout
import gr.dorberen.sportsbook.R
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import gr.dorberen.ui.presentation.main_activity.screens.myBets.MyBetsViewModel
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gr.dorberen.sportsbook.domain.model.betslip.AccaBoostItem

/**
 * Writes the Boolean holder; setFlagOn and setFlagOff go through this helper. A write to a
 * MutableState schedules recomposition of every reader.
 */
private fun setToggleState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun getToggleState(state: MutableState<Boolean>): Boolean {
    return state.value
}

/**
 * Performs the same write as setToggleState; setToggleOn and setToggleOff route through this one
 * instead.
 */
private fun setToggleFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

// Callbacks that ignore their arguments
private fun noOpStringInt(value: String, index: Int) {}

private fun noOpStringIntAlt(value: String, index: Int) {}

private fun noOpStringIntOther(value: String, index: Int) {}
/**
 * Passes the outcome straight to the given callback and returns whatever that invoke returns,
 * which is Unit.
 */
private fun invokeWithOutcome(onOutcome: Function1<Outcome, Unit>, outcome: Outcome) = onOutcome.invoke(outcome)
private fun setToggleOn(state: MutableState<Boolean>) = setToggleFlag(state, true)
private fun setFlagOn(state: MutableState<Boolean>) = setToggleState(state, true)
/**
 * Unpacks the pair so that its first element becomes the callback's first argument and its second
 * element the second argument.
 */
private fun invokePairCallback(callback: Function2<Long, Long, Unit>, pair: Pair<Long, Long>) = callback.invoke(pair.first, pair.second)
private fun setFlagOff(state: MutableState<Boolean>) = setToggleState(state, false)
private fun setToggleOff(state: MutableState<Boolean>) = setToggleFlag(state, false)

/**
 * Shows the printed marker: a 12dp icon and a caption label, both tinted with the secondary text
 * colour and laid out in one vertically centred row. When enabled, a 1dp by 20dp vertical divider
 * follows them, separating the marker from whatever comes next in the caller's row.
 */
@Composable
fun PrintedIcon(modifier: Modifier = Modifier, enabled: Boolean = false) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.printed),
            contentDescription = null,
            modifier = Modifier.padding(horizontal = 4.dp).size(12.dp),
            colorFilter = ColorFilter.tint(SBTheme.colors.secondaryText)
        )
        Text(
            text = stringResource(R.string.printed),
            color = SBTheme.colors.secondaryText,
            style = SBTheme.typography.caption
        )
        // RetailMyBetItem passes true from its title's end slot, so the divider appears there;
        // history items use the default false and show no divider.
        if (enabled) {
            Divider(
                modifier = Modifier.padding(horizontal = 4.dp).height(20.dp).width(1.dp),
                color = SBTheme.colors.divider
            )
        }
    }
}

// region Bet Lock
@Composable
fun BetLockCampaign(backgroundColor: Color, betLockValue: Long) {
    // The banner gets 12dp side padding, 4dp at the top and 8dp at the bottom. The details are
    // emitted after the Box as a sibling, so the caller's layout decides how the two are placed.
    Box(modifier = Modifier.padding(start = 12.dp, top = 4.dp, end = 12.dp, bottom = 8.dp)) {
        // The trailing lambda is empty. QualifiedCampaignItem still invokes it, but it draws
        // nothing, so only the text shows.
        QualifiedCampaignItem(stringResource(R.string.betLockCampaign), backgroundColor) {
        }
    }
    // The value comes from RetailMyBetsList, which converts betLockWordingModel.betLockMaxWinnings
    // with toLong before passing it here.
    BetLockCampaignDetails(betLockValue)
}
// endregion

//region Qualified campaigns history
@Composable
fun QualifiedCampaignItem(
    text: String,
    backgroundColor: Color,
    content: (@Composable () -> Unit)? = null
) {
    // Draws one campaign as a full-width strip with a 2dp-rounded background in the given colour,
    // its content centred vertically at the start edge.
    Box(
        modifier = Modifier
            .padding(top = 4.dp)
            .fillMaxWidth()
            .background(backgroundColor, RoundedCornerShape(2.dp)),
        contentAlignment = Alignment.CenterStart
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // With a null content nothing comes before the text. Any content given is drawn with
            // no padding of its own, directly before the 8dp-padded text.
            content?.invoke()
            Text(
                modifier = Modifier.padding(8.dp),
                text = text,
                style = SBTheme.typography.body
            )
        }
    }
}
// endregion

//region Bonuses History
@Composable
fun BonusesSectionHistoryRetail(
    qualifiedCampaigns: List<String>,
    item: AccaBoostItem = AccaBoostItem()
) {
    // Nothing is drawn unless there is at least one campaign or the boost item reports a positive
    // return. With the default AccaBoostItem(), which is what MybetsHistoryItem passes, only the
    // campaign list decides.
    if (qualifiedCampaigns.isNotEmpty() || item.hasPositiveReturn) {
        Column {
            Row(verticalAlignment = Alignment.CenterVertically) {
                if (item.hasPositiveReturn) {
                    BoostIcon(
                        percentage = item.percentage,
                        totalPotentialReturn = item.totalPotentialReturn
                    )
                }

            }
            // The campaign list is handed on with the qualified-campaign colour and 12dp
            // horizontal, 8dp vertical padding. The boost row above stays empty whenever
            // hasPositiveReturn is false.
            expandedQualifiedCampaign(
                qualifiedCampaigns,
                SBTheme.colors.sportsbookQualifiedCampaign,
                Modifier.padding(horizontal = 12.dp, vertical = 8.dp)
            )
        }
    }
}
// endregion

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
    cashoutCall: (String, String, String, MyBetsViewModel.CashoutType) -> Unit,
    partialCashoutOfferCall: (String) -> Unit,
    autoCashoutCall: (String, String) -> Unit,
    updateAutoCashoutModel: (AutoCashoutModel, String) -> Unit,
    theme: MyBetsTheme,
    showTitleBadge: Boolean,
    showCashoutHistoryDialog: (String, Boolean) -> Unit,
) {
    // Holds the formatted stake text. The remember is keyed on model.stake, so the formatting runs
    // again only when the stake string changes and is otherwise reused across recompositions.
    val collapsedSnapshotList by remember(model.stake) {
        mutableStateOf(model.stake.toAmount().formatAmount())
    }

    // A settled bet shows its actual winnings; any other bet shows its potential winnings, with
    // null read as "0.00". All three inputs are keys, so a settlement or a change in potential
    // winnings re-formats the text.
    val returnSnapshotList by remember(model.isSettled, model.potentialWinnings, model.winnings) {
        val returnSnapshotString =
            if (model.isSettled) {
                model.winnings.toAmount().formatAmount()
            } else {
                (model.potentialWinnings ?: "0.00").toAmount().formatAmount()
            }
        mutableStateOf(returnSnapshotString)
    }

    // The cashout section shows when there is a cashout id, or when there is none and the cashout completed
    val load by remember(model.cashout, model.loadStatus.value) {
        val isEmpty = model.cashout.isNullOrEmpty()
        val isCompleted = model.loadStatus.value == LoadStatus.COMPLETED
        // Reduces to "cashout present or load completed". For example, cashout "" with status
        // COMPLETED gives true, cashout null with any other status gives false, and any non-empty
        // cashout gives true whatever the status.
        mutableStateOf(!isEmpty || (isEmpty && isCompleted))
    }

    // This is not remembered; it is recomputed on every recomposition from the model flag and the
    // wording. An empty toggle message hides it even when bet lock is on.
    val showBetLockMessage = model.isBetLockEnabled && betLockWordingModel.toggleMessage.isNotEmpty()

    // Decides whether a divider is drawn under stake and returns. It is true when either the
    // cash-out section or the bet-lock message follows, and recomputes when either input changes.
    val betSlipOpen by remember(load, showBetLockMessage) {
        mutableStateOf(load || showBetLockMessage)
    }

    Column(
        modifier = Modifier
            .padding(start = 4.dp, end = 4.dp, bottom = 8.dp)
            .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(4.dp)),
    ) {
        // The title row shows the placed date, then either a time label for live bets or the
        // settled date, with the receipt ID on the right. Toggling writes straight into
        // model.expanded, which the animated legs section and the divider after it both read.
        MyBetsSectionTitle(
            title = model.placedDate.orEmpty(),
            subtitle = if (model.isLive) stringResource(id = R.string.timeLabel) else model.settledDate,
            decimal = model.receiptID.orEmpty(),
            isExpanded = model.expanded.value,
            setIsExpanded = { model.expanded.value = it },
            modifier = Modifier.padding(horizontal = 12.dp),
            titleColor = theme.sectionTitleColor,
            subtitleColor = theme.timeColor,
            decimalColor = theme.sectionDecimalColor,
            startContent = {
                MyBetsStatusBadge(
                    model.cashoutStatus == BetStatus2.WON,
                    if (model.isSettled) model.cashoutStatus else null,
                    theme.resultTextColorWon,
                    theme.resultColorWon,
                    theme.resultTextColorLost,
                    theme.resultColorLost,
                    theme.resultTextColorOpen,
                    theme.resultColorOpen,
                )
            },
            endContent = {
                if (showTitleBadge) {
                    PrintedIcon(enabled = true)
                }
            },
        )

        MyBetsDivider(color = theme.dividerColor)

        // Suspended bets get a notice row between the title divider and the bonuses.
        if (model.isSuspended) {
            MyBetsNoticeRow(theme.bonusesBackgroundColor, theme.dividerColor)
        }

        // BonusesSectionRetail draws nothing by itself when there are no campaigns and no positive
        // boost return, so this call needs no guard of its own.
        BonusesSectionRetail(
            model.qualifiedCampaigns,
            theme.bonusesBackgroundColor,
            Modifier.padding(
                horizontal = 12.dp,
                vertical = 8.dp,
            ),
            model.accaBoostData,
        )

        // The divider is gated on accaBoostData.isApplied, which is a different flag from the
        // hasPositiveReturn check inside BonusesSectionRetail.
        if (model.qualifiedCampaigns.isNotEmpty() || model.accaBoostData.isApplied) {
            MyBetsDivider(color = theme.dividerColor)
        }

        // Legs appear only while expanded, animating in and out. No legs draws nothing. Two or
        // more legs use the system row, one leg with several outcomes uses the accumulator row,
        // and one leg with one outcome uses the single row.
        AnimatedVisibility(visible = model.expanded.value) {
            if (model.legs.isNotEmpty()) {
                // For example, three legs take the system row. It receives the whole leg list
                // along with the bet-lock flags: checked from betLockEnabled and enabled from
                // fromBetHistory.
                if (model.legs.size > 1) {
                    MyBetsSystemRow(
                        language,
                        model.id ?: "",
                        model.legs,
                        true,
                        theme,
                        findSportId,
                        onStreamingPlayClicked,
                        getMatchTrackerState,
                        onTrackerSelected,
                        Modifier.fillMaxWidth(),
                        onEventClick = onEventClick,
                        isBetLockChecked = betLockEnabled,
                        isBetLockEnabled = fromBetHistory,
                        isBetLockVisible = betLockVisible,
                        onBetLockRadioClick = onBetLockRadioClick,
                        onBetLockButtonClick = onBetLockButtonClick,
                        onBetLockCloseClick = onBetLockCloseClick,
                    )
                } else {
                    val bet = model.legs.first()
                    if (bet.outcomes.size > 1) {
                        // Missing leg odds fall back to the text "0,00" with a comma. Missing
                        // potential winnings elsewhere in this method fall back to "0.00".
                        val accaOdds = bet.decimal ?: "0,00"
                        MyBetsMatchAccaRow(
                            language,
                            bet.isBanker,
                            accaOdds,
                            true,
                            bet.trackerState.value,
                            bet.outcomes,
                            bet.liveStreamingUiModel.value,
                            true,
                            findSportId,
                            getMatchTrackerState,
                            { onStreamingPlayClicked(model.id ?: "", bet.documentId) },
                            { trackerState -> onTrackerSelected(model.id ?: "", bet.documentId, trackerState) },
                            theme,
                            onEventClick = onEventClick,
                        )
                    } else {
                        // A single leg whose outcome list is empty draws nothing here.
                        val match = bet.outcomes.firstOrNull()
                        if (match != null) {
                            // This is the only branch that wires the bet-lock callbacks per leg.
                            // Each lambda binds the bet's id (empty when null) and the leg's
                            // documentId, so the caller learns which bet and which leg was tapped.
                            MyBetsSingleRow(
                                language,
                                bet.isBanker,
                                bet.decimal ?: "0,00",
                                true,
                                bet.trackerState.value,
                                match,
                                bet.liveStreamingUiModel.value,
                                betLockEnabled,
                                bet.betLockState.value,
                                fromBetHistory,
                                betLockVisible,
                                findSportId,
                                { onBetLockRadioClick(model.id ?: "", bet.documentId) },
                                { onBetLockButtonClick(model.id ?: "", bet.documentId) },
                                { onBetLockCloseClick(model.id ?: "", bet.documentId) },
                                getMatchTrackerState,
                                { onStreamingPlayClicked(model.id ?: "", bet.documentId) },
                                { trackerState -> onTrackerSelected(model.id ?: "", bet.documentId, trackerState) },
                                theme,
                                onEventClick = onEventClick,
                            )
                        }
                    }
                }
            }
        }

        // This divider closes the legs section. It switches immediately, while the legs themselves
        // are still animating.
        if (model.expanded.value) {
            MyBetsDivider(color = theme.dividerColor)
        }

        // The status bar is drawn for every bet, collapsed or not, using the surface and divider
        // colours.
        BetStatusBar(model.cashoutStatus, MaterialTheme.colorScheme.surface, theme.dividerColor)

        // The stake label comes from betAmountLabel using the status and the stake. Both values
        // are the remembered strings above, so formatting does not repeat on unrelated
        // recompositions.
        MyBetsStakeAndReturns(
            stakeLabel = betAmountLabel(model.cashoutStatus, model.stake),
            stakeValue = collapsedSnapshotList,
            returnLabel = stringResource(id = R.string.returnLabel),
            returnValue = returnSnapshotList,
            modifier = Modifier.padding(horizontal = 12.dp),
            stakeLabelStyle = MaterialTheme.typography.titleSmall,
            stakeValueStyle = MaterialTheme.typography.titleSmall,
            labelColor = theme.stakeAndReturnsLabelColor,
            valueColor = theme.stakeAndReturnsContentColor,
            showBoost = model.isSettled && model.cashoutStatus == BetStatus2.WON,
        )

        // This divider appears only when something follows it, meaning either the bet-lock message
        // or the cash-out section.
        if (betSlipOpen) {
            MyBetsDivider(color = theme.dividerColor)
        }

        // The message box spans the full width on the surface-variant colour, with the wording
        // inset 12dp by 8dp.
        if (showBetLockMessage) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp)
                    .background(MaterialTheme.colorScheme.surfaceVariant),
            ) {
                Text(
                    text = betLockWordingModel.toggleMessage,
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }

        // The adapter lambda passed as the cash-out action turns the button's nullable new
        // cash-out value into an empty string before calling cashoutCall. A missing bet id or
        // cashout becomes "", and missing potential winnings become "0.00".
        if (load) {
            Box(modifier = Modifier.padding(horizontal = 8.dp)) {
                // The cash-out button (CashoutSection is MyBetsCashoutButton's other name); a cashed-out bet's
                // message is the amount it was cashed out at.
                MyBetsCashoutButton(
                    model.id ?: "",
                    model.stake,
                    model.cashout ?: "",
                    model.message.orEmpty(),
                    model.loadStatus.value,
                    changeCashoutButtonState,
                    { betId, cashout, newCashout, type -> cashoutCall(betId, cashout, newCashout.orEmpty(), type) },
                    partialCashoutOfferCall,
                    autoCashoutCall,
                    model.autoCashoutModel,
                    updateAutoCashoutModel,
                    model.potentialWinnings ?: "0.00",
                    model.isPartialCashoutAvailable,
                    model.partialCashoutOffers.value,
                    model.fullCashoutOffer.value,
                    fromBetHistory,
                )
            }
        }

        // The history button is shown only when a cashout history model exists. A tap calls
        // showCashoutHistoryDialog with the bet id (empty when null) and false.
        if (model.cashoutHistoryModel != null) {
           CashoutHistoryButton(onClick = {
               showCashoutHistoryDialog(model.id ?: "", false)
           }, modifier =
            Modifier.padding(start = 16.dp, end = 16.dp, bottom = 8.dp), true)
        }
    }
}

/**
 * Uses the same gate as BonusesSectionHistoryRetail: nothing without campaigns or a positive boost
 * return. The row holds the boost icon, and every campaign then gets its own strip in the given
 * colour with no leading content.
 */
@Composable
fun BonusesSectionRetail(
    qualifiedCampaigns: List<String>,
    color: Color,
    modifier: Modifier,
    acca: AccaBoostItem = AccaBoostItem(),
) {
    if (qualifiedCampaigns.isNotEmpty() || acca.hasPositiveReturn) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (acca.hasPositiveReturn) {
                    BoostIcon(
                        percentage = acca.percentage,
                        totalPotentialReturn = acca.totalPotentialReturn,
                    )
                }
            }
            qualifiedCampaigns.forEach { campaignState ->
                QualifiedCampaignItem(
                    campaignState,
                    color,
                )
            }
        }
    }
}

@Composable
fun CustomDateRangeButton(
    customDateRange: String,
    onCustomRangeClicked: () -> Unit,
) {
    // The click lambda is remembered against the callback, so the clickable modifier keeps the
    // same instance until a different callback arrives.
    val onClick = remember(onCustomRangeClicked) { { onCustomRangeClicked.invoke() } }
    Box(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp), contentAlignment = Alignment.CenterStart) {
        // Modifier order matters here. The background is applied before the 6dp padding, so the
        // colour covers the padding. Clickable comes after the padding, so the tappable area is
        // the inner content only.
        Row(
            modifier = Modifier
                .background(MaterialTheme2.colors.dateRangeBackground, RoundedCornerShape(4.dp))
                .padding(6.dp)
                .clickable(onClick = onClick),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = customDateRange,
                modifier = Modifier.padding(end = 8.dp),
                color = MaterialTheme2.colors.sectionNameColor,
                style = MaterialTheme2.typography.customDateRangeStyle,
            )
            Icon(
                painter = painterResource(id = R.drawable.ic_custom_date_range),
                contentDescription = null,
                modifier = Modifier.size(12.dp),
                tint = MaterialTheme2.colors.sectionNameColor,
            )
        }
    }
}

@Composable
fun RetailMyBetsList(
    myBetsModel: List<Bet2>,
    language: String,
    findSportId: (eventId: Int) -> Int,
    onEventClick: (MyBetsOutcomeUiModel) -> Unit,
    onStreamingPlayClicked: (eventId: String, sportId: Int) -> Unit,
    getMatchTrackerState: (eventId: String) -> ViewMode,
    onTrackerSelected: (sportId: String, eventId: Int, state: TrackerState) -> Unit,
    changeCashoutButtonState: (betId: String, trackerState: LoadStatus) -> Unit,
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
    // The whole list sits inside the pull-to-refresh layout. A pull calls refreshData, and
    // isLoading is passed through to the layout.
    PullToRefreshLayout(isLoading = isLoading, onRefresh = refreshData) {
        LazyColumn {
            // An empty list shows exactly one item. With bet lock it is the keyed bet-lock empty
            // content; without bet lock it is the generic empty state with both texts.
            if (myBetsModel.isEmpty()) {
                if (showBetLock) {
                    item(key = "empty_bet_lock") {
                        MyBetsBetLockEmptyContent(
                            betLockWordingModel = betLockWordingModel,
                        )
                    }
                } else {
                    item {
                        EmptyState(
                            modifier = Modifier,
                            text = emptyText,
                            subText = emptySecondaryText,
                        )
                    }
                }
            } else {
                // When there are bets and bet lock is shown, the campaign banner comes first as a
                // separate item carrying the max winnings.
                if (showBetLock) {
                    item {
                        BetLockCampaign(
                            SBTheme.colors.lockMessageBackground,
                            betLockWordingModel.betLockMaxWinnings.toLong(),
                        )
                    }
                }
                // Items are added without keys, so item identity follows list position. The title
                // badge shows when the receipt ID is non-empty, and showBetLock feeds both the
                // checked and the visible bet-lock flags.
                items(myBetsModel) { bet ->
                    // Each bet draws as its card (RetailMyBetItem; MyBetSelectionsForBet is its other name). History
                    // passes fromBetHistory, which turns the cash-out off.
                    RetailMyBetItem(
                        language = language,
                        betLockEnabled = showBetLock,
                        fromBetHistory = isHistoryEnabled,
                        betLockVisible = showBetLock,
                        betLockWordingModel = betLockWordingModel,
                        findSportId = findSportId,
                        onBetLockRadioClick = onBetLockRadioClick,
                        onBetLockButtonClick = onBetLockButtonClick,
                        onBetLockCloseClick = onBetLockCloseClick,
                        model = bet,
                        onEventClick = onEventClick,
                        onStreamingPlayClicked = onStreamingPlayClicked,
                        getMatchTrackerState = getMatchTrackerState,
                        onTrackerSelected = onTrackerSelected,
                        changeCashoutButtonState = changeCashoutButtonState,
                        cashoutCall = cashoutCall,
                        partialCashoutOfferCall = partialCashoutOfferCall,
                        autoCashoutCall = autoCashoutCall,
                        updateAutoCashoutModel = updateAutoCashoutModel,
                        theme = myBetsTheme,
                        showTitleBadge = !bet.receiptID.isNullOrEmpty(),
                        showCashoutHistoryDialog = showCashoutHistoryDialog,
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
    Dialog(
        // The dialog is only closed through the header's close action.
        onDismissRequest = {},
        properties =
            DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false,
            )
    ) {
        // Because the platform default width is off, the full-size Box can span the screen.
        // Bottom-centre alignment pins the column to the bottom edge, above a scrim-free area.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.BottomCenter,
        ) {
            Column(
                modifier = Modifier.background(AppTheme.colors.background),
            ) {
                DialogHeader(
                    headerTitle = stringResource(R.string.barcodeDialogTitle),
                    onDismiss = onDismiss,
                )
                Text(
                    text = stringResource(R.string.barcodeDialogDescription),
                    modifier = Modifier.padding(16.dp),
                    color = AppTheme.colors.onBackground,
                    style = AppTheme.typography.body,
                )
                // The Android Bitmap is wrapped with asImageBitmap on each recomposition and fills
                // the width minus 16dp on each side.
                Image(
                    bitmap = barcodeBitmap.asImageBitmap(),
                    contentDescription = null,
                    modifier =
                        Modifier.fillMaxWidth()
                            .padding(horizontal = 16.dp),
                )
                // The barcode's text is centred under the image, so it can be read if the image
                // cannot be scanned.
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
                    text = stringResource(R.string.barcodeDialogInfoTitle),
                    modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                    color = AppTheme.colors.onBackground,
                    style = AppTheme.typography.title,
                )
                Text(
                    text = stringResource(R.string.barcodeDialogInfo),
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                    color = AppTheme.colors.onBackground,
                    style = AppTheme.typography.body,
                )
                // A fixed 44dp gap ends the column at the bottom of the screen.
                Spacer(modifier = Modifier.height(44.dp))
            }
        }
    }
}

@Composable
fun RetailScrollableMyBetsTabs(
    chips: List<ChipModel>,
    selectedIndex: Int,
    onTabSelected: (String) -> Unit,
    isTabEnabled: Boolean,
) {

    // The selected tab's indicator is 2dp high, and the row has 16dp padding at its start and end.
    SBScrollableTabRow(
        selectedTabIndex = selectedIndex,
        containerColor = SBTheme.colors.tabRowBackground,
        padding = PaddingValues(start = 16.dp, end = 16.dp),
        indicatorHeight = 2.dp,
    ) {
        chips.forEachIndexed { index, item ->
            val tabName = remember(item.count) {
                derivedStateOf {
                    item.count?.let { count ->
                        "${item.name} ($count)"
                    } ?: item.name
                }
            }

            SBTab(
                selected = selectedIndex == index,
                onClick = remember(onTabSelected, item) { { onTabSelected(item.id) } },
                text = tabName.value,
                modifier = Modifier.padding(16.dp),
                // The tab receives the inverted flag
                enabled = !isTabEnabled
            )
        }
    }
    retailMyBetsDividerChips()
}

@Composable
internal fun retailMyBetsDividerChips() {
}

/**
 * The dismiss request does nothing, so only the Close button, through onClose, ends the dialog.
 * Its modifier paints a half-transparent grey behind the content.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun RetailTaxDependentInfoDialog(
    betsInfoData: RetailMyBetsBetSlipItemsData,
    onClose: () -> Unit,
) {
    BasicAlertDialog(
        onDismissRequest = { },
        properties = DialogProperties(usePlatformDefaultWidth = false),
        modifier = Modifier.background(Gray4.copy(alpha = 0.5f)),
        content = {
            val rowColor = SBTheme.colors.sportsbookRowBackground

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(SBTheme.colors.surface),
            ) {
                Text(
                    text = "TAX DETAILS",
                    style = SBTheme.typography.title,
                    color = SBTheme.colors.textPrimary,
                    modifier = Modifier
                        .padding(top = 24.dp)
                        .padding(horizontal = 24.dp),
                )
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp, vertical = 20.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .background(rowColor),
                ) {
                    Column {
                        val taxRates = betsInfoData.betTaxRates
                        print(betsInfoData.taxPercentageString)
                        if (taxRates != null) {
                            // Each rate becomes one row, using its text as the label and its
                            // symbol as the amount. A divider goes between rows but not after the
                            // last: three rates give row, divider, row, divider, row. Null rates
                            // leave the box empty.
                            taxRates.forEachIndexed { index, value ->
                                val label = value.text
                                val amount = value.symbol
                                TaxDialogRow(label, amount, SBTheme.colors.sportsbookRowBackground)
                                if (index != taxRates.lastIndex) Divider(
                                    color = SBTheme.colors.sportsbookRowBackground,
                                    thickness = 1.dp
                                )
                            }
                        }
                    }
                }
                SBButton(
                    onClick = onClose,
                    text = "CLOSE",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp, vertical = 20.dp),
                )
            }
        }
    )
}

@Composable
@Preview
private fun Preview() {
    // Renders the default preview container with no content inside it.
    PreviewComposables.DefaultPreviewContainer {
    }
}

@Composable
fun MyBetsHistoryModelList(
    findSportId: (eventId: Int) -> Int,
    language: String,
    betHistoryModelList: List<BetHistoryItem2>,
    fetchDetails: (betHistoryModel: String) -> Unit,
    cashoutCall: (
        betHistoryModel: String,
        streamUrl: String,
        eventId: String,
        cashoutType: MyBetsViewModel.CashoutType
    ) -> Unit,
    onStreamingPlayClicked: (streamUrl: String, eventId: Int) -> Unit,
    getMatchTrackerState: (eventId: String) -> ViewMode,
    onTrackerSelected: (eventId: String, sportId: Int?, betTrackerState: TrackerState) -> Unit,
    autoCashoutCall: (betId: String, action: String?) -> Unit,
    partialCashoutOfferCall: (betId: String?) -> Unit,
    updateAutoCashoutState: (autoCashoutModel: AutoCashoutModel?, betId: String) -> Unit,
    changeCashoutButtonState: (betId: String?, trackerState: LoadStatus) -> Unit,
    onEventClick: (outcome: MyBetsOutcomeUiModel) -> Unit,
    myBetsTheme: MyBetsTheme,
    getBitmap: (eventId: String) -> Bitmap?,
    showDetails: Boolean,
    claimBet: (String, String) -> Unit,
    isLoadingMore: Boolean,
    onBottomReached: () -> Unit,
    showWinningsBanner: Boolean = false,
    emptyText: String,
    emptySecondaryText: String,
    refreshData: () -> Unit,
    showCashoutHistoryDialog: (eventId: String?, isClaimAllBetsAWin: Boolean) -> Unit,
    betLockWordingModel: BetLockWordingModel,
) {
    // The list state is created here so that the same instance drives the LazyColumn and is handed
    // to LoadMoreItemContent in the last item.
    val listState = rememberLazyListState()
    PullToRefreshLayout(
        onRefresh = refreshData,
    ) {
        // The LazyListScope content is remembered against every input it reads, so it is rebuilt
        // only when one of them changes. An input left out of the keys would keep drawing its old
        // value.
        val onItemSelectedShadow = remember(
            betHistoryModelList,
            emptyText,
            emptySecondaryText,
            myBetsTheme,
            findSportId,
            language,
            fetchDetails,
            onStreamingPlayClicked,
            getMatchTrackerState,
            onTrackerSelected,
            cashoutCall,
            partialCashoutOfferCall,
            autoCashoutCall,
            updateAutoCashoutState,
            changeCashoutButtonState,
            onEventClick,
            getBitmap,
            showDetails,
            claimBet,
            showWinningsBanner,
            showCashoutHistoryDialog,
            betLockWordingModel,
            listState,
            isLoadingMore,
            onBottomReached
        ) {
            // An anonymous extension function serves as the LazyColumn content lambda.
            fun LazyListScope.() {
                // An empty history shows a single empty-state item with both texts and no divider
                // or load-more item.
                if (betHistoryModelList.isEmpty()) {
                    item {
                        with(MyBetsHistoryItemContent(emptyText, emptySecondaryText)) { Content() }
                    }
                } else {
                    // A non-empty history has three parts in order: a divider item, one item per
                    // ticket, then the load-more item. showDetails becomes isExpandedInitial and
                    // showWinningsBanner becomes isClaimDisabled.
                    item {
                        with(BetsDividerItemContent(myBetsTheme)) { Content() }
                    }
                    itemsIndexed(betHistoryModelList) { index, betHistoryModel ->
                        MybetsHistoryItem(
                            language = language,
                            betHistoryModel = betHistoryModel,
                            findSportId = findSportId,
                            fetchDetails = fetchDetails,
                            getMatchTrackerState = getMatchTrackerState,
                            onTrackerSelected = onTrackerSelected,
                            onStreamingPlayClicked = onStreamingPlayClicked,
                            autoCashoutCall = autoCashoutCall,
                            claimBet = claimBet,
                            cashoutCall = cashoutCall,
                            partialCashoutOfferCall = partialCashoutOfferCall,
                            updateAutoCashoutState = updateAutoCashoutState,
                            changeCashoutButtonState = changeCashoutButtonState,
                            onEventClick = onEventClick,
                            myBetsTheme = myBetsTheme,
                            getBitmap = getBitmap,
                            isExpandedInitial = showDetails,
                            isClaimDisabled = showWinningsBanner,
                            showCashoutHistoryDialog = showCashoutHistoryDialog,
                            betLockWordingModel = betLockWordingModel
                        )
                    }
                    item {
                        LoadMoreItemContent(
                            listState = listState,
                            isLoadingMore = isLoadingMore,
                            onBottomReached = onBottomReached
                        )
                    }
                }
            }
        }

        // The remembered content and the shared list state are given to one LazyColumn inside the
        // pull-to-refresh layout.
        LazyColumn(state = listState, content = onItemSelectedShadow)
    }
}

// Colour for the bet's status.
private fun getBetStatusColor(
    betHistoryModel: BetHistoryItem2,
    myBetsTheme: MyBetsTheme,
): Color {
    // LOSS and CANCEL share the lost colour. Any status not listed falls through to the won
    // colour.
    return when (betHistoryModel.status) {
        BetStatus2.LOSS, BetStatus2.CANCEL -> myBetsTheme.resultColorLost
        BetStatus2.VOID -> myBetsTheme.resultColorVoid
        BetStatus2.OPEN -> myBetsTheme.resultColorOpen
        else -> myBetsTheme.resultColorWon
    }
}

// Text colour for the bet's status.
private fun getBetStatusTextColor(
    betHistoryModel: BetHistoryItem2,
    myBetsTheme: MyBetsTheme,
): Color {
    // The branches match getBetStatusColor one for one, so a badge's background and text colour
    // always come from the same status group.
    return when (betHistoryModel.status) {
        BetStatus2.LOSS, BetStatus2.CANCEL -> myBetsTheme.resultTextColorLost
        BetStatus2.VOID -> myBetsTheme.resultTextColorVoid
        BetStatus2.OPEN -> myBetsTheme.resultTextColorOpen
        else -> myBetsTheme.resultTextColorWon
    }
}

/**
 * Draws one history ticket. The header holds the expand arrow, ticket number and status badge,
 * with the placed date and the printed or collected badges below, then bonuses. While expanded it
 * shows the loaded legs, each as a RetailMyBetItem. The taxes row, stake summary, actions and
 * separator follow. Tapping the header flips local state and, when opening, asks for details
 * through fetchDetails. The barcode and taxes dialogs are emitted after the Column and are driven
 * by two remembered flags.
 */
@Composable
fun MybetsHistoryItem(
	findSportId : (category: Int) -> Int,
	language : String,
	betHistoryModel: BetHistoryItem2,
	fetchDetails: (betSlipId: String) -> Unit,
	onStreamingPlayClicked: (gameId: String, eventId: Int) -> Unit,
	getMatchTrackerState: (gameId: String) -> ViewMode,
	onTrackerSelected: (betSlipId: String, gameId: Int, state: TrackerState) -> Unit,
	cashoutCall: (BetSlipId: String, ticketId: String, currency: String, cashoutType: MyBetsViewModel.CashoutType) -> Unit,
	partialCashoutOfferCall: (ticketId: String) -> Unit,
	autoCashoutCall: (ticketId: String, betSlipId: String?) -> Unit,
	updateAutoCashoutState: (state: AutoCashoutModel, gameId: String) -> Unit,
	changeCashoutButtonState: (ticketId: String, newStatus: LoadStatus) -> Unit,
	onEventClick: (MyBetsOutcomeUiModel) -> Unit,
	myBetsTheme: MyBetsTheme,
	getBitmap: (imageUuid: String) -> Bitmap?,
	isExpandedInitial: Boolean,
	claimBet: (gameId: String, ticketId: String) -> Unit,
	isClaimDisabled: Boolean,
	showCashoutHistoryDialog: (cashoutTicketId: String, isShowDialog: Boolean) -> Unit,
	betLockWordingModel : BetLockWordingModel
) {
	// Expansion always starts collapsed, whatever isExpandedInitial says; that value only reaches
	// BetHistoryActions. The remember has no key, so the state is lost once the item leaves
	// composition.
	var isExpandedState by remember { mutableStateOf(false) }
	// Animates the arrow between 0 and 180 degrees, which turns it upside down while the item is
	// open.
	val rotation by animateFloatAsState(
		targetValue = if (isExpandedState) 180F else 0F
	)
	// When true, the barcode dialog is requested. It is set by the actions' first callback and
	// cleared on dismiss or when no bitmap exists.
	var isImage by remember { mutableStateOf(false) }

	// Set by the taxes row's callback; while true, the taxes dialog at the end of this method is
	// shown.
	var showAutoCashoutSettings by remember { mutableStateOf(false) }

	Column {
		ConstraintLayout(
			modifier = Modifier
				.fillMaxWidth()
				.padding(top = 12.dp)
		) {
			// The header is stretched from the parent's start to the status badge's start with
			// fillToConstraints, so a long ticket number stops before the badge instead of running
			// under it.
			val (header, status) = createRefs()
			Row(
				modifier = Modifier
					.clickable {
						// Details are requested on every opening, not just the first, and never on
						// closing.
						isExpandedState = !isExpandedState
						if (isExpandedState) fetchDetails(betHistoryModel.id)
					}
					.constrainAs(header) {
						top.linkTo(parent.top)
						start.linkTo(parent.start)
						end.linkTo(status.start)
						width = Dimension.fillToConstraints
					}
					.padding(horizontal = 16.dp),
				horizontalArrangement = Arrangement.Start,
				verticalAlignment = Alignment.CenterVertically
			) {
				// Expand arrow, turned upside down while the item is expanded
				Image(
					painter = painterResource(R.drawable.ic_arrow_down),
					contentDescription = null,
					modifier = Modifier
						.padding(end = 5.dp)
						.width(10.dp)
						.height(6.dp)
						.rotate(rotation)
				)
				Text(
					text = stringResource(R.string.ticket_number, betHistoryModel.barCode),
					style = MaterialTheme.typography.titleMedium
				)
			}
			// The status badge is anchored to the top-end corner. Its label comes from the
			// status's titleRes, and its colours come from the two status colour helpers.
			Row(
				modifier = Modifier
					.constrainAs(status) {
						top.linkTo(parent.top)
						end.linkTo(parent.end)
					}
					.padding(horizontal = 16.dp),
				horizontalArrangement = Arrangement.End,
				verticalAlignment = Alignment.CenterVertically
			) {
				Text(
					text = stringResource(betHistoryModel.status.titleRes),
					modifier = Modifier
						.background(getBetStatusColor(betHistoryModel, myBetsTheme), RoundedCornerShape(2.dp))
						.padding(2.dp),
					color = getBetStatusTextColor(betHistoryModel, myBetsTheme),
					textAlign = TextAlign.Center,
					style = MaterialTheme.typography.labelSmall
				)
			}
		}

		Row(
			modifier = Modifier.padding(horizontal = 16.dp),
			verticalAlignment = Alignment.CenterVertically
		) {
			// The date takes the remaining width through weight, which pushes the badges to the
			// end. A null or empty date leaves only the badges row.
			if (!betHistoryModel.placedDate.isNullOrEmpty()) {
				Text(
					text = betHistoryModel.placedDate,
					modifier = Modifier
						.padding(vertical = 4.dp)
						.weight(1.0F),
					color = MaterialTheme.colorScheme.onSurface,
					style = MaterialTheme.typography.bodySmall
				)
			}
			Row(
				horizontalArrangement = Arrangement.End,
				verticalAlignment = Alignment.CenterVertically
			) {
				// The printed marker uses its default disabled state, so no divider follows it
				// before the collected badge.
				if (betHistoryModel.isRetailTerminal) {
					PrintedIcon()
				}
				if (betHistoryModel.collectionStatus == CollectStatus.COLLECTED) {
					Text(
						text = stringResource(R.string.collected),
						modifier = Modifier
							.padding(start = 8.dp)
							.background(myBetsTheme.resultColorWon, RoundedCornerShape(2.dp))
							.padding(2.dp),
						color = myBetsTheme.resultTextColorWon,
						textAlign = TextAlign.Center,
						style = MaterialTheme.typography.labelSmall
					)
				}
			}
		}

		// The summary is visible when there is an allowed promotion or a non-empty token stake.
		// The total stake is passed both as the stake and as the total.
		val stakeSummary = StakeSummary(
			betHistoryModel.allowedPromotion != null || betHistoryModel.stakeInfo.tokenStake.isNotEmpty(),
			betHistoryModel.stakeInfo.totalStake,
			betHistoryModel.stakeInfo.totalStake,
			betHistoryModel.stakeInfo.tokenStake,
			getStakeLabelHistory(betHistoryModel.stakeInfo.tokenStake, betHistoryModel.stakeInfo.totalStake)
		)
		// History bonuses come only from allowedPromotion: null gives an empty list. With the
		// default boost item, the section draws only when a promotion exists.
		BonusesSectionHistoryRetail(listOfNotNull(betHistoryModel.allowedPromotion))
		Spacer(Modifier.padding(bottom = 16.dp))

		if (isExpandedState) {
			// Loading shows a 20dp spinner. Idle draws each leg, if legs are present, as a bet
			// card with bet lock off, no-op bet-lock callbacks, history mode off and no title
			// badge. Any other state draws nothing.
			when (betHistoryModel.detailsState.value) {
				LoadingState.Loading -> {
					LoadingCircle(
						Modifier.fillMaxWidth(),
						20.dp,
						MaterialTheme.colorScheme.primary,
						2.dp
					)
				}
				LoadingState.Idle -> {
					val legs = betHistoryModel.legs
					if (legs != null) {
						for (leg in legs) {
							RetailMyBetItem(
								language,
								false,
								false,
								false,
								betLockWordingModel,
								findSportId,
								{ _, _ -> },
								{ _, _ -> },
								{ _, _ -> },
								leg,
								{ onEventClick(it) },
								onStreamingPlayClicked,
								getMatchTrackerState,
								onTrackerSelected,
								changeCashoutButtonState,
								cashoutCall,
								partialCashoutOfferCall,
								autoCashoutCall,
								updateAutoCashoutState,
								myBetsTheme,
								false,
								showCashoutHistoryDialog
							)
						}
					}
				}
				else -> {}
			}
		}

		// The thin divider shows only while collapsed. When expanded, the leg cards provide their
		// own separation.
		if (!isExpandedState) {
			Divider(
				modifier = Modifier
					.fillMaxWidth()
					.height(1.dp),
				color = myBetsTheme.dividerColor
			)
		}

		// The taxes row receives the divider and on-surface-variant colours converted to ARGB Ints
		// widened to Long. Its tap callback opens the taxes dialog.
		MyBetsFreebetIconAndTaxesRetail(
			betHistoryModel.stakeInfo.showTaxes,
			{ showAutoCashoutSettings = true },
			betHistoryModel.stakeInfo.taxAmount,
			myBetsTheme.dividerColor.toArgb().toLong(),
			MaterialTheme.colorScheme.onSurfaceVariant.toArgb().toLong(),
			betHistoryModel.stakeInfo.tokenStake
		)
		StakeSummarySection(
			myBetsTheme,
			stakeSummary.isVisible,
			stakeSummary.stake,
			stakeSummary.totalStake,
			isCollected = betHistoryModel.collectionStatus == CollectStatus.COLLECTED
		)
		// A claim is offered only when the ticket itself is claimable and the winnings banner is
		// not disabling claims. The claim callback sends the ticket id and its barcode.
		val canClaim = betHistoryModel.isClaimable() && !isClaimDisabled
		val isWinning = betHistoryModel.isWinning()
		BetHistoryActions(
			{ isImage = true },
			{ claimBet(betHistoryModel.id, betHistoryModel.barCode) },
			betHistoryModel.stakeInfo,
			canClaim,
			isWinning,
			isExpandedInitial,
			myBetsTheme,
			betHistoryModel.claimState.value
		)
		// A 4dp bar separates this ticket from the next one in the list.
		Divider(
			modifier = Modifier
				.fillMaxWidth()
				.height(4.dp),
			color = myBetsTheme.dividerColor
		)
	}

	// The bitmap is looked up by barcode on every recomposition while the flag is set. If there is
	// none, the flag is reset during composition, so no dialog appears and a later tap tries
	// again.
	if (isImage) {
		val bitmap = getBitmap(betHistoryModel.barCode)
		if (bitmap == null) {
			isImage = false
		} else {
			MyBetsHistoryBarcodeDialog(bitmap, { isImage = false }, betHistoryModel.barCode)
		}
	}
	// The taxes dialog shows the ticket's stake info and clears the flag when closed.
	if (showAutoCashoutSettings) {
		MyBetsHistoryTaxesDialog(betHistoryModel.stakeInfo, { showAutoCashoutSettings = false })
	}
}
