/*
 * Exposes an integer index and size for an item.
 */
package unnamed

interface IndexedItem {

    val index: Int
    val size: Int

}
