/*
 * Renders the retail open-bets tab: a row of secondary filter chips, optionally with a divider,
 * above either a loading indicator or the bet list. The selected chip and the bet-lock flag decide
 * which bets are listed and which empty-state strings appear. Each of these is a remembered
 * derived state that is rebuilt only when its keys change. The composable keeps no state of its
 * own; every user action goes to the caller's callbacks.
 */
package unnamed

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gr.dorberen.ui.presentation.main_activity.screens.myBets.MyBetsViewModel
import kotlinx.collections.immutable.toPersistentList

/**
 * Takes the selection as a whole ChipModel, but only its id is compared, so any chip with a
 * matching id in secondaryChips is shown as selected.
 */
@Composable
fun RetailOpenBetsTab(
    secondaryChips: List<ChipModel>,
    selectedSecondaryChipId: ChipModel,
    onSecondaryChipSelected: (String) -> Unit,
    findSportId: (Int) -> Int,
    language: String,
    onStreamingPlayClicked: (marketId:String, sportId:Int) -> Unit,
    getMatchTrackerState: (matchId:String) -> ViewMode,
    onTrackerSelected: (matchId:String, sportId:Int, matchStatus:TrackerState) -> Unit,
    cashoutCall: (accountNumber:String, couponId:String, betId:String, type: MyBetsViewModel.CashoutType) -> Unit,
    partialCashoutOfferCall: (couponId:String) -> Unit,
    autoCashoutCall: (couponId:String, eventId:String) -> Unit,
    updateAutoCashoutState: (autoCashoutModel: AutoCashoutModel, couponId:String) -> Unit,
    changeCashoutButtonState: (couponId:String, buttonState: LoadStatus) -> Unit,
    loadingState: LoadingState,
    onEventClick: (betOutcome: MyBetsOutcomeUiModel) -> Unit,
    openBets: List<Bet2>,
    myBetsTheme: MyBetsTheme,
    refreshData: () -> Unit,
    showCashoutHistoryDialog: (couponId:String, cashoutAuto:Boolean) -> Unit,
    showDivider: Boolean,
    betLockChecked: Boolean,
    betLockDisabled: Boolean,
    showBetLockInfo: Boolean,
    onBetLockValueChanged: (Boolean) -> Unit,
    betLockWordingModel: BetLockWordingModel,
    onBetLockRadioClick: (matchId:String, sportId:Int) -> Unit,
    onBetLockButtonClick: (couponId:String, eventId:Int) -> Unit,
    onBetLockCloseClick: (couponId:String, eventId:Int) -> Unit,
) {
    // Recomputed when the chip, the bet list or the bet-lock flag changes, because these are the
    // remember keys.
    val filteredOpenBets by rememberOpenBets(selectedSecondaryChipId, openBets, betLockChecked)

    // These hold string resource ids, which are resolved with stringResource only in the branch
    // that shows the list.
    val emptyText by rememberEmptyText(selectedSecondaryChipId)
    val emptySecondaryText by rememberEmptySecondaryText(selectedSecondaryChipId)
    // Keyed on both the chip and the chip list, so when the list no longer contains the selected
    // id, a default ChipModel is shown instead of an old match.
    val selectedChip by remember(selectedSecondaryChipId, secondaryChips) {
        derivedStateOf { findSelectedSecondaryChip(secondaryChips, selectedSecondaryChipId) }
    }

    Row(
        Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight gives the chips all the width the divider leaves, and the list is converted
        // to a persistent list on each recomposition.
        ChipsRow(
            secondaryChips.toPersistentList(),
            selectedChip,
            onSecondaryChipSelected,
            "",
            Modifier.weight(1f)
        )

        // When showDivider is false, the chips take the full row width.
        if (showDivider) {
            DividerComponent(
                modifier = Modifier
                    .padding(end = 8.dp)
                    .height(40.dp)
                    .width(1.dp), color = myBetsTheme.dividerColor
            )
            // The switch is enabled exactly when betLockDisabled is false.
            // The bet-lock switch (BetLockSwitch) is declared nowhere:
            /* BetLockSwitch(
                betLockChecked,
                { notifyBetLockValueChanged(onBetLockValueChanged, it) },
                !betLockDisabled,
                Modifier.padding(end = 8.dp)
            ) */
        }
    }

    // Only the exact Loading value shows the spinner; every other LoadingState renders the list,
    // which receives empty-state texts to use for an empty filtered result.
    if (loadingState == LoadingState.Loading) {
        LoadingCircle(Modifier.fillMaxWidth())
    } else {
        // Event clicks pass through notifyEventClick and the other callbacks pass straight
        // through. Example: with the LIVE_BETS chip and bet lock off, the list gets only playable
        // events, with EMPTY_LIVE_BETS as its empty text.
        RetailMyBetsList(
            myBetsModel = filteredOpenBets,
            language = language,
            findSportId = findSportId,
            onEventClick = { notifyEventClick(onEventClick, it) },
            onStreamingPlayClicked = onStreamingPlayClicked,
            getMatchTrackerState = getMatchTrackerState,
            onTrackerSelected = onTrackerSelected,
            changeCashoutButtonState = changeCashoutButtonState,
            cashoutCall = cashoutCall,
            partialCashoutOfferCall = partialCashoutOfferCall,
            autoCashoutCall = autoCashoutCall,
            updateAutoCashoutModel = updateAutoCashoutState,
            myBetsTheme = myBetsTheme,
            refreshData = refreshData,
            emptyText = stringResource(emptyText),
            emptySecondaryText = stringResource(emptySecondaryText),
            showCashoutHistoryDialog = showCashoutHistoryDialog,
            showBetLock = betLockChecked,
            betLockWordingModel = betLockWordingModel,
            isLoading = betLockDisabled,
            isHistoryEnabled = showBetLockInfo,
            onBetLockRadioClick = onBetLockRadioClick,
            onBetLockButtonClick = onBetLockButtonClick,
            onBetLockCloseClick = onBetLockCloseClick
        )
    }

}

/**
 * Returns the first chip in list order whose id matches; with no match or an empty list, it
 * returns ChipModel() with its defaults.
 */
private fun findSelectedSecondaryChip(
    secondaryChips: List<ChipModel>,
    selectedSecondaryChipId: ChipModel
) = secondaryChips.find { it.id == selectedSecondaryChipId.id } ?: ChipModel()

/**
 * Forwards the clicked outcome unchanged to the caller's handler.
 */
private fun notifyEventClick(
    onEventClick: (betOutcome: MyBetsOutcomeUiModel) -> Unit,
    matchItem: MyBetsOutcomeUiModel
) {
    onEventClick(matchItem)
}

/**
 * Forwards the new switch value unchanged.
 */
private fun notifyBetLockValueChanged(onBetLockValueChanged: (Boolean) -> Unit, value: Boolean) {
    onBetLockValueChanged(value)
}

/**
 * The derivedStateOf block reads only plain parameters, not snapshot state, so new results come
 * only from a remember key changing, which rebuilds the block.
 */
@Composable
private fun rememberOpenBets(
    selectedSecondaryChipId: ChipModel,
    openBets: List<Bet2>,
    betLockChecked: Boolean
): State<List<Bet2>> = remember(selectedSecondaryChipId, openBets, betLockChecked) {
    derivedStateOf {
        // Chip ids are compared as exact strings; with bet lock off, any id other than the two
        // listed shows every open bet unfiltered.
        when {
            // BetLock mode takes priority over the chip selection
            betLockChecked -> openBets.filterBetLockable()
            // Normal filtering based on chip selection
            else -> when (selectedSecondaryChipId.id) {
                "LIVE_BETS" -> openBets.filterPlayableEvents()
                "CASHOUT_OPEN_BETS" -> openBets.filterCompleted()
                else -> openBets
            }
        }
    }
}

@Composable
private fun rememberEmptyText(selectedSecondaryChipId: ChipModel): State<Int> {
    // Keyed only on the chip, because the text depends on nothing else.
    return remember(selectedSecondaryChipId) {
        derivedStateOf { emptyTextResource(selectedSecondaryChipId) }
    }
}

/**
 * Uses the same two ids as the bet filter, so each filtered view gets its own empty message; any
 * other id, including the bet-lock view's chip, falls back to the default.
 */
private fun emptyTextResource(chip: ChipModel): Int = when (chip.id) {
    "LIVE_BETS" -> R.string.EMPTY_LIVE_BETS
    "CASHOUT_OPEN_BETS" -> R.string.EMPTY_CASHOUT_BETS
    else -> R.string.EMPTY_DEFAULT
}

@Composable
private fun rememberEmptySecondaryText(selectedSecondaryChipId: ChipModel): State<Int> {
    // Shares its key with the primary text, so a chip change updates both messages together.
    return remember(selectedSecondaryChipId) {
        derivedStateOf { secondaryEmptyTextResource(selectedSecondaryChipId) }
    }
}

/**
 * Mirrors emptyTextResource case for case, pairing each primary message with its secondary line.
 */
private fun secondaryEmptyTextResource(chip: ChipModel): Int = when (chip.id) {
    "LIVE_BETS" -> R.string.EMPTY_LIVE_BETS_SECONDARY
    "CASHOUT_OPEN_BETS" -> R.string.EMPTY_CASHOUT_BETS_SECONDARY
    else -> R.string.EMPTY_DEFAULT_SECONDARY
}
