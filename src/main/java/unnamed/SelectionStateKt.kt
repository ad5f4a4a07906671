package unnamed

import androidx.compose.runtime.compositionLocalOf

/**
 * Null when no provider sets a manager. containsSelectable then returns false.
 */
val LocalSelectionRegistrar =
    compositionLocalOf<SelectionManager?> {
        null
    }

/**
 * Checks whether a selectable with the given [selectableId] is registered in this
 * manager's selections.
 */
fun SelectionManager?.containsSelectable(selectableId: Long) =
    this != null && selections?.containsKey(selectableId) == true
