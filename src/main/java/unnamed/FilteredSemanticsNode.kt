/*
 * Wraps a SemanticsNode's config together with the ids of those children that are present in the
 * current semantics tree holder.
 */
package unnamed

class FilteredSemanticsNode(
    semanticsNode: SemanticsNode,
    currentSemanticsNodes: SemanticsTreeHolder<SemanticsNodeWithAdjustedBounds>,
) {
    val configuration = semanticsNode.config()
    /**
     * Sized for all children, but ids missing from the holder are skipped; child order is kept.
     */
    val childIds: MutableIdSet = run {
        val result = MutableIdSet(semanticsNode.children().size)
        val children = semanticsNode.children()
        for (i in children.indices) {
            val child = children[i]
            if (currentSemanticsNodes.contains(child.id())) {
                result.add(child.id())
            }
        }
        result
    }
}
