/*
 * Read-only list view that surrounds items with null placeholders, mapping indexes into items by
 * subtracting the leading count.
 */
package unnamed

class PlaceholderSnapshotList<T : Any>(
    private val placeholdersBefore: Int,
    private val placeholdersAfter: Int,
    val items: List<T>
) : AbstractList<T?>() {
    override val size: Int
        get() = placeholdersBefore + items.size + placeholdersAfter

    override fun get(index: Int): T? {
        // Example: 2 before, 3 items and 1 after give size 6; indexes 0-1 and 5 are null, and 2-4
        // read items 0-2.
        return if (index >= 0 && index < placeholdersBefore) {
            null
        } else if (index >= placeholdersBefore && index < placeholdersBefore + items.size) {
            val value = items[index - placeholdersBefore]
            value
        } else if (index >= placeholdersBefore + items.size && index < size) {
            null
        } else {
            throw IndexOutOfBoundsException(
                "Illegal attempt to access index $index in ItemSnapshotList of size $size"
            )
        }
    }
}
