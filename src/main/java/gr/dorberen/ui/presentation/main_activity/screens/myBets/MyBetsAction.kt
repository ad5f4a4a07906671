/*
 * Defines the closed set of actions for the bets screen. Each is a data class carrying the bet id,
 * document id or flags it needs, or a data object when it needs nothing. Because the class is
 * sealed, a when over MyBetsAction can be exhaustive without an else branch.
 */
package gr.dorberen.ui.presentation.main_activity.screens.myBets

import unnamed.AutoCashoutUiModel
import unnamed.LoadStatus
import unnamed.TrackerState

sealed class MyBetsAction{
    data class UpdateButtonState(val betId: String, val cashoutButtonState: LoadStatus) : MyBetsAction()
    /**
     * cashoutPartialValue is nullable, so a call can carry only the full cashout value; both
     * values stay strings here.
     */
    data class CashoutCall(val betId: String, val cashoutValue: String, val cashoutPartialValue: String?, val type: MyBetsViewModel.CashoutType) : MyBetsAction()
    data class PartialCashoutOffersCall(val betId: String) : MyBetsAction()
    /**
     * Both flags default to false, so FetchBets() sets neither option.
     */
    data class FetchBets(val expandAll: Boolean = false, val avoidCheckingBetLock: Boolean = false): MyBetsAction()
    /**
     * Unlike the other bet actions, betId is nullable here, so the dialog can be requested without
     * naming a bet.
     */
    data class ShowCashoutHistoryDialog(val betId: String?, val isFromOpenBets: Boolean): MyBetsAction()
    data object HideHistoryDialog: MyBetsAction()
    data class StreamingPlayClicked(val betId: String, val documentId: Int): MyBetsAction()
    data class BetLockSwitchChanged(val selected: Boolean): MyBetsAction()
    data class BetLockButtonClicked(val betId: String, val documentId: Int): MyBetsAction()
    data class BetLockRadioClicked(val betId: String,  val documentId: Int): MyBetsAction()
    data class BetLockCloseClicked(val betId: String, val documentId: Int): MyBetsAction()
    data class UpdateAutoCashoutState(val betId: String, val autoCashoutUiModel: AutoCashoutUiModel): MyBetsAction()
    /**
     * claimWinLimit is nullable, so the call may carry no limit.
     */
    data class AutoCashoutCall(val betId: String, val claimWinLimit: String?): MyBetsAction()
    data object ResetBetLock: MyBetsAction()
    data class TrackerSelected(val betId: String, val documentId: Int, val trackerState: TrackerState): MyBetsAction()
    data object UnsubscribeEvents: MyBetsAction()
    data class UpdateSelectedChip(val chipId: String): MyBetsAction()
}
