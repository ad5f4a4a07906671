package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates

/**
 * Tracks the [HitNode]s hit by each pointer and dispatches pointer events to them relative to
 * [rootCoordinates].
 *
 * Node removals, refreshes and cleanups requested while [dispatchPointerEvent] is running are
 * deferred and carried out once the dispatch has finished.
 */
internal class PointerInputEventProcessor(private val rootCoordinates: LayoutCoordinates) {
    /**
     * `true` while [dispatchPointerEvent] is running.
     */
    private var isDispatching = false

    private var hasPendingRefresh = false

    private var hasPendingCleanup = false

    private val pendingRemovals = MutableVector<Modifier.Node>()
    private var hasPendingNodeRemoval = false

    private val hitPathTracker = HitPathTracker()

    private val pointerIdToHitNodes = LongHashMap<MutableVector<HitNode>>(10)

    private fun addHitNodes(pointerId: Long, hitNodes: MutableVector<HitNode>) {
        hitPathTracker.pruneHitNodes(pointerId, hitNodes)
    }

    /**
     * Despite its name, this removes the node from hitPathTracker. During a dispatch the removal
     * is queued instead, because the hit paths are being walked.
     */
    private fun addNodeOrDefer(pointerInputNode: Modifier.Node) {
        if (isDispatching) {
            hasPendingNodeRemoval = true
            pendingRemovals.add(pointerInputNode)
            return
        }
        hitPathTracker.removeNode(pointerInputNode)
    }

    /**
     * Updates the HitNodes associated with [pointerId] by converting [pointerInputNodes]
     * into HitNodes (creating new HitNodes as needed).
     *
     * @param pointerId The id of the pointer that hit the nodes.
     * @param pointerInputNodes The nodes that were hit by the pointer.
     * @param prunePointerIdsAndChangesNotInNodesList Trim pointers that aren't in the list.
     */
    fun updateHitNodes(
        pointerId: Long,
        pointerInputNodes: List<Modifier.Node>,
        prunePointerIdsAndChangesNotInNodesList: Boolean,
    ) {
        var parent: HitNodeParent = hitPathTracker

        // The map is cleared on every call, so pruning sees only this pointer's nodes.
        pointerIdToHitNodes.clear()

        val size = pointerInputNodes.size
        var reusing = true
        for (i in 0 until size) {
            val node = pointerInputNodes[i]
            // Detached nodes are skipped and get no HitNode.
            if (!node.isAttached) {
                continue
            }

            val doOnDetach: () -> Unit = { addNodeOrDefer(node) }
            // doOnDetach is handed to node.b3; when it runs, it removes this node from the
            // tracker, or queues the removal during a dispatch.
            node.b3(doOnDetach)

            // Existing child hit nodes are reused until the first node without one
            if (reusing) {
                val children = parent.children
                // Reuse stops at the first miss, so every later node becomes a new child, even if
                // a matching HitNode exists deeper down.
                val hitNode = children.firstOrNull { it.pointerInputNode == node }
                if (hitNode != null) {
                    hitNode.reset()
                    hitNode.pointerIds.add(pointerId)
                    pointerIdToHitNodes.getOrPut(pointerId) { MutableVector() }
                        .add(hitNode)
                    parent = hitNode
                    continue
                } else {
                    reusing = false
                }
            }

            val hitNode = HitNode(node).apply { pointerIds.add(pointerId) }
            pointerIdToHitNodes.getOrPut(pointerId) { MutableVector() }.add(hitNode)
            parent.children.add(hitNode)
            parent = hitNode
        }

        if (prunePointerIdsAndChangesNotInNodesList) {
            pointerIdToHitNodes.forEach(::addHitNodes)
        }
    }

    /**
     * Cleans up the hit path tracker, or defers the cleanup until the running
     * [dispatchPointerEvent] has finished.
     */
    fun processPendingCleanup() {
        if (isDispatching) {
            hasPendingCleanup = true
        } else {
            hitPathTracker.cleanUp()
        }
    }

    /**
     * Dispatches [internalPointerEvent] along the tracked hit paths.
     *
     * Removals, refreshes and cleanups requested during the dispatch are carried out afterwards.
     *
     * @param internalPointerEvent The event to dispatch.
     * @return `true` if the [internalPointerEvent] was dispatched to a hit node.
     */
    fun dispatchPointerEvent(internalPointerEvent: PointerChangeTracker, isInBounds: Boolean): Boolean {
        if (
            !hitPathTracker.prepareDispatch(
                changes = internalPointerEvent.changes,
                parentCoordinates = rootCoordinates,
                internalPointerEvent = internalPointerEvent,
                isInBounds = isInBounds,
            )
        )
            return false
        // This is set only after prepareDispatch succeeds; when it fails, no pending work is
        // processed.
        isDispatching = true
        var dispatchHit = hitPathTracker.dispatchMainPass(
            changes = internalPointerEvent.changes,
            parentCoordinates = rootCoordinates,
            internalPointerEvent = internalPointerEvent,
            isInBounds = isInBounds
        )
        // dispatchFinalPass comes before the ||, so it always runs, even when the main pass
        // already hit a node.
        dispatchHit = hitPathTracker.dispatchFinalPass(internalPointerEvent) || dispatchHit
        isDispatching = false

        // isDispatching is false at this point, so each queued node is removed at once rather than
        // queued again.
        if (hasPendingNodeRemoval) {
            hasPendingNodeRemoval = false
            for (i in 0 until pendingRemovals.size) {
                addNodeOrDefer(pendingRemovals[i])
            }
            pendingRemovals.clear()
        }

        // The refresh runs before the pending cleanup, and processPendingRefresh also runs a
        // cleanup of its own.
        if (hasPendingRefresh) {
            hasPendingRefresh = false
            processPendingRefresh()
        }
        if (hasPendingCleanup) {
            hasPendingCleanup = false
            processPendingCleanup()
        }

        return dispatchHit
    }

    fun processPendingRefresh() {
        if (isDispatching) {
            hasPendingRefresh = true
        } else {
            hitPathTracker.refresh()
            // Each refresh is always followed by a cleanup, which is deferred when a dispatch is
            // running.
            processPendingCleanup()
        }
    }
}
