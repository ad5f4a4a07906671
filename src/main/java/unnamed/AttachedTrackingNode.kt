/*
 * A Modifier.Node whose isAttached flag follows its attach and detach callbacks; only the node
 * itself can set it.
 */
package unnamed

import androidx.compose.ui.Modifier

class AttachedTrackingNode : Modifier.Node() {
    var isAttached = false
        private set

    init {
        Y2(0)
    }

    override fun onAttach() {
        isAttached = true
    }

    override fun onDetach() {
        isAttached = false
    }

    override fun toString(): String = "<tail>"
}
