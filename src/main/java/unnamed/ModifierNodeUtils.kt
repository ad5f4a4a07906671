/*
 * Two helpers over modifier data. One compares a nullable KeyIntMap of NodeKind counts with a
 * plain map, entry by entry, by scanning the map's packed slot metadata. The other creates a node
 * and walks its child chain for the first node whose kind bits match a mask.
 */
package unnamed

import androidx.compose.ui.Modifier

internal fun KeyIntMap<NodeKind>?.matchesMap(map: Map<NodeKind, Int>): Boolean {
    return matchesMapEntries(map)
}

internal fun NodeProvider.firstNodeOfKind(type: Int, stopAtKind: Int): Modifier.Node? {
    return findNodeOfKind(type, stopAtKind)
}

private fun KeyIntMap<NodeKind>?.matchesMapEntries(other: Map<NodeKind, Int>): Boolean {
    val knownKindsMap = this

    if (knownKindsMap == null) {
        return false
    }
    // A null receiver or a size mismatch fails at once; with equal sizes, every stored key
    // matching is enough.
    if (knownKindsMap.size != other.size) {
        return false
    }

    val keys = knownKindsMap.keys
    val values = knownKindsMap.values
    val metadata = knownKindsMap.metadata
    val lastIndex = metadata.size - 2

    // Each metadata word describes a group of 8 slots, one byte per slot
    for (index in 0..lastIndex) {
        var metadataWord = metadata[index]
        val hasNoFullSlot = (metadataWord.inv() shl 7) and metadataWord and 0x8080808080808080uL.toLong() ==
            0x8080808080808080uL.toLong()
        if (!hasNoFullSlot) {
            // The last group may hold fewer than 8 slots
            val slotCount = 8 - ((index - lastIndex).inv() ushr 31)
            repeat(slotCount) { slotIndex ->
                val isOccupied = (metadataWord and 0xFFL) < 128L
                if (isOccupied) {
                    val key = keys[(index shl 3) + slotIndex] as NodeKind
                    val valueA = values[(index shl 3) + slotIndex]
                    val valueB = other[key]
                    // A key missing from the other map counts as a mismatch.
                    if (valueB == null || valueA != valueB) {
                        return false
                    }
                }
                metadataWord = metadataWord shr 8
            }
            // A short group is the last one, so the scan ends here with every entry matched.
            if (slotCount != 8) {
                return true
            }
        }
    }

    return true
}

private fun NodeProvider.findNodeOfKind(
    type: Int,
    stopAtKind: Int
): Modifier.Node? = createNode().child?.takeIf { it.aggregateChildKindSet and type != 0 }?.let { head ->
    var c: Modifier.Node? = head
    while (c != null) {
        // The stop check comes first, so a node matching both masks yields null.
        if (c.kindSet and stopAtKind != 0) return null

        if (c.kindSet and type != 0) return c

        c = c.child
    }

    null
}
