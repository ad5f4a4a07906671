/*
 * Declares what a text input session offers its callers: syncing the selection and composition
 * ranges, clearing, restarting, updating cursor anchor info and forwarding key events.
 */
package unnamed

import android.view.KeyEvent
import android.view.inputmethod.CursorAnchorInfo

internal interface TextInputSession2 {

    fun updateSelection(
        selectionStart: Int,
        selectionEnd: Int,
        compositionStart: Int,
        compositionEnd: Int
    )

    fun clear()

    fun updateCursorAnchor(info: CursorAnchorInfo)

    fun restart()

    fun sendKeyEvent(event: KeyEvent)
}
