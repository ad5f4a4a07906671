/*
 * Renders the settled-bets tab: a row of secondary chips and, below it, either a loading spinner
 * or a paged bet history list for the selected chip. The "all" list and the "to redeem" list each
 * have their own model and loading state, and the selected chip id decides which pair is shown.
 * Before the list's callbacks reach the caller's handlers, nullable arguments are filtered out or
 * given defaults. Paging uses each model's nextPageToken, which goes back to the caller through
 * onBottomReached when the list reaches its end.
 */
package unnamed

import android.graphics.Bitmap
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gr.dorberen.ui.presentation.main_activity.screens.myBets.MyBetsViewModel.CashoutType
import kotlinx.collections.immutable.toPersistentList

/**
 * The caller supplies all data and callbacks, and the tab keeps no state beyond values remembered
 * from its inputs. Because both lists are passed in on every call, switching chips shows the other
 * list's current content or loading state at once.
 */
@Composable
fun RetailSettledBetsTab(
    myBetsTheme: MyBetsTheme,
    showCashoutHistoryDialog: (String, Boolean) -> Unit,
    secondaryChips: List<ChipModel>,
    selectedSecondaryChipId: ChipModel,
    onSecondaryChipSelected: (String) -> Unit,
    settledBetsAllModel: BetHistoryUiModel,
    settledBetsToRedeemModel: BetHistoryUiModel,
    loadingStateAll: LoadingState,
    loadingStateToRedeem: LoadingState,
    fetchDetails: (String) -> Unit,
    findSportId: (Int) -> Int,
    language: String,
    onStreamingPlayClicked: (String, Int) -> Unit,
    getMatchTrackerState: (String) -> ViewMode,
    onTrackerSelected: (String, Int, TrackerState) -> Unit,
    cashoutCall: (String, String, String, CashoutType) -> Unit,
    partialCashoutOfferCall: (String) -> Unit,
    autoCashoutCall: (String, String) -> Unit,
    updateAutoCashoutState: (AutoCashoutModel, String) -> Unit,
    changeCashoutButtonState: (String, LoadStatus) -> Unit,
    onEventClick: (MyBetsOutcomeUiModel) -> Unit,
    getBitmap: (String) -> Bitmap?,
    isClaimEnabled: Boolean,
    claimBet: (String, String) -> Unit,
    onBottomReached: (String?) -> Unit,
    refreshData: () -> Unit,
    betLockWordingModel : BetLockWordingModel
) {

    // Remember the bet lists of each model
    val settledBetsAll = remember(settledBetsAllModel) { settledBetsAllModel.betHistoryUiModelItems }
    // Keyed on the model instance, so the item list is read again only when the caller passes a
    // new model object.
    val settledBetsToRedeem = remember(settledBetsToRedeemModel) { settledBetsToRedeemModel.betHistoryUiModelItems }

    // Finds the chip in secondaryChips whose id matches the selected one, falling back to a
    // default ChipModel if none matches. The remember keys rebuild the lookup when either the
    // selection or the chip list changes.
    val selectedChipState = remember(selectedSecondaryChipId, secondaryChips) {
        derivedStateOf { secondaryChips.firstOrNull { it.id == selectedSecondaryChipId.id } ?: ChipModel() }
    }

    // Converts the chips to a persistent list for ChipsRow and reports the tapped chip's id
    // through onSecondaryChipSelected.
    ChipsRow(
        secondaryChips.toPersistentList(),
        selectedChipState.value,
        onSecondaryChipSelected,
        "",
        modifier = Modifier
            .padding(vertical = 8.dp)
    )

    // Adds fixed space between the chip row and the content below it.
    Spacer(
        modifier = Modifier.padding(8.dp))

    // Branches on the raw selected id rather than the looked-up chip. Any id other than the two
    // handled here shows nothing under the chips.
    when (selectedSecondaryChipId.id) {
        "SETTLED_ALL" -> {
            // While the "all" list is loading, only the spinner is shown and the list is not
            // composed.
            if (loadingStateAll == LoadingState.Loading) {
                LoadingCircle(modifier = Modifier
                    .fillMaxWidth())
            } else {
                // A non-null token means another page exists. For example, a token "p2" gives true
                // and null gives false, so the loading-more indicator shows whenever more pages
                // remain.
                val nextPage5 = settledBetsAllModel.nextPageToken != null
                // The wrapper lambdas adapt the list's nullable arguments: a null sport id, bet
                // id, auto-cashout model or offer id drops the call, and a null auto-cashout
                // action becomes an empty string. onBottomReached passes the current token, which
                // may be null on the last page. The winnings banner is off, and isClaimEnabled
                // controls showDetails.
                MyBetsHistoryModelList(
                    findSportId=findSportId,
                    language= language,
                    betHistoryModelList = settledBetsAll,
                    fetchDetails = fetchDetails,
                    cashoutCall = cashoutCall,
                    onStreamingPlayClicked = onStreamingPlayClicked,
                    getMatchTrackerState = getMatchTrackerState,
                    onTrackerSelected = { matchId, sportId, state -> sportId?.let { onTrackerSelected(matchId, it, state) } },
                    autoCashoutCall = { betId, action -> autoCashoutCall(betId, action.orEmpty()) },
                    partialCashoutOfferCall = { it?.let(partialCashoutOfferCall) },
                    updateAutoCashoutState = { model, betId -> model?.let { updateAutoCashoutState(it, betId) } },
                    changeCashoutButtonState = { betId, state -> betId?.let { changeCashoutButtonState(it, state) } },
                    onEventClick = { outcome -> onEventClick(outcome) },
                    myBetsTheme = myBetsTheme,
                    getBitmap = getBitmap,
                    showDetails = isClaimEnabled,
                    claimBet = claimBet,
                    isLoadingMore = nextPage5,
                    onBottomReached = { onBottomReached(settledBetsAllModel.nextPageToken) },
                    showWinningsBanner = false,
                    emptyText = stringResource(R.string.settledAllNoBetsTitle),
                    emptySecondaryText = stringResource(R.string.settledAllAlsoTryMessage),
                    refreshData = refreshData,
                    showCashoutHistoryDialog = { betId, auto -> betId?.let { showCashoutHistoryDialog(it, auto) } },
                    betLockWordingModel= betLockWordingModel
                )
            }
        }
        "SETTLED_TO_REDEEM" -> {
            // Mirrors the "all" branch but reads the to-redeem loading state.
            if (loadingStateToRedeem == LoadingState.Loading) {
                LoadingCircle(modifier = Modifier
                    .fillMaxWidth())
            } else {
                // Uses the to-redeem model's own token, so paging for this list does not depend on
                // the "all" list.
                val nextPage = settledBetsToRedeemModel.nextPageToken != null
                // Same adapters as the "all" list, but with this model's items, token and
                // to-redeem empty-state texts.
                MyBetsHistoryModelList(
                    findSportId=findSportId,
                    language= language,
                    betHistoryModelList = settledBetsToRedeem,
                    fetchDetails = fetchDetails,
                    cashoutCall = cashoutCall,
                    onStreamingPlayClicked = onStreamingPlayClicked,
                    getMatchTrackerState = getMatchTrackerState,
                    onTrackerSelected = { matchId, sportId, state -> sportId?.let { onTrackerSelected(matchId, it, state) } },
                    autoCashoutCall = { betId, action -> autoCashoutCall(betId, action.orEmpty()) },
                    partialCashoutOfferCall = { it?.let(partialCashoutOfferCall) },
                    updateAutoCashoutState = { model, betId -> model?.let { updateAutoCashoutState(it, betId) } },
                    changeCashoutButtonState = { betId, state -> betId?.let { changeCashoutButtonState(it, state) } },
                    onEventClick = { outcome -> onEventClick(outcome) },
                    myBetsTheme = myBetsTheme,
                    getBitmap = getBitmap,
                    showDetails = isClaimEnabled,
                    claimBet = claimBet,
                    isLoadingMore = nextPage,
                    onBottomReached = { onBottomReached(settledBetsToRedeemModel.nextPageToken) },
                    showWinningsBanner = false,
                    emptyText = stringResource(R.string.settledToRedeemNoBetsTitle),
                    emptySecondaryText = stringResource(R.string.settledToRedeemAlsoTryMessage),
                    refreshData = refreshData,
                    showCashoutHistoryDialog = { betId, auto -> betId?.let { showCashoutHistoryDialog(it, auto) } },
                    betLockWordingModel= betLockWordingModel
                )
            }
        }
    }
}
