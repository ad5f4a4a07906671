/*
 * Bridges a platform text input service to an input session that runs in a coroutine launched from
 * the text input node. startInput builds a session from the view, a screen-transform callback and
 * an input method manager, configures it, and keeps it in session only while startInputMethod
 * runs; value, cursor and layout notifications are forwarded to it and dropped when no session is
 * live. When flagsEnabled() is true, notifyEditorReady emits into a replaying shared flow that the
 * session collects to start stylus handwriting. stopInput and dispose cancel the job and clear the
 * replayed signal.
 */
package unnamed

import androidx.compose.runtime.withFrameMillis
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class LegacyTextInputSession : PlatformTextInputService() {
    private var session: LegacyInputSession? = null
    private var job: Job? = null
    private var inputChannel: MutableSharedFlow<Unit>? = null
    /**
     * Created on first use and cached; returns null only while no flow exists and flags are off. A
     * replay of 1 lets a signal sent before collection starts still reach the collector.
     */
    private fun getLegacyNode(): MutableSharedFlow<Unit>? {
        inputChannel?.let { return it }
        if (!flagsEnabled()) return null
        return MutableSharedFlow<Unit>(
            replay = 1,
            extraBufferCapacity = 0,
            onBufferOverflow = BufferOverflow.DROP_LATEST
        ).also { inputChannel = it }
    }

    private fun startSessionWith(
        block: (LegacyInputSession) -> Unit
    ) {
        // Without a text input node nothing is launched and the existing job is left untouched.
        val node = textInputNode ?: return
        job = node.launchInScope {
            coroutineScope {
                val inputMethodManager = inputMethodManagerFactory(view)
                val request = LegacyInputSession(
                    view,
                    { matrix -> node.transformToScreen(matrix) },
                    inputMethodManager
                )
                if (flagsEnabled()) {
                    launch {
                        // Let one frame pass before reacting to editor-ready signals.
                        withFrameMillis { }
                        val trigger = getLegacyNode() ?: return@launch
                        trigger.collect { inputMethodManager.startStylusHandwriting() }
                    }
                }
                block(request)
                // Published only after block has configured it, and cleared in finally whether
                // startInputMethod returns, throws or is cancelled, so the forwarders below see
                // null outside that window.
                session = request
                try {
                    startInputMethod(request)
                } finally {
                    session = null
                }
            }
        }
    }

    override fun startInput(
        value: TextFieldValue,
        imeOptions: ImeOptions,
        onEditCommand: (List<EditCommand>) -> Unit,
        onImeActionPerformed: (ImeAction) -> Unit
    ) {
        startSessionWith { session ->
            session.startInputOnSession(
                value, textInputNode,
                imeOptions, onEditCommand, onImeActionPerformed
            )
        }
    }

    // Same teardown as dispose: the job is cancelled and the replayed signal cleared, so the next
    // session does not react to this session's editor-ready event.
    override fun stopInput() = dispose()

    override fun dispose() {
        job?.cancel()
        job = null
        getLegacyNode()?.resetReplayCache()
    }

    override fun notifyValueChange(oldValue: TextFieldValue, newValue: TextFieldValue) {
        session?.notifyValueChange(oldValue, newValue)
    }

    override fun updateCursorRect(rect: Rect) {
        session?.updateCursorRect(rect)
    }

    override fun notifyLayoutChange(
        textFieldValue: TextFieldValue,
        offsetMapping: OffsetMapping,
        textLayoutResult: TextLayoutResult,
        textFieldToRootTransform: (Matrix) -> Unit,
        innerTextFieldBounds: Rect,
        decorationBoxBounds: Rect
    ) {
        // textFieldToRootTransform is not forwarded; the session gets its transform through the
        // callback passed when it was built.
        session?.notifyLayoutChange(
            textFieldValue,
            offsetMapping,
            textLayoutResult,
            innerTextFieldBounds,
            decorationBoxBounds
        )
    }

    override fun notifyEditorReady() {
        getLegacyNode()?.tryEmit(Unit)
    }

    /**
     * Does nothing when the coordinates are missing or detached, leaving the matrix unchanged.
     */
    private fun LegacyHelper.transformToScreen(matrix: Matrix) {
        val coordinates = layoutCoordinates ?: return
        if (coordinates.isAttached) {
            coordinates.transformToScreen(matrix)
        }
    }
}
