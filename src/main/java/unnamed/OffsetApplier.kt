/*
 * Wraps another Applier and shifts child indices by a fixed offset, but only for operations on the
 * node it started at. Calls to down and up track depth, and index-based calls pass through
 * unchanged once below that node.
 */
package unnamed

internal class OffsetApplier<N>(
    private val applier: Applier<N>,
    private val offset: Int
) : Applier<N> {
    /**
     * Depth below the starting node; zero means operations target the starting node's children,
     * which get the offset.
     */
    private var downCount = 0

    override val current: N get() = applier.current

    override fun down(node: N) {
        ++downCount
        applier.down(node)
    }

    override fun up() {
        if (downCount <= 0) {
            composeImmediateRuntimeError("OffsetApplier up called with no corresponding down")
        }
        --downCount
        applier.up()
    }

    override fun insertBottomUp(index: Int, instance: N) {
        // With offset 3 at depth zero, an insert at 0 reaches the wrapped applier as index 3;
        // after one down call it stays 0.
        applier.insertBottomUp(index + if (downCount == 0) offset else 0, instance)
    }

    override fun insertTopDown(index: Int, instance: N) {
        applier.insertTopDown(index + if (downCount == 0) offset else 0, instance)
    }

    override fun move(from: Int, to: Int, count: Int) {
        val down = if (downCount == 0) offset else 0
        applier.move(from + down, to + down, count)
    }

    override fun remove(index: Int, count: Int) {
        applier.remove(index + if (downCount == 0) offset else 0, count)
    }

    override fun clear() {
        // Clearing would remove nodes outside the offset range owned by this wrapper, so it is
        // rejected.
        composeImmediateRuntimeError("Clear is not valid on OffsetApplier")
    }

    override fun apply(block: N.(Any?) -> Unit, value: Any?) {
        applier.apply(block, value)
    }

    override fun onEndChanges() {
        applier.onEndChanges()
    }
}
