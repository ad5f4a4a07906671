/*
 * Runs one text input session for a text field. The function never returns normally and ends only
 * by an exception such as cancellation. A collector sends selection and composition changes from
 * the field state to the session, or clears the session when the text changed and a restart was
 * requested. An optional collector restarts the session on each handwriting trigger. A
 * cursor-anchor controller and the field state then go to an input connection factory, which
 * builds the connection chain and fills the editor info whenever a connection is requested. The
 * second overload only creates the session from the platform view and delegates.
 */
package unnamed

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Passed to the editor info only when a content handler is given. The entries cover any type, any
 * image and any video.
 */
val mimeTypes = arrayOf("*/*", "image/*", "video/*")
private fun logSessionTag(tag: String = "AndroidTextInputSession", content: () -> String) {}
internal suspend fun PlatformTextInput.platformSpecificTextInputSession(
    state: TextFieldState,
    layoutState: TextFieldMeasurer,
    imeOptions: ImeOptions,
    receiveContentConfiguration: TransferableHandler?,
    onImeAction: ((ImeAction) -> Unit)?,
    updateSelectionState: () -> Unit,
    textInputSession: TextInputSession2,
    stylusHandwritingTrigger: MutableFlow<Unit>?,
    viewConfiguration: MenuLayoutStyle,
): Nothing = coroutineScope {
    // Started undispatched, so the collector runs up to its first suspension right away, before
    // the input method is started below.
    launch(start = CoroutineStart.UNDISPATCHED) {
        // Keeps the input method in sync with selection and composition changes
        state.collectImeNotifications { oldValue: TextFieldValue, newValue: TextFieldValue, restartImeIfContentChanges: Boolean ->
            val oldTextSelection = oldValue.selection
            val oldComposition = oldValue.composition
            val newTextSelection = newValue.selection
            val newComposition = newValue.composition
            // A text change with the restart flag set clears the session instead of sending a
            // selection update. Without the flag, a text change with the same selection and
            // composition sends nothing.
            if (restartImeIfContentChanges && oldValue.text != newValue.text) {
                textInputSession.clear()
            } else if (oldTextSelection != newTextSelection || oldComposition != newComposition) {
                // A missing composition is sent as -1, -1: selection 3..5 with no composition
                // gives updateSelection(3, 5, -1, -1).
                textInputSession.updateSelection(
                    newTextSelection.start,
                    newTextSelection.end,
                    newComposition?.start ?: -1,
                    newComposition?.end ?: -1
                )
            }
        }
    }
    // Launched only when a trigger flow is given, and with normal dispatch, so it starts after the
    // setup below.
    if (stylusHandwritingTrigger != null) {
        launch {
            // Wait for the next frame before reacting to handwriting triggers
            awaitFrameNanos { }
            stylusHandwritingTrigger.collect { textInputSession.restart() }
        }
    }
    // Gets this scope, so anything it launches there is cancelled together with the session.
    val controller = CursorAnchorInfoController(
        editState = state,
        layoutState = layoutState,
        textInputSession = textInputSession,
        coroutineScope = this
    )
    // Each requested connection gets new connection objects, but they share the same state,
    // session and controller.
    startInputMethod(
        request = InputConnectionFactory { editorInfo ->
            logSessionTag { "createInputConnection(value=\"${state.value}\")" }
            val transformedTextInputConnection = TransformedTextInputConnection(state)
            val sessionInputConnection = SessionInputConnection(
                connection = transformedTextInputConnection,
                state = state,
                session = textInputSession,
                onImeAction = onImeAction,
                receiveContentConfiguration = receiveContentConfiguration,
                controller = controller,
                layoutState = layoutState,
                updateSelectionState = updateSelectionState,
                viewConfiguration = viewConfiguration
            )
            // Fills the editor info from the current value and selection. MIME types are included
            // only when a content handler exists; otherwise null is passed.
            updateEditorInfo(
                outAttrs = editorInfo,
                text = state.value,
                selection = state.value.selection,
                imeOptions = imeOptions,
                mimeTypes = if (receiveContentConfiguration != null) mimeTypes else null
            )
            EditorInputConnection(sessionInputConnection, editorInfo)
        }
    )
}


/**
 * Creates the session from this.view and passes every other argument through unchanged.
 */
internal suspend fun PlatformTextInput.platformSpecificTextInputSession(
    state: TextFieldState,
    layoutState: TextFieldMeasurer,
    imeOptions: ImeOptions,
    receiveContentConfiguration: TransferableHandler?,
    onImeAction: ((ImeAction) -> Unit)?,
    updateSelectionState: () -> Unit,
    stylusHandwritingTrigger: MutableFlow<Unit>?,
    viewConfiguration: MenuLayoutStyle,
): Nothing = platformSpecificTextInputSession(
    state = state,
    layoutState = layoutState,
    imeOptions = imeOptions,
    receiveContentConfiguration = receiveContentConfiguration,
    onImeAction = onImeAction,
    updateSelectionState = updateSelectionState,
    textInputSession = createTextInputSession(this.view),
    stylusHandwritingTrigger = stylusHandwritingTrigger,
    viewConfiguration = viewConfiguration
)
