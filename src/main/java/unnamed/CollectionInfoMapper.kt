/*
 * Fills accessibility collection data on a node info from semantics nodes. addRangeInfo describes
 * a container: a grid's own size, or else its selectable children as one row or one column.
 * addSpanInfo describes an item: its grid cell, then, inside a non-lazy container, its place among
 * selectable siblings. Both ask isWithinTolerance about the same selectable children, so container
 * and item agree on orientation.
 */
package unnamed

import kotlin.math.abs
import unnamed.NodeInfo.CollectionInfo
import unnamed.NodeInfo.CollectionItemInfo

// True when the summed horizontal distance between neighbouring items exceeds the vertical one.
private fun isWithinTolerance(items: List<SemanticsNode>): Boolean =
    items.size.takeIf { it < 2 }?.let { true } ?: run {
        val maxDistance = (if (items.size <= 1) {
            emptyList()
        } else mutableListOf<PointerEvent2>().apply {
            // Each neighbouring pair adds its absolute x and y centre gaps; reduce returns current
            // so the next step compares it with its successor, and its own result is ignored.
            items.reduce { previous, current ->
                this += PointerEvent2(
                    abs(previous.positionInRoot.center.x - current.positionInRoot.center.x),
                    abs(previous.positionInRoot.center.y - current.positionInRoot.center.y),
                )
                current
            }
        }).let {
            if (it.size == 1) it[0] else it.reduce { acc, offset -> acc + offset }
        }
        // Example: centres (0,0), (10,2), (20,1) give gaps (10,2) and (10,1), summing to (20,3);
        // since 3 < 20 the items count as one row.
        maxDistance.y < maxDistance.x
    }

fun SemanticsNode.isContainerNode(): Boolean =
    config.getOrNull(SemanticsProperties.GridKey) != null ||
            config.getOrNull(SemanticsProperties.ContainerKey) != null

/**
 * A negative count marks a lazy grid, for which addSpanInfo computes no sibling position.
 */
private fun GridSize.isLazyCollection(): Boolean =
    rowCount < 0 || columnCount < 0

/**
 * Grid nodes report their own size and stop; other nodes get info only with the container key and
 * at least one selectable child.
 */
fun addRangeInfo(
    node: SemanticsNode,
    info: NodeInfo,
) {
    val gridSize = node.config.getOrNull(SemanticsProperties.GridKey)
    val values: List<SemanticsNode>
    if (gridSize != null) {
        info.setCollectionInfo(gridSize.toRangeInfo())
        return
    } else {
        values = mutableListOf<SemanticsNode>().apply {
            if (node.config.getOrNull(SemanticsProperties.ContainerKey) != null) {
                val children = node.children
                for (index in 0 until children.size) {
                    val child = children[index]
                    if (child.config.contains(SemanticsProperties.SelectableKey)) {
                        add(child)
                    }
                }
            }
        }
    }

    if (values.isNotEmpty()) {
        val isInTolerance = isWithinTolerance(
            values
        )
        // One row with a column per child when horizontal, else a row per child; three
        // side-by-side children give 1 row, 3 columns.
        info.setCollectionInfo(
            CollectionInfo.obtain(
                if (isInTolerance) {
                    1
                } else {
                    values.size
                },
                if (isInTolerance) {
                    values.size
                } else {
                    1
                },
                false,
                0,
            )
        )
    }
}

fun addSpanInfo(
    node: SemanticsNode,
    info: NodeInfo,
) {
    val gridItem = node.config.getOrNull(SemanticsProperties.GridItemKey)
    if (gridItem != null) {
        info.setCollectionItemInfo(gridItem.toSpanInfo(node))
    }
    // Runs after the grid-item step, so when both apply the sibling-derived info is passed last.
    val parent = node.parent
    if (parent != null && parent.config.getOrNull(SemanticsProperties.ContainerKey) != null) {
        val parentGridSize = parent.config.getOrNull(SemanticsProperties.GridKey)
        if ((parentGridSize == null || !parentGridSize.isLazyCollection()) &&
            node.config.contains(SemanticsProperties.SelectableKey)
        ) {
            // Example: node at top 100, centre x 40; selectable siblings at top 50, and at top 100
            // with centre x 10, give position 2; the node itself adds nothing.
            var position = 0
            val values = mutableListOf<SemanticsNode>()
            val siblings = parent.children
            for (index in 0 until siblings.size) {
                val sibling = siblings[index]
                if (sibling.config.contains(SemanticsProperties.SelectableKey)) {
                    values.add(sibling)
                    // Position counts selectable siblings whose top lies strictly above this node.
                    // Siblings with an equal top are counted when their centre lies further left.
                    if (sibling.layoutInfo.top < node.layoutInfo.top ||
                        (sibling.layoutInfo.top == node.layoutInfo.top &&
                            sibling.positionInRoot.center.x < node.positionInRoot.center.x)
                    ) {
                        position++
                    }
                }
            }
            if (values.isNotEmpty()) {
                val isInTolerance =
                    isWithinTolerance(values)
                // In a row the position is the column index with row 0, otherwise the row index
                // with column 0; spans are 1 and selected defaults to false.
                val item = CollectionItemInfo.obtain(
                    if (isInTolerance) {
                        0
                    } else {
                        position
                    },
                    1,
                    if (isInTolerance) {
                        position
                    } else {
                        0
                    },
                    1,
                    false,
                    node.config.getOrElse(SemanticsProperties.SelectableKey) {
                        false
                    },
                )
                if (item != null) {
                    info.setCollectionItemInfo(item)
                }
            }
        }
    }
}

/**
 * Counts pass through unchanged, so a lazy grid's negative count is kept.
 */
private fun GridSize.toRangeInfo(): CollectionInfo? =
    CollectionInfo.obtain(
        rowCount,
        columnCount,
        false,
        0,
    )

private fun GridItem.toSpanInfo(itemNode: SemanticsNode): CollectionItemInfo? =
    CollectionItemInfo.obtain(
        rowIndex,
        rowSpan,
        columnIndex,
        columnSpan,
        false,
        itemNode.config.getOrElse(SemanticsProperties.SelectableKey) {
            false
        },
    )
