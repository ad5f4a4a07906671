/*
 * Declares what an input session accepts: editor actions, key events, cursor-update requests with
 * per-bound flags, batched edit commands, and an attachable or clearable input connection.
 */
package unnamed

import android.view.KeyEvent

@LocalAnnotation
interface TextInputSession {
    fun performEditorAction(imeAction: Int)

    fun sendKeyEvent(event: KeyEvent)

    fun requestCursorUpdates(
        immediate: Boolean,
        monitor: Boolean,
        includeInsertionMarker: Boolean,
        includeCharacterBounds: Boolean,
        includeEditorBounds: Boolean,
        includeLineBounds: Boolean,
    )

    fun applyEditCommands(editCommands: List<EditCommand?>?)

    fun setInputConnection(inputConnection: TextInputConnection?)
}
