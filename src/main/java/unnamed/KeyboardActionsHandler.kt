/*
 * Handles an IME action by running the matching callback from keyboardActions or, when none is
 * set, a default: moving focus for Next and Previous, or hiding the keyboard for Done.
 * keyboardActions must be set before any action other than Default or None, and focusManager
 * before a default focus move; otherwise the lateinit access throws.
 */
package unnamed

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.text.input.ImeAction

class KeyboardActionsHandler(private val keyboardController: KeyboardVisibilityController?) : KeyboardActionReceiver {
    public lateinit var keyboardActions: KeyboardActionCallbacks
    public lateinit var focusManager: FocusNavigator

    /**
     * Returns true when a default was applied, and false for Done without a keyboard controller
     * and for any other action.
     */
    private fun runDefaultImeAction(imeAction: ImeAction): Boolean {
        if (imeAction == ImeAction.Next) {
            this.focusManager.moveFocus(FocusDirection.Next)
        } else if (imeAction == ImeAction.Previous) {
            this.focusManager.moveFocus(FocusDirection.Previous)
        } else if (imeAction == ImeAction.Done) {
            val kc = this.keyboardController ?: return false
            kc.hide()
        } else {
            return false
        }

        return true
    }

    fun performImeAction(imeAction: ImeAction): Boolean {
        // Default and None map to no callback, so they fall through to the default handler, which
        // returns false for them.
        val gv: ((KeyboardActionReceiver) -> Unit)? = if (imeAction == ImeAction.Done)
            this.keyboardActions.onDone
        else if (imeAction == ImeAction.Go)
            this.keyboardActions.onGo
        else if (imeAction == ImeAction.Next)
            this.keyboardActions.onNext
        else if (imeAction == ImeAction.Previous)
            this.keyboardActions.onPrevious
        else if (imeAction == ImeAction.Search)
            this.keyboardActions.onSearch
        else if (imeAction == ImeAction.Send)
            this.keyboardActions.onSend
        else if (imeAction == ImeAction.Default || imeAction == ImeAction.None)
            null
        else
            throw IllegalStateException("invalid ImeAction")

        // A found callback consumes the action: the default never runs and the result is true.
        return if (gv != null) {
            gv(this)
            true
        } else {
            this.runDefaultImeAction(imeAction)
        }
    }
}
