/*
 * Computes a node's bounds relative to its layout node's outer coordinator and returns null when
 * that layout node is detached. The window offset, screen offset, window size and matrix pass
 * through to NodeBounds unchanged.
 */
package unnamed

object NodeBoundsCalculator {

    fun computeBoundsInWindow(
        node: NodeProvider,
        topLeft: Long,
        bottomRight: Long,
        windowOffset: Long,
        screenOffset: Long,
        windowSize: Long,
        viewToWindowMatrix: FloatArray?,
    ): NodeBounds? {
        val coordinator = NodeLookup.findCoordinator(node, NodeTypeMask(2))
        val layoutNode = NodeLookup.findLayoutNode(node)

        // A detached layout node yields null before any coordinate mapping is attempted.
        if (!layoutNode.isAttached) {
            return null
        }

        // When the node's coordinator is the outer one, the given corners are already in that
        // space and are used as they are.
        if (layoutNode.outerCoordinator === coordinator) {
            return NodeBounds(
                topLeft,
                bottomRight,
                windowOffset,
                screenOffset,
                windowSize,
                viewToWindowMatrix,
                node,
            )
        } else {
            // Maps the top-left corner into the outer coordinator of the layout node and
            // derives the bottom-right corner from this coordinator's size.
            val offset = IntOffset(topLeft)
            // Packs the float bits of x into the high 32 bits and those of y into the low 32 bits.
            val position = FloatOffset(
                (offset.x.toFloat().toRawBits().toLong() shl 32) or
                    (offset.y.toFloat().toRawBits().toLong() and 0xffffffffL)
            )
            val size = coordinator.coordinates.size
            val positionInLayout = layoutNode.outerCoordinator.coordinates
                .inCoordinates(coordinator, position)
                .roundToIntOffset()
            // The bottom-right corner adds the packed size (width high, height low) to the rounded
            // position. For example, position (10, 20) with size 30x40 gives (40, 60).
            return NodeBounds(
                positionInLayout.packedValue,
                IntOffset(
                    ((positionInLayout.x + (size shr 32).toInt()).toLong() shl 32) or
                        ((positionInLayout.y + (size and 0xffffffffL).toInt()).toLong() and 0xffffffffL)
                ).packedValue,
                windowOffset,
                screenOffset,
                windowSize,
                viewToWindowMatrix,
                node,
            )
        }
    }
}
