/*
 * Selection, restart, active-state, cursor-anchor and extracted-text calls each pass view as the
 * target to the system input method service. Showing and hiding the keyboard go through a
 * KeyboardController built for the same view.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.inputmethod.CursorAnchorInfo
import android.view.inputmethod.ExtractedText
import android.view.inputmethod.InputMethodManager

/**
 * Forwards text input calls for [view] to the platform [InputMethodManager].
 */
@CompatWrapper
internal class ImeSession(private val view: View) : ImeActions {
    
    /**
     * The service is looked up from the view's context on first use, then reused. With the NONE
     * mode, concurrent first access has no locking.
     */
    private val imm by lazy(LazyThreadSafetyMode.NONE) {
        view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    private val keyboardController = KeyboardController(view)

    override fun updateSelection(
        selectionStart: Int,
        selectionEnd: Int,
        compositionStart: Int,
        compositionEnd: Int
    ) {
        imm.updateSelection(
            view,
            selectionStart,
            selectionEnd,
            compositionStart,
            compositionEnd
        )
    }

    override fun restartInput() {
        imm.restartInput(view)
    }

    /**
     * Asks the service whether view is the active target.
     */
    override fun isActive(): Boolean = imm.isActive(view)

    override fun updateCursorAnchorInfo(cursorAnchorInfo: CursorAnchorInfo?) {
        imm.updateCursorAnchorInfo(view, cursorAnchorInfo)
    }

    override fun updateExtractedText(
        token: Int,
        extractedText: ExtractedText?
    ) {
        imm.updateExtractedText(view, token, extractedText)
    }

    override fun showKeyboard() {
        keyboardController.show()
    }

    override fun hideKeyboard() {
        keyboardController.hide()
    }

}
