/*
 * Extension helpers that report a layout node's bounds and offset in its parent, root, window or
 * screen. Bounds in root and the clipped bounds both rely on getRootNode, which climbs parents and
 * then outer coordinator wrappers to the topmost coordinates. The clipped variant clamps the
 * bounds to the root size, maps the four corners to window space and returns the box enclosing
 * them.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.NodeCoordinator
import kotlin.math.max
import kotlin.math.min

public fun LayoutCoordinates.getBoundsInParent(): Rect {
    // With no parent, falls back to the node's own size placed at the origin.
    return parentLayoutCoordinates?.localBoundingBoxOf(this)
        ?: with(size) { Rect(0f, 0f, width.toFloat(), height.toFloat()) }
}

public fun LayoutCoordinates.getBoundsInRoot(): Rect {
    return getRootNode(this).localBoundingBoxOf(this)
}

public fun LayoutCoordinates.getClippedBoundsInRoot(): Rect {
    val root = getRootNode(this)

    val rootWidth = root.size.width.toFloat()
    val rootHeight = root.size.height.toFloat()
    val bounds = root.localBoundingBoxOf(this)
    // get rect of clipped boundaries
    val clippedBounds = Rect(
        left = bounds.left.coerceAtLeast(0f).coerceAtMost(rootWidth),
        top = bounds.top.coerceAtLeast(0f).coerceAtMost(rootHeight),
        right = bounds.right.coerceAtLeast(0f).coerceAtMost(rootWidth),
        bottom = bounds.bottom.coerceAtLeast(0f).coerceAtMost(rootHeight),
    )
    // A zero-width or zero-height clamp means the node lies outside the root; for example, left
    // 120 and right 150 in a root 100 wide both clamp to 100.
    if (clippedBounds.left == clippedBounds.right || clippedBounds.top == clippedBounds.bottom) {
        return Rect.Zero
    }
    // get polygon points of clipped boundaries
    val topLeft = root.localToWindow(
        Offset(
            clippedBounds.left,
            clippedBounds.top,
        ),
    )
    val topRight = root.localToWindow(
        Offset(
            clippedBounds.right,
            clippedBounds.top,
        ),
    )
    val bottomRight = root.localToWindow(
        Offset(
            clippedBounds.right,
            clippedBounds.bottom,
        ),
    )
    val bottomLeft = root.localToWindow(
        Offset(
            clippedBounds.left,
            clippedBounds.bottom,
        ),
    )

    // Taking the min and max of all four corners keeps the box valid if the window transform
    // rotates or flips the rectangle.
    return Rect(
        left = min(topLeft.x, min(topRight.x, min(bottomLeft.x, bottomRight.x))),
        top = min(topLeft.y, min(topRight.y, min(bottomLeft.y, bottomRight.y))),
        right = max(topLeft.x, max(topRight.x, max(bottomLeft.x, bottomRight.x))),
        bottom = max(topLeft.y, max(topRight.y, max(bottomLeft.y, bottomRight.y))),
    )
}

internal fun getRootNode(coordinates: LayoutCoordinates): LayoutCoordinates {
    var currentNode: LayoutCoordinates = coordinates
    while (currentNode.parentLayoutCoordinates != null) {
        currentNode = currentNode.parentLayoutCoordinates!!
    }
    // Coordinates that are not a NodeCoordinator are returned as the root directly.
    var coordinatorNode = currentNode as? NodeCoordinator ?: return currentNode
    while (coordinatorNode.wrappedBy != null) {
        coordinatorNode = coordinatorNode.wrappedBy!!
    }
    return coordinatorNode
}

public fun LayoutCoordinates.getOffsetInParent(): Offset {
    return parentLayoutCoordinates?.localPositionOf(this, Offset.Zero) ?: Offset.Zero
}

public fun LayoutCoordinates.getOffsetInRoot(): Offset {
    return localToRoot(Offset.Zero)
}

public fun LayoutCoordinates.getOffsetInWindow(): Offset {
    return localToWindow(Offset.Zero)
}

public fun LayoutCoordinates.getOffsetOnScreen(): Offset {
    return localToScreen(Offset.Zero)
}
