package unnamed

import androidx.compose.ui.focus.FocusTargetNode

/**
 * Passes this focus target to the focus owner of the node's owner.
 */
fun FocusTargetNode.clearFocus() {
	// requireOwner() throws if this node is not attached, so call only while attached.
	requireOwner().focusOwner.k(this)
}
