package unnamed

import androidx.compose.ui.Modifier

/**
 * Modifier node that passes drag and drop events on to its own [DragAndDropTarget] or to the
 * drag and drop node below it that currently contains the event.
 */
internal class DragAndDropNode(
    private var onStartTransfer: ((Any, TransferStartInfo) -> Unit)? = null,
    private val onDropTargetValidate: ((event: DragAndDropEvent) -> DragAndDropTarget?)? = null
) : Modifier.Node(),
    TraversableNode,
    DelegatableNode,
    DragAndDropModifierNode,
    DragAndDropTarget,
    LayoutAwareModifierNode {

    private companion object {
        // Traversal key shared by all drag and drop nodes
        private object DefaultKey
    }

    /**
     * Read through the owner on each access, so the node must be attached.
     */
    private val dragAndDropManager: DragAndDropManager
        get() = requireOwner().dragAndDropManager

    var size: IntSize = IntSize.Zero
        private set

    // This is not a child that was registered as part of a Traversal, this is a child DragAndDropNode that currently
    // contains a drag event
    private var childNode: DragAndDropNode? = null

    // Target returned by onDropTargetValidate for the current drag and drop session
    private var target: DragAndDropTarget? = null

    /**
     * Every instance shares DefaultKey, so traverseDescendants visits only DragAndDropNodes, and
     * the cast in onDragEvent depends on that.
     */
    override val traverseKey: Any = DefaultKey

    /**
     * A target accepted for this node takes the event; otherwise the child currently under the
     * pointer, if any, gets it.
     */
    override fun onEntered(event: DragAndDropEvent) {
        when (val t = target) {
            null -> {
                childNode?.onEntered(event)
            }

            else -> t.onEntered(event)
        }
    }

    override fun onMoved(event: DragAndDropEvent) {
        when (val t = target) {
            null -> {
                childNode?.onMoved(event)
            }

            else -> t.onMoved(event)
        }
    }

    /**
     * Both the own target and the current child hear the exit, and then the child is forgotten.
     */
    override fun onExited(event: DragAndDropEvent) {
        target?.let { t ->
            t.onExited(event)
        }
        childNode?.onExited(event)

        childNode = null
    }

    /**
     * A child under the pointer takes the drop. The result is false when neither the child nor the
     * own target accepts it.
     */
    override fun onDrop(event: DragAndDropEvent): Boolean {
        if (childNode == null) {
            return target?.onDrop(event) ?: false
        }

        return childNode?.onDrop(event) ?: false
    }

    /**
     * Clears target and childNode in every attached node, so the next startDragAndDrop finds no
     * leftover target. Detached subtrees are skipped whole.
     */
    override fun onEnded(event: DragAndDropEvent) {
        traverseDragAndDropNodes(this) { dnm ->
            if (!dnm.node.isAttached) {
                return@traverseDragAndDropNodes TraverseDescendantsAction.SkipSubtreeAndContinueTraversal
            }

            dnm.target?.onEnded(event)
            dnm.target = null
            dnm.childNode = null

            TraverseDescendantsAction.ContinueTraversal
        }
    }

    override fun onDragEvent(event: DragAndDropEvent) {
        val prevTarget = childNode
        val newTarget =
            if (prevTarget != null && prevTarget.contains(event.positionInRoot)) {
                prevTarget
            } else if (!node.isAttached) {
                null
            } else {
                // no previous target or we are no-longer contained in the previous target
                var match: TraversableNode? = null
                traverseDescendants(this) { child ->
                    val candidate = child as DragAndDropNode
                    // The first accepted descendant containing the pointer wins, and the search
                    // stops there.
                    if (dragAndDropManager.accepts(candidate) && candidate.contains(event.positionInRoot)) {
                        match = child
                        return@traverseDescendants TraverseDescendantsAction.CancelTraversal
                    }

                    TraverseDescendantsAction.ContinueTraversal
                }
                match as DragAndDropNode?
            }

        // Event is entered into a new child
        if (newTarget != null && prevTarget == null) {
            // The pointer entered a child: the child gets the event and this node's own target is
            // told it was exited.
            dispatchEvent(newTarget, event)
            target?.onExited(event)
            // The event left the previous child
        } else if (newTarget == null && prevTarget != null) {
            // The pointer left every child: the own target gets the event before the old child
            // exits.
            target?.let { t ->
                dispatchEvent(t, event)
            }

            prevTarget.onExited(event)
            // The event moved from one child into another
        } else if (newTarget != prevTarget) {
            // Moving between children: the new child gets the event before the old one exits.
            if (newTarget != null) {
                dispatchEvent(newTarget, event)
            }
            if (prevTarget != null) {
                prevTarget.onExited(event)
            }
            // The previous node is the same as the current one
        } else if (newTarget != null) {
            newTarget.onDragEvent(event)
        } else {
            target?.onDragEvent(event)
        }

        // Stored last, so later events are routed to the child found above.
        childNode = newTarget
    }

    override fun onReset() {
        target = null
        childNode = null
    }

    override fun onRemeasured(size: IntSize) {
        this.size = size
    }

    // This is a child hit during start drag and drop
    fun startDragAndDrop(startEvent: DragAndDropEvent): Boolean {
        var found = false
        traverseDragAndDropNodes(this) { child ->
            if (!child.isAttached) {
                return@traverseDragAndDropNodes TraverseDescendantsAction.SkipSubtreeAndContinueTraversal
            }

            // Each session must start with no target. onEnded and onReset clear it.
            if (child.target != null) {
                throwIllegalStateException(
                    "DragAndDropTarget self reference must be null at the start of a drag and drop session"
                )
            }
            // A node without onDropTargetValidate never gets a target.
            child.target = child.onDropTargetValidate?.invoke(startEvent)

            val found2 = child.target != null
            if (found2) {
                dragAndDropManager.process(child)
            }

            // The traversal goes on after a match, so every accepting node is registered. The
            // result is true if any node accepted.
            found = found || found2

            TraverseDescendantsAction.ContinueTraversal
        }

        return found
    }
}
