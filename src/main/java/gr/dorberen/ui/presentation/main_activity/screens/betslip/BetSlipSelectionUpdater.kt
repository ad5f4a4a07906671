package gr.dorberen.ui.presentation.main_activity.screens.betslip

import unnamed.AccountState

/** Clears the bet-slip selections and stores the new flag when the account state changes it. */
internal class BetSlipSelectionUpdater(
    private val model: BetSlipViewModel
) {
    suspend operator fun invoke(state: AccountState) {
        // Only a change of login state clears the selections; repeating the same state keeps them.
        if (state.isLoggedIn != model.betSlipOpen) {
            model.clearSelections()
            model.setBetSlipOpen(state.isLoggedIn)
        }
    }
}
