/*
 * Routes each raw pointer event from a layout root to its hit nodes and reports the outcome as
 * packed flags. processPointerEvent updates the pointer state, hit-tests hovering pointers and new
 * presses to refresh the hit nodes, then dispatches the event. The processing flag blocks re-entry
 * and turns cancel into a no-op while an event is in progress.
 */
package unnamed

internal class PointerEventProcessor(
    private val root: LayoutNode
) {
    private val hitTester = PointerInputEventProcessor(root.coordinates)
    private val pointerStates = PointerStateTracker()
    private val hitPath = HitPathList()
    private var processing = false

    fun reset() {
        hitTester.processPendingCleanup()
    }

    fun processPointerEvent(
        pointerEvent: RawPointerEvent,
        positionCalculator: PositionCalculator,
        isInBounds: Boolean
    ): Int {
        // A nested call made during dispatch gets all-false flags instead of being processed.
        if (processing) {
            return PointerEventFlags.packConsumedFlags(
                consumed = false,
                shouldConsume = false,
                shouldHover = false
            )
        }
        processing = true
        return try {
            val mainPointerEvent = pointerStates.process(pointerEvent, positionCalculator)
            val changes = mainPointerEvent.changes
            // Hover means no change is pressed now or was pressed before. Otherwise only changes
            // that just went down are hit-tested, so a drag keeps its original targets.
            val shouldHover = changes.none { it.pressed || it.previousPressed }
            changes.forEach {
                if (shouldHover || it.changedToDown()) {
                    root.hitTest(it.position, hitPath, it.type)
                    if (hitPath.isNotEmpty()) {
                        hitTester.updateHitNodes(it.id, hitPath, it.changedToDown())
                        // hitPath is reused for every change, so it must be cleared before the
                        // next hit test.
                        hitPath.clear()
                    }
                }
            }
            val consumed = hitTester.dispatchPointerEvent(mainPointerEvent, isInBounds)
            val shouldConsume = !mainPointerEvent.suppressMovementConsumption && changes.any { it.positionChanged() && it.isConsumed }
            PointerEventFlags.packConsumedFlags(
                consumed = consumed,
                shouldConsume = shouldConsume,
                shouldHover = changes.any { it.isConsumed }
            )
        } finally {
            // Reset in finally so that an exception during dispatch does not leave later events
            // rejected.
            processing = false
        }
    }

    fun cancel() {
        if (!processing) {
            pointerStates.reset()
            hitTester.processPendingRefresh()
        }
    }
}
