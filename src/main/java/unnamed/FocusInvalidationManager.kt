package unnamed

import androidx.collection.mutableScatterSetOf
import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.focus.FocusTargetNode
import androidx.compose.ui.node.Nodes
import androidx.compose.ui.node.Owner
import androidx.compose.ui.node.visitAncestors

/**
 * Collects invalidated focus nodes and refreshes their focus state at the end of the frame.
 */
internal class FocusInvalidationManager(
    private val focusOwner: FocusOwner,
    private val owner: Owner
) {

    /**
     * Makes sure the focus states are in sync with the nodes.
     */
    fun scheduleInvalidation() {
        // Only one end-of-frame callback is registered per frame: the flag stays true until
        // invalidateNodes resets it, so repeated changes within a frame are just queued.
        if (!isInvalidated) {
            owner.registerOnEndOfFrame(::invalidateNodes)
            isInvalidated = true
        }
    }

    /**
     * A [FocusStateListener] has changed.
     */
    fun onInvalidatableNodeChanged(node: FocusStateListener) {
        // add returns false for a listener already queued, so a second change in the same frame
        // does not reschedule.
        if (invalidatableNodes.add(node)) scheduleInvalidation()
    }

    /**
     * A [FocusTargetNode] has changed.
     */
    fun onFocusTargetChanged(node: FocusTargetNode) {
        if (focusTargetNodes.add(node)) scheduleInvalidation()
    }

    /** Whether we are waiting for all the nodes to be invalidated. */
    var isInvalidated = false
        private set

    /** Contains all the focus target nodes which are invalidated since the last frame. */
    private val focusTargetNodes = mutableScatterSetOf<FocusTargetNode>()

    /** Contains all the non focus target nodes which are invalidated since the last frame. */
    private val invalidatableNodes = mutableScatterSetOf<FocusStateListener>()

    /**
     * Re-dispatches the focus state to all invalidated nodes.
     */
    private fun invalidateNodes() {
        // Get the focused FocusTargetNode.
        val focusedTarget = focusOwner.activeFocusTargetNode
        // If the focused target is detached, neither branch notifies anyone; the queued nodes are
        // still dropped below.
        if (focusedTarget == null) {
            // Nothing is focused, so every invalidated node is inactive.
            invalidatableNodes.forEach { it.onFocusStateChanged(FocusStateImpl.Inactive) }
        } else if (focusedTarget.isAttached) {
            // Invalidate the FocusTarget if it is in this set.
            if (focusTargetNodes.contains(focusedTarget)) focusedTarget.invalidateFocus()

            // Send a focus state callback to the invalidated nodes in the focused hierarchy.
            val focusState = focusedTarget.focusState
            // The walk starts at the focused target itself (includeSelf), so the count is 1 there
            // and stays 1 until the next focus target up the tree.
            var focusTargetCount = 0
            focusedTarget.visitAncestors(
                Nodes.FocusTarget or Nodes.FocusEvent,
                includeSelf = true
            ) {
                if (it.kindSet and Nodes.FocusTarget.mask != 0) {
                    focusTargetCount++
                }

                if (it is FocusStateListener && invalidatableNodes.contains(it)) {
                    // Nodes above the nearest focus target only see an active parent.
                    if (focusTargetCount <= 1) {
                        it.onFocusStateChanged(focusState)
                    } else {
                        it.onFocusStateChanged(FocusStateImpl.ActiveParent)
                    }
                    // Handled listeners are removed so the Inactive pass below skips them.
                    invalidatableNodes.remove(it)
                }
            }

            // Invalidate all nodes which were NOT handled above
            // (Not part of the active hierarchy).
            invalidatableNodes.forEach { it.onFocusStateChanged(FocusStateImpl.Inactive) }
        }

        // Runs after all states are dispatched so it sees the final focus state.
        ensureFocusReleased()

        // Clearing the queues and resetting the flag lets the next change schedule a fresh
        // end-of-frame pass.
        focusTargetNodes.clear()
        invalidatableNodes.clear()

        isInvalidated = false
    }

    private fun ensureFocusReleased() {
        // Clear focus when no focus target node is active or the focus state is inactive.
        val activeTarget = focusOwner.activeFocusTargetNode
        // Focus is kept only when a target is active and its state is not Inactive; every other
        // case clears focus.
        if (activeTarget != null && focusOwner.activeFocusState != FocusStateImpl.Inactive) {
            return
        }

        focusOwner.clearFocus()
    }
}
