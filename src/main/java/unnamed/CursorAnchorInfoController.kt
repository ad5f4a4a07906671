package unnamed

import android.os.Build
import android.view.inputmethod.CursorAnchorInfo
import android.view.inputmethod.InputConnection
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.graphics.setFrom
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.launch

/**
 * Helper class to control [InputConnection.requestCursorUpdates].
 */
class CursorAnchorInfoController(
    /** The [TextFieldState] that has the cursor. */
    private val textFieldState: TextFieldState,
    private val textLayoutState: TextFieldMeasurer,
    /**
     * The input method session to pass the calculated [CursorAnchorInfo] to.
     */
    private val composeImm: TextInputSession2,
    private val monitorScope: CoroutineScope,
) {

    /**
     * True if we've requested regular cursor updates from the app via
     * [InputConnection].
     */
    private var monitoring: Boolean = false

    /**
     * True while an immediate cursor update could not be sent yet (no attached layout); the
     * monitor then sends the first info that can be built.
     */
    private var updatePending: Boolean = false

    /**
     * The job for the coroutine that monitors cursor movements when [monitoring] is true.
     */
    private var monitorJob: Job? = null

    /**
     * Which parts of the [CursorAnchorInfo] the IME asked for.
     */
    private var includeInsertionMarker = false

    private var includeCharacterBounds = false

    private var includeEditorBounds = false

    private var includeLineBounds = false

    /**
     * Builder used by [buildCursorAnchorInfo] to create the [CursorAnchorInfo]. This is kept as a
     * field so we can reuse it between calls to [buildCursorAnchorInfo] to avoid re-allocating it
     * for every call.
     */
    private val builder = CursorAnchorInfo.Builder()

    /**
     * A temporary matrix, re-used by [buildCursorAnchorInfo].
     */
    private val matrix = Matrix()

    /**
     * A temporary Android matrix, re-used by [buildCursorAnchorInfo].
     */
    private val androidMatrix = android.graphics.Matrix()

    /**
     * Returns null when the cursor or either handle coordinates are detached, or no layout result
     * exists; callers then send nothing.
     */
    private fun buildCursorAnchorInfo(): CursorAnchorInfo? {
        val coords = textLayoutState.getCursorRect()?.takeIf { it.isAttached }
            ?: return null

        val startHandlePosition = textLayoutState.getStartHandle()?.takeIf { it.isAttached }
            ?: return null

        val endHandlePosition = textLayoutState.getEndHandle()?.takeIf { it.isAttached }
            ?: return null

        val textLayoutResult = textLayoutState.getTextLayoutResult()
            ?: return null

        val text = textFieldState.getVisualText()

        // The matrix is reused across calls, so it is cleared before transformToScreen writes the
        // screen transform into it.
        matrix.reset()
        coords.transformToScreen(matrix)

        // CursorAnchorInfo.Builder takes an android.graphics.Matrix, so the Compose matrix is
        // copied into the reused Android one.
        androidMatrix.setFrom(matrix)

        // Both handle rectangles are shifted by their origin's position relative to coords, so
        // they share the cursor's local space with the matrix above.
        val innerTextField = startHandlePosition.toRect().translate(coords.localPositionOf(startHandlePosition, Offset.Zero))
        val outerTextField = endHandlePosition.toRect().translate(coords.localPositionOf(endHandlePosition, Offset.Zero))

        return buildCursorAnchorInfo(
            /*builder = */ builder,
            /*text = */ text,
            /*selection = */ text.selection,
            /*composition = */ text.composition,
            /*textLayoutResult = */ textLayoutResult,
            /*matrix = */ androidMatrix,
            /*innerTextField = */ innerTextField,
            /*outerTextField = */ outerTextField,
            /*includeInsertionMarker = */ includeInsertionMarker,
            /*includeCharacterBounds = */ includeCharacterBounds,
            /*includeEditorBounds = */ includeEditorBounds,
            /*includeLineBounds = */ includeLineBounds,
        )
    }

    /**
     * Records which cursor anchor info the IME requested and whether it should be sent now
     * and/or on every change.
     */
    private fun updateRequest(
        immediate: Boolean,
        monitor: Boolean,
        includeInsertionMarker: Boolean,
        includeCharacterBounds: Boolean,
        includeEditorBounds: Boolean,
        includeLineBounds: Boolean,
    ) {

        this.includeInsertionMarker = includeInsertionMarker
        this.includeCharacterBounds = includeCharacterBounds
        this.includeEditorBounds = includeEditorBounds
        this.includeLineBounds = includeLineBounds

        // An immediate request sends the current info once, even without monitoring; while
        // buildCursorAnchorInfo returns null, it stays pending and the monitor sends the first
        // info that can be built.
        if (immediate) {
            val info = buildCursorAnchorInfo()
            updatePending = info == null
            info?.let(composeImm::updateCursorAnchor)
        }

        // The filter flags are stored before monitoring starts, so the monitor's first build
        // already uses the new filters.
        monitoring = monitor
        startOrStopMonitoring()
    }

    /**
     * If [monitoring] is set or an immediate update is pending, starts an observer to build
     * [CursorAnchorInfo] whenever it changes, and pass that on to [composeImm]; without
     * monitoring, it stops after the pending update is sent.
     */
    private fun startOrStopMonitoring() {
        if (monitoring || updatePending) {
            // Avoids a second collector when one is still running; a repeated monitor request only
            // updates the filters.
            if (monitorJob?.isActive != true) {
                // UNDISPATCHED runs the coroutine up to its first suspension before launch
                // returns, so collection begins now.
                monitorJob = monitorScope.launch(start = CoroutineStart.UNDISPATCHED) {
                    // The first emission is the state at start and is dropped, leaving the
                    // immediate flag to decide whether that is sent. Null builds from detached
                    // layouts are skipped.
                    snapshotFlow { buildCursorAnchorInfo() }
                        .drop(1)
                        .filterNotNull()
                        .takeWhile { monitoring || updatePending }
                        .onEach { updatePending = false }
                        .collect(CursorAnchorInfoForwarder(composeImm))
                }
            }
        } else {
            // The job is cleared so a later monitor request launches a fresh collector.
            monitorJob?.cancel()
            monitorJob = null
        }
    }

    fun setCursorUpdateMode(
        cursorUpdateMode: Int, // UpdateMode flags from the IME.
    ) {
        // Infix and binds tighter than !=, so each test reads (mode and FLAG) != 0.
        val immediate = cursorUpdateMode and InputConnection.CURSOR_UPDATE_IMMEDIATE != 0
        val monitor = cursorUpdateMode and InputConnection.CURSOR_UPDATE_MONITOR != 0
        var includeInsertionMarker: Boolean
        var includeCharacterBounds: Boolean
        var includeEditorBounds: Boolean
        var includeLineBounds = false // Only set for API 34 and up.
        // The filter flags exist from TIRAMISU on; visible line bounds only from UPSIDE_DOWN_CAKE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            includeInsertionMarker =
                cursorUpdateMode and InputConnection.CURSOR_UPDATE_FILTER_INSERTION_MARKER != 0
            includeCharacterBounds =
                cursorUpdateMode and InputConnection.CURSOR_UPDATE_FILTER_CHARACTER_BOUNDS != 0
            includeEditorBounds =
                cursorUpdateMode and InputConnection.CURSOR_UPDATE_FILTER_EDITOR_BOUNDS != 0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                includeLineBounds = cursorUpdateMode and InputConnection.CURSOR_UPDATE_FILTER_VISIBLE_LINE_BOUNDS != 0
            }
            // No filter requested: include everything this API level supports.
            if (!(includeInsertionMarker || includeCharacterBounds || includeEditorBounds || includeLineBounds)) {
                // With only CURSOR_UPDATE_IMMEDIATE on UPSIDE_DOWN_CAKE, no filter bit is set, so
                // all four parts are included and monitor stays false.
                includeInsertionMarker = true
                includeCharacterBounds = true
                includeEditorBounds = true
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    includeLineBounds = true
                }
            }
        } else {
            // Below TIRAMISU the IME cannot filter, so every part except line bounds is always
            // included.
            includeInsertionMarker = true
            includeCharacterBounds = true
            includeEditorBounds = true
        }
        updateRequest(
            immediate,
            monitor,
            includeInsertionMarker = includeInsertionMarker,
            includeCharacterBounds = includeCharacterBounds,
            includeEditorBounds = includeEditorBounds,
            includeLineBounds = includeLineBounds
        )
    }
}
