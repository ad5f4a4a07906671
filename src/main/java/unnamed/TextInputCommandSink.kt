/*
 * Declares what a text-input target accepts: setting or clearing an input connection, IME actions,
 * raw key events, cursor-update requests, and batches of edit commands.
 */
package unnamed

import android.view.KeyEvent

interface TextInputCommandSink {
    /**
     * The parameter is nullable, so callers may pass null as well as a live connection.
     */
    fun setInputConnection(connection: ImeInputConnection?)

    fun performImeAction(imeAction: Int)

    fun sendKeyEvent(event: KeyEvent)

    fun requestCursorUpdates(
        immediateUpdate: Boolean,
        monitoringUpdate: Boolean,
        insertionMarker: Boolean,
        characterBounds: Boolean,
        editorInfo: Boolean,
        lineBounds: Boolean,
    )

    fun applyEditCommands(commands: List<TextEditCommand>)
}
