/*
 * Models the input events the bet slip receives: typed text, a dot press, focus changes, keyboard
 * back and the select-all toggle. The two singleton events override equals, hashCode and toString
 * so they compare by type and print a fixed label.
 */
package gr.dorberen.ui.presentation.main_activity.screens.betslip

sealed class BetSlipInputAction {
    /**
     * This is a plain class, not a data class, so two instances carrying the same text are not
     * equal.
     */
    class TextInputAction(val textToAdd: String) : BetSlipInputAction()
    object DotAction : BetSlipInputAction() {
        override fun equals(other: Any?): Boolean = this === other || other is DotAction
        override fun hashCode(): Int = -208637693
        override fun toString(): String = "DOT"
    }

    /**
     * Signals that an input has gained (or lost) focus.
     */
    class FocusChangeAction(val isFocused: Boolean) : BetSlipInputAction()

    /**
     * Keyboard back action.
     */
    object KeyboardBackAction : BetSlipInputAction() {
        override fun equals(other: Any?): Boolean = this === other || other is KeyboardBackAction
        override fun hashCode(): Int = 429754777
        override fun toString(): String = "KEYBOARD_BACK"
    }
    /**
     * Bet-slip "Select All" toggle.
     */
    class SelectAllAction(val isAllSelected: Boolean) : BetSlipInputAction()
}
