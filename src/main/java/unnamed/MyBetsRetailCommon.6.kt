package unnamed

import android.graphics.Bitmap
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import gr.dorberen.ui.presentation.main_activity.screens.myBets.MyBetsViewModel

@Composable
fun MyBetsHistoryModelList(
    findSportId: (eventId: Int) -> Int,
    language: String,
    betHistoryModelList: List<BetHistoryModel>,
    fetchDetails: (betHistoryModel: String) -> Unit,
    cashoutCall: (
        betHistoryModel: String,
        streamUrl: String,
        eventId: String,
        cashoutType: MyBetsViewModel.CashoutType
    ) -> Unit,
    onStreamingPlayClicked: (streamUrl: String, eventId: Int) -> Unit,
    getMatchTrackerState: (eventId: String) -> ViewMode,
    onTrackerSelected: (eventId: String, sportId: Int?, betTrackerState: BetTrackerState) -> Unit,
    autoCashoutCall: (betId: String, action: String?) -> Unit,
    partialCashoutOfferCall: (betId: String?) -> Unit,
    updateAutoCashoutState: (autoCashoutModel: AutoCashoutModel?, betId: String) -> Unit,
    changeCashoutButtonState: (betId: String?, trackerState: TrackerState) -> Unit,
    onEventClick: (outcome: BetOutcome) -> Unit,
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
    // The state is created here, outside the refresh layout. It is used both by the LazyColumn
    // and, through the remember keys, by the load-more item.
    val listState = rememberLazyListState()
    PullToRefreshLayout(
        onRefresh = refreshData,
    ) {
        // The list content is rebuilt only when one of these keys changes. Every value read inside
        // the lambda is listed, so a new value read there must be added here too, or the list
        // keeps the old one.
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
            fun LazyListScope.() {
                // An empty list shows only the placeholder, with no divider or load-more item, so
                // onBottomReached cannot be triggered from this item.
                if (betHistoryModelList.isEmpty()) {
                    item {
                        MyBetsHistoryItemContent(
                            sectionName = emptyText,
                            sectionSubName = emptySecondaryText
                        )
                    }
                } else {
                    item {
                        BetsDividerItemContent(myBetsTheme = myBetsTheme)
                    }
                    // The index is each bet's position in betHistoryModelList. It does not count
                    // the divider item above it.
                    itemsIndexed(betHistoryModelList) { index, betHistoryModel ->
                        MyBetsRetailSingleItem(
                            sectionName = language,
                            betHistoryModel = betHistoryModel,
                            findSportId = findSportId,
                            index = index,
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
                            showDetails = showDetails,
                            showWinningsBanner = showWinningsBanner,
                            showCashoutHistoryDialog = showCashoutHistoryDialog,
                            betLockWordingModel = betLockWordingModel
                        )
                    }
                    // This item is added after every bet so it is always last. It gets the same
                    // listState as the LazyColumn below.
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

        LazyColumn(state = listState, content = onItemSelectedShadow)
    }
}

// Colour for the bet's status.
private fun getBetStatusColor(
    betHistoryModel: BetHistoryModel,
    myBetsTheme: MyBetsTheme,
): Long {
    // CANCEL uses the lost colour. Any status not listed here, including WON, gets the won colour.
    return when (betHistoryModel.status) {
        BetStatus3.LOST, BetStatus3.CANCEL -> myBetsTheme.getResultColorLost()
        BetStatus3.VOID -> myBetsTheme.getResultColorVoid()
        BetStatus3.OPEN -> myBetsTheme.getResultColorOpen()
        else -> myBetsTheme.getResultColorWon()
    }
}

// Text colour for the bet's status.
private fun getBetStatusTextColor(
    betHistoryModel: BetHistoryModel,
    myBetsTheme: MyBetsTheme,
): Long {
    // This must stay in step with getBetStatusColor: the same statuses fall into the same groups,
    // and unlisted ones get the won text colour.
    return when (betHistoryModel.status) {
        BetStatus3.LOST, BetStatus3.CANCEL -> myBetsTheme.getResultTextColorLost()
        BetStatus3.VOID -> myBetsTheme.getResultTextColorVoid()
        BetStatus3.OPEN -> myBetsTheme.getResultTextColorOpen()
        else -> myBetsTheme.getResultTextColorWon()
    }
}
