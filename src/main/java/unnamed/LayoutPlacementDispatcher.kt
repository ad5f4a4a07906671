/*
 * Keeps a packed buffer of node bounds and fires the registered rect and window callbacks in one
 * batch on a scheduled frame. placeNode, placeNodeTree and placeChildren work out each node's
 * absolute position, or transform its size up the wrapper chain when the position cannot be
 * resolved, then write the bounds into placementTracker and set needsPlacement.
 * updateWindowPosition and placeNodeAtRoot set their own flags. scheduleFrame posts dispatchAction
 * through FrameClock, and dispatchPending then consumes every flag, fires callbacks for updated
 * entries, clears the marks, compacts after removals and reschedules while the registry reports a
 * future deadline. Of the mutators, only invalidateNode calls scheduleFrame itself; the others
 * only set flags.
 */
package unnamed

import android.os.Trace
import kotlin.math.max

/**
 * Tracks the bounds of [LayoutNode]s and dispatches the registered position callbacks on a
 * scheduled frame.
 */
class LayoutPlacementDispatcher(private val layoutNodes: SemanticsTreeHolder<LayoutNode>) {

    /**
     * True when node bounds were updated and the callbacks should be dispatched on the next
     * frame.
     */
    private var needsPlacement = false

    /**
     * Set by updateWindowPosition when the registry reports a change. It is OR-ed in, so a change
     * that has not been dispatched yet is kept, and only dispatchPending clears it.
     */
    private var windowPositionChanged = false

    /**
     * True when nodes were removed and the buffer should be compacted on the next frame.
     */
    private var hasPendingRemoval = false

    /** Handle of the pending frame callback that dispatches the pending work. */
    private var frameCallback: Any? = null

    /**
     * Packed bounds of all tracked [LayoutNode]s.
     */
    private val placementTracker = PackedNodeBuffer()

    /**
     * Registered callbacks that are notified about bounds and window changes.
     */
    private val layerTree = CallbackRegistry()

    /**
     * Run in list order at the start of the needsPlacement branch of dispatchPending, before any
     * rect callback fires.
     */
    private val pendingActions = MutableItemList<() -> Unit>()

    /**
     * The time at which the [dispatchPending] callback is scheduled.
     */
    private var scheduledTime = -1L

    /**
     * Action scheduled to be performed when it is time to dispatch all pending layout callbacks.
     */
    private val dispatchAction: () -> Unit = {
        frameCallback = null
        Trace.beginSection("OnPositionedDispatch")
        try {
            // frameCallback is nulled before dispatching, so the scheduleFrame(true) call at the
            // end of dispatchPending finds no pending callback and cannot skip. The finally keeps
            // the Trace begin and end paired if a callback throws.
            dispatchPending()
        } finally {
            Trace.endSection()
        }
    }

    /**
     * Reused rectangle for transforming bounds.
     */
    private val scratchRect = Rect2(0f, 0f, 0f, 0f)

    /**
     * Applies the graphics layer matrix of [wrapper] to the given offset.
     */
    private fun transformPosition(wrapper: LayoutNodeWrapper, offset: Long): Long {
        // With no layer or no matrix, the elvis at the end returns the offset unchanged.
        val graphicsLayer = wrapper.getGraphicsLayer()
        return graphicsLayer?.underlyingMatrix?.let {
            val type = OffsetUtils.matrixType(it)
            when {
                // Matrix type 3 passes the offset through untouched. For any other type whose 2
                // bit is clear the offset is reported as Unspecified, which makes
                // calculateOffsetFromRoot abandon its walk.
                type == 3 -> offset
                type and 2 == 0 -> IntSize.Companion.getUnspecified()
                else -> {
                    // map the offset as float coordinates and round the result back
                    val x = IntSize.getX(offset).toFloat()
                    val y = IntSize.getY(offset).toFloat()
                    // x and y are packed as float bits into one Long, x in the high 32 bits and y
                    // in the low 32, then mapped through the matrix and rounded back to an integer
                    // offset; e.g. a pure scale of 2 maps (3,4) to (6,8).
                    OffsetKt.round(
                        MatrixMath.mapPoint(
                            it,
                            PointerEvent2.fromPacked(
                                (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
                            )
                        )
                    )
                }
            }
        } ?: offset
    }

    /**
     * Applies the transformation and position of [wrapper] and every wrapper above it to the
     * given rectangle.
     */
    private fun transformRect(wrapper: LayoutNodeWrapper?, rect: Rect2) {
        // Recursion ends at a null wrapper. Each level applies its own layer matrix before its own
        // translation, and the parent's transform is applied after both, so the rect ends up in
        // the outermost wrapper's space.
        wrapper?.let {
            it.getGraphicsLayer()?.underlyingMatrix?.let { matrix ->
                if (!MatrixUtils.isIdentity(matrix)) {
                    // transform rectangle by matrix
                    MatrixMath.mapRect(matrix, rect)
                }
            }

            val offset = it.getPosition()
            val x = IntSize.getX(offset).toFloat()
            val y = IntSize.getY(offset).toFloat()
            // e.g. the rect (0,0,100,50) under a wrapper at (10,20) with no matrix becomes
            // (10,20,110,70).
            rect.translate(
                PointerEvent2.fromPacked(
                (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
            ))
            transformRect(it.getParentWrapper(), rect)
        }
    }

    /**
     * Records the node at the given raw bounds.
     */
    private fun placeNodeAt(
        owner: LayoutNode,
        firstPlacement: Boolean,
        l: Int,
        t: Int,
        r: Int,
        b: Int
    ) {
        val nodeId = owner.getId()
        // A full insert happens on first placement or whenever updateOffset returns false. The
        // insert records the parent id, or -1 when there is no parent, and two flags read from the
        // node chain.
        if (firstPlacement || !placementTracker.updateOffset(nodeId, l, t, r, b)) {
            val parent = owner.getParentNode()
            val parentId = parent?.getId() ?: -1
            placementTracker.insert(
                nodeId, l, t, r, b,
                parentId,
                owner.getNodeChain().has(NodeMask.of(1024)),
                owner.getNodeChain().has(NodeMask.of(16))
            )
        }
        // markDirty only sets needsPlacement; no frame is scheduled here, so the callbacks wait
        // until something calls scheduleFrame.
        markDirty()
    }

    /**
     * Records the node with bounds computed by transforming its size up the wrapper chain.
     */
    private fun placeNodeWithBounds(owner: LayoutNode, firstPlacement: Boolean) {
        val parent = owner.getOuterWrapper()
        val placeable = owner.getPlaceable()
        val width = placeable.getWidth()
        val height = placeable.getHeight()

        // scratchRect is reused on every call, so its contents hold only until the next placement.
        val rect = scratchRect
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        transformRect(parent, rect)

        // Float edges are truncated with toInt; e.g. 10.7 becomes 10 and -0.5 becomes 0.
        val l = rect.getLeft().toInt()
        val t = rect.getTop().toInt()
        val r = rect.getRight().toInt()
        val b = rect.getBottom().toInt()

        val nodeId = owner.getId()
        // Same insert rule as placeNodeAt, but the in-place update goes through updateBounds.
        if (firstPlacement || !placementTracker.updateBounds(nodeId, l, t, r, b)) {
            val parent2 = owner.getParentNode()
            val parentId = parent2?.getId() ?: -1
            placementTracker.insert(
                nodeId, l, t, r, b,
                parentId,
                owner.getNodeChain().has(NodeMask.of(1024)),
                owner.getNodeChain().has(NodeMask.of(16))
            )
        }
        markDirty()
    }

    /**
     * Records the bounds of every descendant of the passed-in node.
     */
    private fun placeChildren(owner: LayoutNode) {
        val children = owner.getChildren()
        val content = children.content
        val size = children.getSize()
        // Walks the tree depth-first in pre-order, recording each child before its own children.
        // firstPlacement is false, so an existing entry is updated in place when the tracker
        // accepts it.
        for (i in 0 until size) {
            val child = content[i] as LayoutNode
            placeNodeWithBounds(owner = child, firstPlacement = false)
            placeChildren(child)
        }
    }

    /**
     * Accumulates the offset from the inner wrapper up to the outer wrapper of the node.
     */
    private fun calculateOffsetFromRoot(owner: LayoutNode): Long {
        // Walks from the inner wrapper up to the outer wrapper but stops before it, so the outer
        // wrapper's own position is not part of the sum; e.g. wrappers at (5,0) and then (0,3),
        // with no layers, give (5,3).
        val parentWrapper = owner.getOuterWrapper()
        var position = IntSize.Companion.getZero()
        var currentWrapper: LayoutNodeWrapper? = owner.getInnerWrapper()

        // A null parent wrapper before the outer one is reached also ends the loop, and the sum so
        // far is returned.
        while (currentWrapper != null && currentWrapper !== parentWrapper) {
            // Each step first transforms the accumulated position by the wrapper's layer and then
            // adds the wrapper's own position. An Unspecified result aborts the whole walk.
            val matrixPosition = transformPosition(currentWrapper, position)
            if (IntSize.areEqual(matrixPosition, IntSize.Companion.getUnspecified())) {
                return IntSize.Companion.getUnspecified()
            }

            position = IntSize.plus(matrixPosition, currentWrapper.getPosition())
            currentWrapper = currentWrapper.getParentWrapper()
        }
        return position
    }

    private fun resolvePosition(owner: LayoutNode) {
        // The absolute position is built on the parent's one, which is resolved first when it
        // is not known yet.
        var checkOffset: Long

        val parentWrapper = owner.getOuterWrapper()
        // The node's own part is its outer wrapper's transformed zero plus that wrapper's
        // position. With no parent node, this alone becomes the absolute position.
        val matrixPosition = transformPosition(parentWrapper, IntSize.Companion.getZero())
        if (OffsetUtils.isSet(matrixPosition)) {
            checkOffset = IntSize.plus(matrixPosition, parentWrapper.getPosition())
            val parentNode = owner.getParentNode()
            if (parentNode != null) {
                if (!OffsetUtils.isSet(parentNode.getAbsolutePosition())) {
                    // The recursion climbs the ancestors until one has a set absolute position or
                    // the root is reached.
                    resolvePosition(parentNode)
                }
                val checkParentOffset = parentNode.getAbsolutePosition()
                if (OffsetUtils.isSet(checkParentOffset)) {
                    // the cached inner offset is reused unless it was marked dirty
                    val parentOffset = if (!parentNode.isInnerOffsetDirty()) {
                        parentNode.getInnerOffset()
                    } else {
                        // The recomputed inner offset is cached on the parent and its dirty flag
                        // is cleared, so siblings resolved later reuse it.
                        val calculatedOffset = calculateOffsetFromRoot(parentNode)
                        parentNode.setInnerOffset(calculatedOffset)
                        parentNode.setInnerOffsetDirty(false)
                        calculatedOffset
                    }
                    checkOffset = if (OffsetUtils.isSet(parentOffset)) {
                        // e.g. a parent absolute position of (100,200), a parent inner offset of
                        // (4,4) and an own offset of (10,0) give (114,204).
                        IntSize.plus(IntSize.plus(checkParentOffset, parentOffset), checkOffset)
                    } else {
                        IntSize.Companion.getUnspecified()
                    }
                } else {
                    // Any unresolved piece makes the whole result Unspecified, which placeNode
                    // treats as the cue to fall back to placeNodeWithBounds.
                    checkOffset = IntSize.Companion.getUnspecified()
                }
            }
        } else {
            checkOffset = IntSize.Companion.getUnspecified()
        }

        // store our absolute position
        owner.setAbsolutePosition(checkOffset)
    }

    fun dispatchPending() {
        // The time is read once, so every callback in this pass gets the same timestamp.
        // scheduleNewFrame is captured before the flags below are cleared.
        val time = FrameClock.currentTime()
        val scheduleNewFrame = needsPlacement || windowPositionChanged

        if (needsPlacement) {
            needsPlacement = false
            val actions = pendingActions.content
            val actionCount = pendingActions.count
            for (index in 0 until actionCount) {
                (actions[index] as () -> Unit).invoke()
            }

            val buffer = placementTracker
            val items = buffer.items
            val tail = buffer.size
            var i = 0
            // Entries are triples of longs: two payload words, then a meta word whose low bits,
            // masked with 0x3ffffff, carry the node id. The loop stops at the buffer size or at
            // the end of the array, whichever comes first.
            while (i < items.size - 2 && i < tail) {
                val meta = items[i + 2]
                // bit 61 marks an updated entry
                if (((meta shr 61).toInt() and 1) != 0) {
                    val val1 = items[i]
                    val val2 = items[i + 1]
                    val id = 0x3ffffff and meta.toInt()
                    layerTree.fireOnUpdatedRect(id, val1, val2, time)
                }
                i += 3
            }
            val callbacks = layerTree.getCallbackMap()
            val values = callbacks.values
            val metadata = callbacks.metadata
            // The callback map keeps one control byte per slot, eight to a long, with values
            // stored at index group*8 + slot. lastVal is the index of the last group scanned.
            val lastVal = metadata.size - 2
            if (lastVal >= 0) {
                var i2 = 0
                loop@ while (true) {
                    var longData = metadata[i2]

                    // Groups that fail this bit test against the constant are skipped without
                    // checking their slots one by one.
                    if ((longData.inv() shl 7) and longData and -9187201950435737472L != -9187201950435737472L) {
                        // limit is 8 for every group before lastVal and 7 for lastVal itself: with
                        // i2 == lastVal, (0).inv() is -1, and -1 ushr 31 is 1.
                        val limit = 8 - ((i2 - lastVal).inv() ushr 31)
                        var j = 0
                        while (j < limit) {
                            // a slot whose control byte is below 0x80 holds an entry
                            if ((longData and 0xffL) < 128L) {
                                // Each slot can hold a chain linked by getNext. Only entries whose
                                // top-left is Long.MIN_VALUE get a rect change callback, with the
                                // rect looked up in the tracker by the entry's id.
                                val changedNode = values[(i2 shl 3) + j] as CallbackRegistry.Entry?
                                var batch = changedNode
                                while (batch != null) {
                                    val entry = batch
                                    if (entry.getTopLeft() == Long.MIN_VALUE) {
                                        placementTracker.withRect(entry.getId()) { val1, val2 ->
                                            layerTree.fireOnRectChanged(
                                                entry, val1, val2, time
                                            )
                                        }
                                    }
                                    batch = batch.getNext()
                                }
                            }
                            // Shifting by 8 moves the next slot's control byte into the low byte.
                            longData = longData shr 8
                            j += 1
                        }
                        // A group scanned with fewer than 8 slots is the last one, so the outer
                        // loop ends here.
                        if (limit != 8) break@loop
                    }
                    if (i2 == lastVal) break
                    i2++
                }
            }
            // The updated marks are cleared only after both passes, so marks set by invalidateNode
            // survive until fireOnUpdatedRect has seen them.
            placementTracker.clearUpdated()
        }

        if (windowPositionChanged) {
            windowPositionChanged = false
            layerTree.dispatchWindowChanges(time)
        }

        // Layout changes are sent if either flag was set when this call started, even though both
        // flags are cleared by now.
        if (scheduleNewFrame) layerTree.dispatchLayoutChanges(time)

        if (hasPendingRemoval) {
            hasPendingRemoval = false
            // Compaction runs after the callbacks, so entries removed by placeNodeAtRoot are
            // dropped only once this pass has finished reading the buffer.
            placementTracker.compact()
        }

        layerTree.dispatchPendingCallbacks(time)
        // If there are still some pending callbacks, schedule the next frame.
        if (layerTree.getNextDeadline() > 0L) {
            // When this runs through dispatchAction, frameCallback is already null, so
            // scheduleFrame(true) cannot skip and always posts a new callback.
            scheduleFrame(true)
        }
    }

    fun getPlacementTracker(): PackedNodeBuffer {
        return placementTracker
    }

    /**
     * Marks that the callbacks need to be dispatched.
     */
    fun markDirty() {
        needsPlacement = true
    }

    fun invalidateNode(owner: LayoutNode) {
        // Unlike markDirty, this marks the node's tracker entry as updated, so dispatchPending
        // fires fireOnUpdatedRect for it, and it schedules a frame right away.
        needsPlacement = true
        placementTracker.markUpdated(owner.getId())
        scheduleFrame(true)
    }

    fun placeNodeTree(rootNode: LayoutNode) {
        // With DebugFlags.enabled false, nothing is placed or scheduled.
        if (!DebugFlags.enabled) return

        // When the root's inner offset can be computed, it is cached and only the direct children
        // go through placeNode, which does not descend further. Otherwise placeChildren records
        // transformed bounds for every descendant without scheduling a frame.
        val absOffset = calculateOffsetFromRoot(rootNode)
        val isOffsetSet = OffsetUtils.isSet(absOffset)

        if (isOffsetSet) {
            rootNode.setInnerOffset(absOffset)
            rootNode.setInnerOffsetDirty(false)

            val children = rootNode.getChildren()
            val content = children.content
            val size = children.getSize()
            for (i in 0 until size) {
                // firstPlacement is false, so placeNodeAt is reached only when a child has moved
                // or been resized.
                placeNode(content[i] as LayoutNode, false)
            }

            invalidateNode(rootNode)
        } else {
            placeChildren(rootNode)
        }
    }

    fun placeNode(owner: LayoutNode, firstPlacement: Boolean) {
        if (!DebugFlags.enabled) return

        val parent = owner.getPlaceable()
        val width = parent.getWidth()
        val height = parent.getHeight()
        // The old position has to be read here, before resolvePosition overwrites it.
        val oldPosition = owner.getAbsolutePosition()

        val oldSize = owner.getLastSize()
        // The last size is packed with the width in the high 32 bits and the height in the low 32;
        // e.g. width 200 and height 80 pack to (200 shl 32) or 80.
        val oldWidth = (oldSize shr 32).toInt()
        val oldHeight = (oldSize and 0xffffffffL).toInt()
        resolvePosition(owner)

        val newPosition = owner.getAbsolutePosition()

        if (!OffsetUtils.isSet(newPosition)) {
            // An unresolved position falls back to transformed bounds. lastSize is not updated on
            // this path, so the next call still compares against the older size.
            placeNodeWithBounds(owner = owner, firstPlacement = firstPlacement)
            return
        }
        owner.setLastSize(IntSize2.fromPacked(
            (width.toLong() shl 32) or (height.toLong() and 0xffffffffL)
        ))

        val newX = IntSize.getX(newPosition)
        val newY = IntSize.getY(newPosition)
        val right = newX + width
        val bottom = newY + height
        // e.g. a node at (10,20) that grows from 100x50 to 120x50 is recorded again with bounds
        // (10,20,130,70). An unchanged node is skipped, leaving needsPlacement as it was.
        if (firstPlacement ||
                !IntSize.areEqual(newPosition, oldPosition) ||
                oldWidth != width ||
                oldHeight != height) {
            // node has been moved or resized.
            placeNodeAt(owner = owner, firstPlacement = firstPlacement, l = newX, t = newY,
                r = right, b = bottom)
        }
    }

    fun placeNodeAtRoot(node: LayoutNode) {
        // The entry is removed now, but compaction waits for dispatchPending; no frame is
        // scheduled here.
        placementTracker.remove(node.getId())
        markDirty()
        hasPendingRemoval = true
    }

    /**
     * Updates the window position and size used when dispatching the callbacks.
     */
    fun updateWindowPosition(
        positionInScreen: Long,
        offsetInWindow: Long,
        viewToWindowMatrix: FloatArray,
        newWidth: Int,
        newHeight: Int,
    ) {
        // When the matrix type has the 2 bit set, null is passed to the registry in place of the
        // matrix.
        val matrixType = OffsetUtils.matrixType(viewToWindowMatrix)
        val matrixError = matrixType and 2 != 0
        val changes = layerTree.update(
            positionInScreen,
            offsetInWindow,
            if (matrixError) null else viewToWindowMatrix,
            newWidth,
            newHeight
        )
        windowPositionChanged = changes || windowPositionChanged
    }

    /**
     * Schedules [dispatchAction] for the next deadline of the registered callbacks, replacing
     * any previously scheduled frame callback.
     */
    fun scheduleFrame(requestNewCallback: Boolean) {
        // canSkip is false only when a new callback is requested and none is pending, and then
        // scheduling always goes ahead. Otherwise the call returns when there is no deadline (a
        // negative value) or when the deadline equals the one already scheduled.
        val canSkip = !(requestNewCallback && frameCallback == null)
        val frameTime = layerTree.getNextDeadline()
        if (frameTime < 0 && canSkip || scheduledTime == frameTime && canSkip) return

        val callback = frameCallback
        // Any existing callback is cancelled first, so at most one dispatchAction is pending.
        if (callback != null) FrameClock.cancel(callback)

        val time = FrameClock.currentTime()
        // The delay is at least 16 time units; e.g. at time 1000, a deadline of -1 schedules at
        // 1016, while a deadline of 1100 schedules at 1100, a delay of 100.
        scheduledTime = max(frameTime, time + 16)

        frameCallback = FrameClock.schedule(scheduledTime - time, dispatchAction)
    }

    fun updateFocusState(node: LayoutNode, focusable: Boolean, accessibleClickable: Boolean) {
        // Detached nodes are ignored. The focus flags are written into the tracker entry without
        // marking it dirty or scheduling a frame.
        if (!node.isAttached()) return

        placementTracker.updateFlags(node.getId(), focusable, accessibleClickable)
    }
}
