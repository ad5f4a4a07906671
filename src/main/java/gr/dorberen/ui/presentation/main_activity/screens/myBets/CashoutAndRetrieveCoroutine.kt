/*
 * Runs a cashout for one bet, fetches that bet again (polling when the server asks for it), and
 * then writes the result back into the bet list stored for the record id. A failed cashout still
 * produces an updated bet, marked UNAVAILABLE, so the UI can show that the cashout did not go
 * through. Each successful path ends with logging, saving the rebuilt list and calling
 * afterCashoutActions. If a fetch returns nothing, the function returns without changing any
 * state.
 */
package gr.dorberen.ui.presentation.main_activity.screens.myBets

import androidx.compose.runtime.mutableStateOf
import gr.dorberen.ui.presentation.main_activity.screens.myBets.MyBetsViewModel.CashoutType
import timber.log.Timber
import unnamed.Bet
import unnamed.TrackerState
import unnamed.toSingleBet

/**
 * Performs the cashout flow and refreshes bet state.
 */
internal suspend fun MyBetsViewModel.cashoutAndRetrieve(
    recordId: String,
    matchId: String,
    productId: String,
    cashoutType: CashoutType
) {
    Timber.tag("MY_BETS_TAG").d("Ready to cashout and retrieve for bet: $recordId")
    loggingUseCase.logEvent("CASHOUT_CLICKED", mapOf("BET_ID" to recordId))
    // A null result means the cashout failed, which sends control to the outer else branch.
    val cashoutResult = cashoutCallFromModel(
        recordId, matchId, productId, cashoutType
    )
    // This is assigned exactly once on every path. Null means there is nothing to write back.
    val singleBet: Bet?
    if (cashoutResult != null) {
        // A pollingDelay of -1 means no polling. Any other value is passed on as the delay for
        // polling. If polling returns null, the function exits early and no bets are changed.
        if (cashoutResult.pollingDelay != -1) {
            Timber.tag("MY_BETS_TAG").d("Cashout success ready to retrieve with polling")
            val betBackFromRetrieve =
                retrieveBetWithPolling(recordId, cashoutResult.pollingDelay) ?: return
            Timber.tag("MY_BETS_TAG").d("Retrieve success after polling")
            userAccountUseCase.refresh()
            val retrievedBet = betBackFromRetrieve.toSingleBet(resources)
            // For FULL or any non-PARTIAL type, cashoutDetails holds the retrieved cashoutAmount.
            // For PARTIAL, it holds the productId that was passed in.
            singleBet = retrievedBet.copy(
                cashoutDetails = if (cashoutType != CashoutType.PARTIAL) retrievedBet.cashoutAmount else productId
            )
        } else {
            Timber.tag("MY_BETS_TAG").d("Cashout success ready to retrieve without polling")
            val retrieve =
                retrieveBetFromModel(recordId)
            if (retrieve != null) {
                Timber.tag("MY_BETS_TAG").d("Retrieve success without polling")
                // The plain retrieve can ask for polling too. If that polling gives nothing,
                // singleBet becomes null and the update below is skipped.
                if (retrieve.pollingDelay != -1) {
                    val retrieveBetWithPolling =
                        retrieveBetWithPolling(recordId, retrieve.pollingDelay)
                    if (retrieveBetWithPolling != null) {
                        val retrievedBet = retrieveBetWithPolling.toSingleBet(resources)
                        singleBet = retrievedBet.copy(
                            cashoutDetails = if (cashoutType != CashoutType.PARTIAL) retrievedBet.cashoutAmount else productId
                        )
                    } else {
                        singleBet = null
                    }
                } else {
                    userAccountUseCase.refresh()
                    val retrievedBet = retrieve.toSingleBet(resources)
                    singleBet = retrievedBet.copy(
                        cashoutDetails = if (cashoutType != CashoutType.PARTIAL) retrievedBet.cashoutAmount else productId
                    )
                }
            } else {
                // The cashout succeeded but the bet could not be fetched, so the stored list is
                // left as it is.
                return
            }
        }
    } else {
        Timber.tag("MY_BETS_TAG").d("Cashout failed, ready to retrieve")
        // The bet is still fetched so it can be redisplayed with its status forced to UNAVAILABLE.
        val retrieve = retrieveBetFromModel(recordId)
        if (retrieve != null) {
            singleBet = retrieve.toSingleBet(resources).copy(
                status = mutableStateOf(TrackerState.UNAVAILABLE)
            )
        } else {
            // This falls back to the copy already held for this record. The result stays null when
            // no bet has a matching id.
            singleBet = getBetsToUpdateWithDefaults(
                recordId
            ).firstOrNull { it.id == recordId }?.copy(
                status = mutableStateOf(TrackerState.UNAVAILABLE)
            )
        }
    }
    if (singleBet != null) {
        Timber.tag("MY_BETS_TAG").d("Edit the bet with ID $recordId")
        // This rebuilds the list in its original order and replaces only the bet whose id matches.
        var allBets: MutableList<Bet> = mutableListOf()
        for (bet in getBetsToUpdateWithDefaults(recordId)) {
            if (bet.id == singleBet.id) {
                Timber.tag("MY_BETS_TAG")
                    .d("Edit the bet with ID $recordId - id found openBet.id == myBetsModel.id - status ${singleBet.status}")
                if (singleBet.status.value == TrackerState.UNAVAILABLE) {
                    loggingUseCase.logEvent("CASHOUT_UNAVAILABLE", mapOf("BET_ID" to recordId))
                    // The existing bet's expansion flags and legs are reused, so the refreshed
                    // entry keeps what the user was viewing.
                    allBets.add(
                        singleBet.copy(
                            isExpanded = bet.isExpanded,
                            legs = bet.legs,
                            showAllLegs = bet.showAllLegs
                        )
                    )
                } else {
                    // Any status other than UNAVAILABLE is overwritten with COMPLETED.
                    loggingUseCase.logEvent("CASHOUT_COMPLETE", mapOf("BET_ID" to recordId))
                    allBets.add(
                        singleBet.copy(
                            isExpanded = bet.isExpanded,
                            legs = bet.legs,
                            showAllLegs = bet.showAllLegs,
                            status = mutableStateOf(TrackerState.COMPLETED)
                        )
                    )
                }
            } else {
                allBets.add(bet)
            }
        }
        val cashout = singleBet.cashoutDetails
        // The separate getBets list is changed in place. Only its first matching item receives the
        // new cashoutDetails.
        for (betsItem in getBets()) {
            if (betsItem.id == singleBet.id) {
                betsItem.cashoutDetails = cashout
                break
            }
        }

        // The list is saved before afterCashoutActions runs with the same cashoutDetails.
        updateBetItemsWithDefaults(recordId, betItems = allBets)
        this@cashoutAndRetrieve.afterCashoutActions(recordId, singleBet.cashoutDetails)
    }
}
