/*
 * Orders semantics nodes by their bounds in the root, falling back through four edges in turn
 * until one differs.
 */
package unnamed

object ItemOrderComparator : Comparator<SemanticsNode> {

    override fun compare(a: SemanticsNode, b: SemanticsNode): Int {
        val boundsA = a.boundsInRoot
        val boundsB = b.boundsInRoot

        // Bottom and right are compared descending, left and top ascending.
        val byBottom = boundsB.bottom.compareTo(boundsA.bottom)
        // For example, with bottoms of 100 and 80 the node at 100 sorts first; left is consulted
        // only when the bottoms tie.
        if (byBottom != 0) return byBottom
        val byLeft = boundsA.left.compareTo(boundsB.left)
        if (byLeft != 0) return byLeft
        val byTop = boundsA.top.compareTo(boundsB.top)
        if (byTop != 0) return byTop
        return boundsB.right.compareTo(boundsA.right)
    }
}
