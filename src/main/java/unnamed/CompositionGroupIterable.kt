package unnamed

/**
 * Wrapper for providing an [Iterable] interface to the group data structure.
 */
internal class CompositionGroupIterable(
    private val table: SlotTable,
    private val parent: Int,
    private val sourceInformation: ComposeGroupTracker,
    private val identityPath: GroupIdentityPath
) : SlotEntry, Iterable<SlotEntry> {
    private val groupKey = sourceInformation.key
    private val compositionGroups: Iterable<SlotEntry> = this

    /**
     * Each call builds a fresh SlotGroupWalker, so the group can be iterated more than once.
     */
    override fun iterator(): Iterator<SlotEntry> {
        return SlotGroupWalker(table, parent, sourceInformation, identityPath)
    }
}
