/*
 * Starts a view's action mode with the callback wrapped in zo1, and finishes one, both through
 * Rf5.
 */
package unnamed

import android.view.ActionMode
import android.view.View

internal object ActionModeCompat {
    fun startActionMode(
        view: View,
        textActionModeCallback: i75
    ): ActionMode? {
        return Rf5.b(view, zo1(textActionModeCallback), 1)
    }

    fun finishActionMode(actionMode: ActionMode) {
        Rf5.a(actionMode)
    }
}
