/*
 * Adapts input method calls for a text field. Batch edits, edit operations and cursor-relative
 * text ranges go to the transformed connection. Key events go to the session, editor actions to
 * the optional callback, and committed content to the optional transfer handler. Handwriting
 * gestures and their previews are handled only on API level 34 and above, against the field state
 * and layout. Cursor update requests only set the mode on the shared cursor-anchor controller.
 */
package unnamed

import android.os.Build
import android.os.CancellationSignal
import android.view.KeyEvent
import android.view.inputmethod.HandwritingGesture
import android.view.inputmethod.InputConnection
import android.view.inputmethod.PreviewableHandwritingGesture

class SessionInputConnection(
    private val connection: TransformedTextInputConnection,
    private val state: TextFieldState,
    private val session: TextInputSession2,
    private val onImeAction: ((ImeAction) -> Unit)?,
    private val receiveContentConfiguration: TransferableHandler?,
    private val controller: CursorAnchorInfoController,
    private val layoutState: TextFieldMeasurer,
    private val updateSelectionState: () -> Unit,
    private val viewConfiguration: MenuLayoutStyle,
) : ComposeInputConnection, TextInputSession {
    /**
     * Read from the state on each access, so it returns the field's current value.
     */
    override val textFieldValue: TextFieldValue?
        get() = state.value

    override fun performEditorAction(imeAction: ImeAction) {
        onImeAction?.invoke(imeAction)
    }

    override fun beginBatchEdit(): Boolean = connection.beginBatchEdit()

    override fun runEditOperation(block: (TextFieldCharSequence) -> Unit) {
        connection.runEditOperation(block)
    }

    /**
     * Below API 34 the gesture is reported as unsupported, and the field state is left untouched.
     */
    override fun performHandwritingGesture(
        gesture: HandwritingGesture
    ): Int = if (Build.VERSION.SDK_INT >= 34) {
        HandwritingGestureApi34.performHandwritingGesture(state, gesture, layoutState, updateSelectionState, viewConfiguration)
    } else {
        InputConnection.HANDWRITING_GESTURE_RESULT_UNSUPPORTED
    }

    override fun getTextBeforeCursorRange(
        range: Long
    ): Long = connection.getTextBeforeCursorRange(range)

    override fun endBatchEdit(): Boolean = connection.endBatchEdit()

    /**
     * With no handler the content is refused and false is returned.
     */
    override fun commitContent(
        transferableContent: TransferableContent2
    ): Boolean = receiveContentConfiguration?.handleTransfer(transferableContent) ?: false

    override fun getTextAfterCursorRange(
        range: Long
    ): Long = connection.getTextAfterCursorRange(range)

    /**
     * Below API 34 no preview is shown, and false is returned.
     */
    override fun previewHandwritingGesture(
        gesture: PreviewableHandwritingGesture, cancellationSignal: CancellationSignal?
    ): Boolean = if (Build.VERSION.SDK_INT >= 34) {
        HandwritingGestureApi34.previewHandwritingGesture(state, gesture, layoutState, cancellationSignal)
    } else {
        false
    }

    override fun requestCursorUpdates(cursorUpdateMode: Int) {
        controller.setCursorUpdateMode(cursorUpdateMode)
    }

    override fun sendKeyEvent(
        keyEvent: KeyEvent
    ) = session.sendKeyEvent(keyEvent)
}
