/*
 * Lists every action the my-bets screen can send its view model, one subclass each; because the
 * class is sealed, a when over MyBetsAction can be exhaustive.
 */
package gr.dorberen.sportsbook.ui.mybets

import gr.dorberen.ui.presentation.main_activity.screens.myBets.MyBetsViewModel
import unnamed.AutoCashoutModel
import unnamed.LoadStatus

/** What the my-bets screen (MyBetsRetailScreen) sends its view model (RetailMyBetsViewModel.onEvent). */
sealed class MyBetsAction {
    data object ScreenOpened : MyBetsAction()
    data object ScreenClosed : MyBetsAction()
    data object Refresh : MyBetsAction()
    data class FetchBets(val checkBetLock: Boolean) : MyBetsAction()
    data class ChipSelected(val chipId: String) : MyBetsAction()
    data class BetDetailsClicked(val betId: String) : MyBetsAction()
    /**
     * cashoutAmount is the partial amount. The view model passes it on only when type is PARTIAL,
     * so it is dropped for a full cash-out.
     */
    data class CashoutClicked(val betId: String, val cashoutValue: String, val cashoutAmount: String?, val type: MyBetsViewModel.CashoutType) : MyBetsAction()
    /**
     * value is the auto cash-out limit that onEvent passes on, null included.
     */
    data class BetAction(val betId: String, val value: String?) : MyBetsAction()
    data class AutoCashoutChanged(val betId: String, val autoCashoutModel: AutoCashoutModel) : MyBetsAction()
    data class CashoutButtonStateChanged(val betId: String, val cashoutButtonState: LoadStatus) : MyBetsAction()
    data class SetToggle(val checked: Boolean) : MyBetsAction()
    data class BetPrimaryAction(val betId: String, val index: Int) : MyBetsAction()
    data class BetSecondaryAction(val betId: String, val index: Int) : MyBetsAction()
    data class BetTertiaryAction(val betId: String, val index: Int) : MyBetsAction()
}
