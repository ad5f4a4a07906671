/*
 * Copies a Rect2's four edges, unchanged, into a GeometryRect.
 */
package unnamed

fun Rect2.toSummary(): GeometryRect = GeometryRect(
    left = this.left,
    top = this.top,
    right = this.right,
    bottom = this.bottom
)
