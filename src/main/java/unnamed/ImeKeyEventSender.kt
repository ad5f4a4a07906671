package unnamed

import android.view.KeyEvent
import android.view.View

/**
 * Dispatches key events through the input method manager as if they came from the input method.
 *
 * @param view The view this sender is created for.
 */
internal class ImeKeyEventSender(
    view: View,
) : BaseImeKeyEventSender(view) {
    
    /**
     * Dispatches the given key event to the view through the input method manager.
     *
     * @param event The key event to be dispatched.
     */
    override fun sendKeyEvent(event: KeyEvent) {
        // Routes the event through the input method manager so the view gets it as input-method
        // input.
        inputMethodManager.dispatchKeyEventFromInputMethod(view, event)
    }
}
