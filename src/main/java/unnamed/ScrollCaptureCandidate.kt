/*
 * Holds a tree node with its depth, its viewport bounds in the window and its coordinate space,
 * and toString prints all four.
 */
package unnamed

internal class ScrollCaptureCandidate(
    val node: TreeNode,

    val depth: Int,

    val viewportBoundsInWindow: PixelBounds,

    val coordinates: CoordinateSpace
) {
    override fun toString(): String {
        return "ScrollCaptureCandidate(node=$node, " +
            "depth=$depth, " +
            "viewportBoundsInWindow=$viewportBoundsInWindow, " +
            "coordinates=$coordinates)"
    }
}
