/*
 * Orders semantics nodes for focus traversal. collectFocusables keeps the visible traversal groups
 * and focusable containers from the given nodes and passes them to sortFocusables. Each traversal
 * group's subtree is collected and sorted by a nested call and recorded under the group's id.
 * sortFocusables groups nodes into rows by overlapping vertical range, orders the rows with
 * PairComparator and each row by layout direction, stable-sorts by traversal index, then splices
 * the recorded children in at their group.
 */
package unnamed

object FocusOrderSorter {
    // Index 0 orders right-to-left layouts, index 1 left-to-right ones; ties fall back to the
    // layout node order and then to the node id.
    private val comparators: Array<Comparator<SemanticsNode>> =
        Array(2) {
            val comparator = if (it == 0) ItemOrderComparator else LtrOrderComparator
            val layoutNodeComparator = LayoutNode.nodeComparator()

            Comparator { o1, o2 ->
                val ret = comparator.compare(o1, o2)
                if (ret != 0) {
                    ret
                } else {
                    val layoutRet = layoutNodeComparator.compare(o1.layoutNode(), o2.layoutNode())
                    if (layoutRet != 0) layoutRet else o1.id().compareTo(o2.id())
                }
            }
        }

    /**
     * A node without a traversal index counts as 0f, so an index of -1f sorts before every
     * unindexed node and 1f sorts after them.
     */
    private val sortKeyComparator: (SemanticsNode, SemanticsNode) -> Int = { o1, o2 ->
        val sk1 = o1.config().getOrElse(SemanticsProperties.traversalIndex()) { 0f }
        val sk2 = o2.config().getOrElse(SemanticsProperties.traversalIndex()) { 0f }
        val result = sk1.compareTo(sk2)
        result
    }

    /**
     * A focusable container that is not a traversal group is added and then looked through, so its
     * descendants sort in the same flat list as itself.
     */
    private fun collectFocusable(
        node: SemanticsNode,
        geometryList: ArrayList<SemanticsNode>,
        isVisible: (SemanticsNode) -> Boolean,
        isFocusableContainer: (SemanticsNode) -> Boolean,
        containerMapToChildren: MutableIntKeyedMap<List<SemanticsNode>>
    ) {
        val isFocusable = node.config().getOrElse(SemanticsProperties.isTraversalGroup()) { false }
        if (isFocusable || isFocusableContainer(node)) {
            // An invisible traversal group stays out of the list, and its recorded children are
            // then never spliced in, since sortFocusables finds them only through the group.
            if (isVisible(node)) {
                geometryList.add(node)
            }
        }
        if (isFocusable) {
            // A group's children are sorted on their own and spliced in after the group later.
            val focusableChildren =
                collectFocusables(node, isVisible, isFocusableContainer, node.children())
            // The list is recorded even when empty, so the group is still removed or kept by the
            // splice step in sortFocusables.
            containerMapToChildren.set(node.id(), focusableChildren)
            return
        }

        val children = node.children()
        for (i in children.indices) {
            collectFocusable(
                children[i],
                geometryList,
                isVisible,
                isFocusableContainer,
                containerMapToChildren
            )
        }
    }

    // Adds the node to the first row whose vertical range overlaps its own and narrows that row
    // to the overlap.
    private fun tryAddToRowGroup(
        rowGroupings: ArrayList<Pair<GeometryRect, MutableList<SemanticsNode>>>,
        node: SemanticsNode
    ): Boolean {
        val top = node.bounds().top()
        val bottom = node.bounds().bottom()
        val topLtBottom = top < bottom
        for (index in rowGroupings.indices) {
            val firstBound = rowGroupings[index].first
            val firstTopLtBottom = firstBound.top() < firstBound.bottom()

            // A node or row with zero or negative height never joins a row, so such a node always
            // ends up alone in a row.
            if (topLtBottom && firstTopLtBottom) {
                val maxTop = maxOf(top, firstBound.top())
                val minTop = minOf(bottom, firstBound.bottom())
                // E.g. a row 0..20 and a node 10..30 overlap on 10..20, so the row shrinks to
                // 10..20; a later node 25..40 then no longer fits and starts a new row.
                if (maxTop < minTop) {
                    // The row's vertical range is reset to the overlap of the row and this node,
                    // and the row spans the full width.
                    rowGroupings[index] =
                        Pair(
                            firstBound.copy(
                                0f,
                                maxTop,
                                Float.POSITIVE_INFINITY,
                                minTop
                            ),
                            rowGroupings[index].second
                        )

                    rowGroupings[index].second.add(node)
                    return true
                }
            }
        }
        return false
    }

    /**
     * node only supplies the layout direction; containerChildrenMapping holds each traversal
     * group's already sorted children, keyed by id.
     */
    fun sortFocusables(
        node: SemanticsNode,
        parentListToSort: List<SemanticsNode>,
        isFocusableContainer: (SemanticsNode) -> Boolean,
        containerChildrenMapping: IntKeyedMap<List<SemanticsNode>>
    ): List<SemanticsNode> {
        val isRtl = node.layoutInfo().layoutDirection == LayoutDirection.Rtl
        val containers =
            ArrayList<Pair<GeometryRect, MutableList<SemanticsNode>>>(parentListToSort.size / 2)
        for (i in parentListToSort.indices) {
            val child = parentListToSort[i]
            if (i != 0) {
                if (tryAddToRowGroup(containers, child)) continue
            }
            containers.add(Pair(child.bounds(), mutableListOf(child)))
        }
        containers.sortWith(PairComparator)
        val sortedList = ArrayList<SemanticsNode>()
        // isRtl xor true is true only for left-to-right, and true.compareTo(false) is 1, so
        // left-to-right picks index 1 and right-to-left picks index 0.
        val comparator = comparators[(isRtl xor true).compareTo(false)]
        for (container in containers) {
            container.second.sortWith(comparator)
            sortedList.addAll(container.second)
        }
        // sortWith is stable, so nodes with equal traversal index, including all unindexed ones,
        // keep the row order built above.
        sortedList.sortWith(compareWith(sortKeyComparator))
        var i = 0
        // E.g. [A, G, B] with G mapped to [c1, c2] becomes [A, c1, c2, B] when G is not a
        // focusable container, and [A, G, c1, c2, B] when it is.
        while (i <= sortedList.lastIndex) {
            val containerChildren = containerChildrenMapping.get(sortedList[i].id())
            if (containerChildren != null) {
                if (!isFocusableContainer(sortedList[i])) {
                    sortedList.removeAt(i)
                } else {
                    i++
                }
                sortedList.addAll(i, containerChildren)
                // Stepping past the inserted children keeps them from being expanded again; groups
                // inside them were already spliced by the nested call.
                i += containerChildren.size
            } else {
                i++
            }
        }

        return sortedList
    }

    private fun compareWith(uv: (SemanticsNode, SemanticsNode) -> Int) =
        Comparator<SemanticsNode> { o1, o2 -> uv.invoke(o1, o2) }

    fun collectFocusables(
        node: SemanticsNode,
        isVisible: (SemanticsNode) -> Boolean,
        isFocusableContainer: (SemanticsNode) -> Boolean,
        listToSort: List<SemanticsNode>
    ): List<SemanticsNode> {
        val containerMapToChildren = mutableIntKeyedMapOf<List<SemanticsNode>>()
        val chosenList = ArrayList<SemanticsNode>()
        for (i in listToSort.indices) {
            collectFocusable(
                listToSort[i],
                chosenList,
                isVisible,
                isFocusableContainer,
                containerMapToChildren
            )
        }
        val sortedFocusables =
            sortFocusables(node, chosenList, isFocusableContainer, containerMapToChildren)
        return sortedFocusables
    }
}
