/*
 * Pairs a nullable dialog item with a visibility flag and gives the pair value equality: two
 * wrappers match only when both the flag and the item are equal.
 */
package unnamed

internal class DialogItemWrapper(
    val visible: Boolean,
    val item: DialogUiItem?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DialogItemWrapper) return false

        if (visible != other.visible) return false
        if (item != other.item) return false

        return true
    }

    override fun hashCode(): Int {
        var result = visible.hashCode()
        // A null item contributes 0, so the hash then depends on the flag alone.
        result = 31 * result + (item?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DialogWrapperUiItem(visible=$visible, item=$item)"
    }
}
