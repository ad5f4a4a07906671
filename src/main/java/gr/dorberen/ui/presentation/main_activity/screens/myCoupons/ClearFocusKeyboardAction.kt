/*
 * A keyboard-action callback that ignores the KeyboardActionScope it receives and only asks the
 * held FocusManager to clear focus.
 */
package gr.dorberen.ui.presentation.main_activity.screens.myCoupons

import androidx.compose.ui.focus.FocusManager
import unnamed.KeyboardActionScope

/** Keyboard action: clears the focus. */
internal class ClearFocusKeyboardAction(
    private val focusManager: FocusManager,
) : (KeyboardActionScope) -> Unit {
    override fun invoke(keyboardActionScope: KeyboardActionScope) {
        focusManager.clearFocus()
    }
}
