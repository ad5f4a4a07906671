/*
 * Walks a semantics tree to find nodes that scroll vertically and reports each one to onCandidate
 * with its depth, root bounds and coordinates. A node counts only if it has a scroll-by action and
 * the value that SA4.a reads is above zero. A scrollable node is reported and then searched
 * recursively one level deeper, while any other node only has its children pushed on the stack.
 */
package unnamed

private fun aB4.canScrollVertically(): Boolean {
    return scrollCaptureScrollByAction != null && SA4.a(y(), gB4.a_4.O())?.let { it.a()() > 0f } == true
}

private val aB4.children: List<aB4>
    get() = n(false, false, false)

val aB4.scrollCaptureScrollByAction: (suspend (Pk3) -> Pk3)?
    get() = SA4.a(y(), QA4.a.v())

internal fun collectScrollCandidates(
    fromNode: aB4,
    depth: Int = 0,
    onCandidate: (zv4) -> Unit
) {
    // Depth-first walk: the most recently pushed node is taken first
    val stack = h23(arrayOfNulls<aB4>(16), 0)
    stack.f(stack.o(), fromNode.children)

    while (stack.o() != 0) {
        val node = stack.x(stack.o() - 1)

        // A node that fails either check, or whose bounds satisfy l(), is dropped along with its
        // whole subtree, because its children are never pushed.
        if (fB4.c(node) ||
            node.y().l(gB4.a_4.f())
        ) {
            continue
        }

        val nodeCoordinator =
            node.f() ?: ZR1.c("Expected semantics node to have a coordinator.")
        val coordinates = nodeCoordinator.H()
        val boundsInRoot = oU1.b(K92.c(coordinates))

        if (boundsInRoot.l()) {
            continue
        }

        if (node.canScrollVertically()) {
            onCandidate(zv4(node, depth + 1, boundsInRoot, coordinates))
            collectScrollCandidates(node, depth + 1, onCandidate)
        } else {
            // Not scrollable itself: keep searching among its children
            stack.f(stack.o(), node.children)
        }
    }
}
