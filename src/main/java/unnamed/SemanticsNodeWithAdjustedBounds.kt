/*
 * Pairs a semantics node with a separately supplied rectangle of adjusted bounds.
 */
package unnamed

internal class SemanticsNodeWithAdjustedBounds(
    val semanticsNode: SemanticsNode,
    val adjustedBounds: Rect3,
)
