/*
 * Looks up a back-press owner stored as a view tag, starting at the receiver and walking up its
 * parents until one is found.
 */
package unnamed

import android.view.View

internal fun View.findBackPressedDispatcherOwner(): OnBackPressedOwner? {
    var node: View? = this

    while (node != null) {
        val owner = node.getTag(R.id.on_back_pressed_dispatcher_owner) as? OnBackPressedOwner

        if (owner != null) {
            return owner
        }

        // The loop ends with null when a parent is not a View, as at the root of the hierarchy.
        node = node.parentAsView() as? View
    }

    return null
}

internal fun View.setBackPressedDispatcherOwner(onBackPressedDispatcherOwner: OnBackPressedOwner) = setTag(R.id.on_back_pressed_dispatcher_owner, onBackPressedDispatcherOwner)
