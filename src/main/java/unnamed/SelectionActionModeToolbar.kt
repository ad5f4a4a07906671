/*
 * Shows text selection actions as a floating Android ActionMode over the given view. Both show
 * paths store the rect and callbacks on one shared ToolbarActions object, then start a floating
 * mode if none is running or invalidate the running one. hide sets status to Hidden and finishes
 * the mode.
 */
package unnamed

import android.view.ActionMode
import android.view.View
import androidx.compose.ui.geometry.Rect

class SelectionActionModeToolbar(
    private val view: View
) : SelectionToolbar {
    private var actionMode: ActionMode? = null
    /**
     * When the callback reports a hide request the stored mode is dropped, so the next show starts
     * a new one.
     */
    private val actionModeCallback =
        ToolbarActions(onHideRequest = {
            actionMode = null
        })

    override var status: ToolbarStatus = ToolbarStatus.Hidden
        private set

    override fun hide() {
        status = ToolbarStatus.Hidden
        actionMode?.finish()
        // Cleared after finishing so a later show starts a fresh mode instead of invalidating a
        // finished one.
        actionMode = null
    }

    override fun show(
        rect: Rect,
        onCopyRequested: (() -> Unit)?,
        onPasteRequested: (() -> Unit)?,
        onCutRequested: (() -> Unit)?,
        onSelectAllRequested: (() -> Unit)?
    ) {
        showWithAutofill(rect, onCopyRequested, onPasteRequested, onCutRequested, onSelectAllRequested, null)
    }

    override fun showWithAutofill(
        rect: Rect,
        onCopyRequested: (() -> Unit)?,
        onPasteRequested: (() -> Unit)?,
        onCutRequested: (() -> Unit)?,
        onSelectAllRequested: (() -> Unit)?,
        onAutofillRequested: (() -> Unit)?
    ) {
        actionModeCallback.rect = rect
        actionModeCallback.onCopyRequested = onCopyRequested
        actionModeCallback.onCutRequested = onCutRequested
        actionModeCallback.onPasteRequested = onPasteRequested
        actionModeCallback.onSelectAllRequested = onSelectAllRequested
        actionModeCallback.onAutofillRequested = onAutofillRequested

        if (actionMode == null) {
            status = ToolbarStatus.Shown
            actionMode =
                ActionModeStarter.start(
                    view,
                    SelectionCallbackWrapper(
                        actionModeCallback
                    ),
                    ActionMode.TYPE_FLOATING
                )
        } else {
            actionMode?.invalidate()
        }
    }
}
