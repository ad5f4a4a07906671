/*
 * Iterates one group of a SlotTable. Iteration throws a concurrent-modification error if the
 * table's version no longer matches the version captured at construction.
 */
package unnamed

private class SlotGroupIterable(
    private val table: SlotTable,
    private val group: Int,
    private val version: Int,
) : SlotEntry, Iterable<SlotEntry> {
    private fun checkModCount() {
        if (table.version != version)
            throwConcurrentModification()
    }

    override fun iterator(): Iterator<SlotEntry> {
        checkModCount()
        val firstTracker = table.groupTracker(group)
        // When the group has a tracker, a walker follows it. Otherwise entries are read as an
        // index range that starts just past the group itself.
        return if (firstTracker != null) {
            SlotGroupWalker(table, group, firstTracker, ContentGroupKey(group))
        } else {
            val groups = table.groups
            SlotRangeIterator(table, group + 1, group + getChildCount(groups, group))
        }
    }
}
