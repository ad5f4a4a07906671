/*
 * Handles focus changes on a multiple bet's stake field. It makes the item current, sends a
 * focus-change stake action, then sets keyboard visibility to the focus flag.
 */
package unnamed

import gr.dorberen.ui.presentation.main_activity.screens.betslip.BetSlipInputAction
import gr.dorberen.ui.presentation.main_activity.screens.betslip.BetSlipViewModel

private class BetSlipBetHandler(
    private val model: BetSlipViewModel,
    private val item: MultipleBetUiItem
) : UnaryFunction<Boolean, Unit> {
    fun onResult(isFocused: Boolean) {
        model.setCurrentBetUiItem(item)
        model.updateStake(
            BetSlipInputAction.FocusChangeAction(isFocused)
        )
        model.setKeyboardVisible(isFocused)
    }

    override fun invoke(v: Boolean) : Unit {
        onResult(v)
        return Unit
    }
}
