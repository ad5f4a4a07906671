/*
 * Lists the events the retail my-bets screen can send. Date bounds, chip and bet-lock settings
 * carry a value, while history fetch and range save or restore are singletons.
 */
package gr.dorberen.sportsbook.ui.mybets

sealed class RetailMyBetsUiEvent {
    class SetFromDate(val date: Long): RetailMyBetsUiEvent()
    class SetToDate(val date: Long): RetailMyBetsUiEvent()
    class SetChipModel(val chipModelId: String): RetailMyBetsUiEvent()
    class SetAvoidBetLockCheck(val avoidCheckingBetLock: Boolean): RetailMyBetsUiEvent()
    data object FetchBetHistory: RetailMyBetsUiEvent()
    data object RestoreLastDateRangeState: RetailMyBetsUiEvent()
    data object SaveLastHistoryRangeState: RetailMyBetsUiEvent()
}
