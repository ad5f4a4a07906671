/*
 * Resolves a slot anchor to an address in the reader's table, then maps that address to a reader
 * index or looks up its source info there.
 */
package unnamed

class AnchorAdapter(
    private val reader: GroupSlotReader
) : GroupTracker() {
    override fun indexOfAnchor(anchor: SlotLocation): Int {
        val address = reader.table().anchorIndex(anchor)
        return reader.indexAt(address)
    }

    override fun getSourceInfo(anchor: SlotLocation): ComposeGroupTracker? {
        val address = reader.table().anchorIndex(anchor)
        return reader.table().sourceInfoAt(address)
    }
}
