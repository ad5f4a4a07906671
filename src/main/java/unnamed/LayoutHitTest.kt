package unnamed

import androidx.compose.ui.geometry.Offset

/**
 * Creates a node that hands an event to [target] only when [filter] accepts it.
 */
internal fun createFilterNode(
    filter: (DragAndDropEvent) -> Boolean,
    target: DragAndDropTarget
): DragAndDropModifierNode {
    return DragAndDropNode(
        filterEventCallback = { event ->
            return@DragAndDropNode if (filter(event)) {
                target
            } else {
                null
            }
        }
    )
}

/**
 * Returns `true` if the [positionInRoot] is within this layout's bounds.
 */
internal fun DragAndDropNode.containsPosition(positionInRoot: Offset): Boolean {
    return isPositionInBounds(positionInRoot)
}

/**
 * Calls [DragAndDropTarget.onMoved] and then [DragAndDropTarget.onDragEvent] with [event].
 */
internal fun DragAndDropTarget.dispatchEvent(event: DragAndDropEvent) {
    dispatchEventToNode(event)
}

/**
 * Applies [block] to this node and goes on to its descendants while [block] asks to continue.
 */
internal fun <T : TraverseKeyed> T.traverseNodes(
    block: (T) -> TraversalAction
) {
    traverseDescendants(block)
}

/**
 * Returns true if the [positionInRoot] is in bounds of the node.
 */
private fun DragAndDropNode.isPositionInBounds(
    positionInRoot: Offset
): Boolean {
    // A detached node or detached coordinates count as outside, since no valid bounds exist then.
    if (node.isAttached.not()) {
        return false
    }

    val layoutCoordinates = requireLayoutNode().coordinates

    if (layoutCoordinates.isAttached.not()) {
        return false
    }

    val rootOffset = layoutCoordinates.getOffsetInRoot()
    val localLeft = rootOffset.x
    val localTop = rootOffset.y
    val (width, height) = size
    val localRight = localLeft + width
    val localBottom = localTop + height
    val (px, py) = positionInRoot

    // All edges are inclusive: with left 10 and width 100, x = 110 still hits.
    return localLeft <= px && px <= localRight && localTop <= py && py <= localBottom
}

/**
 * Calls [DragAndDropTarget.onMoved] and then [DragAndDropTarget.onDragEvent] with [event].
 */
private fun DragAndDropTarget.dispatchEventToNode(event: DragAndDropEvent) {
    // onMoved always runs before onDragEvent for the same event.
    onMoved(event)
    onDragEvent(event)
}

/**
 * Applies the [block] to this node and, if it continues traversal, to the descendants.
 */
private fun <T : TraverseKeyed> T.traverseDescendants(
    block: (T) -> TraversalAction
) {
    val result = block(this)

    // Any action other than ContinueTraversal stops here, so this node's descendants are skipped.
    if (result != TraversalAction.ContinueTraversal) {
        return
    }
    traverseDescendantsLambda(block)
}
