/*
 * Holds the mutable state of one text field across recompositions: the layout delegate, selection,
 * handles, toolbar and focus flags, most of them backed by Compose snapshot state so that readers
 * recompose when they change. Each call of updateTextState installs the latest callback, colour
 * and keyboard actions and refreshes the text delegate. The value-change, drag and filter lambdas
 * are created once and read the state when they are called, so they use whatever onValueChange and
 * keyboard actions the most recent update set.
 */
package unnamed

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The Recomposer is invalidated after every value change. keyboardController may be null and is
 * handed to KeyboardActionsHandler as it is.
 */
internal class TextFieldState(
    textDelegate: TextDelegate,
    private val recomposeScope: Recomposer,
    val keyboardController: KeyboardController?
) {
    /**
     * Only updateTextState replaces it, and only when updateTextDelegate returns a different
     * instance.
     */
    var textDelegate: TextDelegate = textDelegate
        private set

    val undoManager: UndoManager = UndoManager()

    var inputSession: InputSession? = null

    // Stored as set; only handed out while it is still attached.
    private var _layoutCoordinates: Component? = null
    var layoutCoordinates: Component?
        get() = _layoutCoordinates?.takeIf {
            it.isAttached
        }
        set(value) {
            _layoutCoordinates = value
        }

    var isFocused: Boolean by mutableStateOf(false)

    var cursorWidth: Dp by mutableStateOf(0.dp)

    private val editStateHolder = mutableStateOf<EditState?>(null)

    // Setting a new state ends the first update.
    var editState: EditState?
        get() = editStateHolder.value
        set(value) {
            editStateHolder.value = value
            firstUpdate = false
        }

    /**
     * True when either end is not collapsed, and every value change resets both ends to
     * Selection.Zero.
     */
    val hasSelection: Boolean
        get() = !selectionStart.isCollapsed || !selectionEnd.isCollapsed

    var contextMenuVisible: Boolean by mutableStateOf(false)

    var dragging: Boolean by mutableStateOf(false)

    val focusRequester: PaintDelegate = PaintFactory.create()

    var untransformedText: AnnotatedString? = null
        private set

    var handleState: SelectionMode3 by mutableStateOf(SelectionMode3.None)

    var showToolbar: Boolean by mutableStateOf(false)

    var showStartHandle: Boolean by mutableStateOf(false)

    var showEndHandle: Boolean by mutableStateOf(false)

    var showCursorHandle: Boolean by mutableStateOf(false)

    /**
     * Both updateTextState and the editState setter write this flag, so the one that runs last
     * wins. For example, a replaced delegate sets it to true, and a later editState assignment
     * sets it back to false.
     */
    var firstUpdate: Boolean = true
        private set

    var editable: Boolean by mutableStateOf(true)

    var selectionStart: Selection by mutableStateOf(Selection.Zero)

    var selectionEnd: Selection by mutableStateOf(Selection.Zero)

    private val keyboardActionHandler: KeyboardActionsHandler = KeyboardActionsHandler(keyboardController)

    var selectionBackgroundColor: Value = Value.Unspecified
        private set

    fun updateTextState(
        untransformedText: AnnotatedString?,
        visualText: AnnotatedString,
        textStyle: TextStyle,
        softWrap: Boolean,
        density: Density,
        fontFamilyResolver: FontFamily.Resolver,
        onValueChange: (BetSlipConfig) -> Unit,
        keyboardActions: KeyboardActions,
        focusManager: FocusManager,
        selectionBackgroundColor: Value,
    ) {
        // Swaps the stored callback rather than the exposed valueChangeListener, so listeners
        // handed out earlier keep working and call the newest onValueChange.
        this.onValueChange = onValueChange
        this.selectionBackgroundColor = selectionBackgroundColor

        keyboardActionHandler.setKeyboardActions(keyboardActions)
        keyboardActionHandler.setFocusManager(focusManager)
        this.untransformedText = untransformedText
        // Only an identity check follows, so a returned instance that is the same counts as no
        // change. The placeholders are always empty here.
        val newTextDelegate = updateTextDelegate(
            textDelegate,
            visualText,
            textStyle,
            density,
            fontFamilyResolver,
            softWrap,
            placeholders = emptyList(),
        )
        // A replaced delegate starts a new first update
        if (textDelegate !== newTextDelegate) {
            firstUpdate = true
        }
        textDelegate = newTextDelegate
    }

    /**
     * Bound once at construction and handed out by getValueChangeListener.
     */
    private val valueChangeListener: (BetSlipConfig) -> Unit = { cd ->
        handleValueChange(this, cd)
    }

    /**
     * Until the first updateTextState call, every edit goes to ignoreValueChange and is dropped.
     */
    private var onValueChange: (BetSlipConfig) -> Unit = { ignoreValueChange(it) }
    private val dragListener: (ImeAction) -> Unit = {
        dispatchDragStart(this, it)
    }
    private val dragFilter: (ImeAction) -> Boolean = {
        dispatchDragFilter(this, it)
    }

    fun getValueChangeListener() = valueChangeListener

    fun getDragListener() = dragListener

    fun getDragFilter() = dragFilter

    private fun handleValueChange(
        state: TextFieldState,
        cd: BetSlipConfig
    ) {
        // Compares against the untransformed text rather than the visual text. A null
        // untransformedText makes any non-null cd.text count as changed.
        val textChanged =
            cd.text != state.untransformedText?.text
        if (textChanged) {
            state.handleState = SelectionMode3.None
            // Closing a visible context menu leaves dragging as it is, and dragging is cleared
            // only when no menu is showing.
            if (state.contextMenuVisible) {
                state.contextMenuVisible = false
            } else {
                state.dragging = false
            }
        }

        // The selection is cleared on every change, even when the text is equal.
        state.selectionStart = Selection.Zero
        state.selectionEnd = Selection.Zero
        state.onValueChange(cd)

        // Invalidated after onValueChange so that recomposition sees the new value.
        state.recomposeScope.invalidate()
    }

    private fun dispatchDragStart(
        state: TextFieldState,
        imeAction: ImeAction
    ) {
        state.keyboardActionHandler.performImeAction(
            imeAction.value
        )
    }

    private fun dispatchDragFilter(
        state: TextFieldState,
        imeAction: ImeAction
    ): Boolean {
        // Returns the handler's result, whereas dispatchDragStart discards it.
        return state.keyboardActionHandler.performImeAction(imeAction.value)
    }
}

/**
 * The default onValueChange, which drops the edit.
 */
private fun ignoreValueChange(cd: BetSlipConfig): Unit = Unit
