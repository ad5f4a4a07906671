/*
 * Maps an index to the result of block applied to the item at that index.
 */
package unnamed

class ItemAtIndexFunction(
    private val block: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int) = block(items[index])
}
