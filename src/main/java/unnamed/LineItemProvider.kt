package unnamed

/**
 * Allows to get the items [List] for [lineIndex].
 */
interface LineItemProvider {
    /**
     * Returns the list of items belonging to the line at lineIndex.
     */
    fun getLineItems(lineIndex: Int): List<androidx.compose.foundation.lazy.layout.i.b>
}
