/*
 * Returns null for any index after reading items at it, which throws when the index is out of
 * range.
 */
package unnamed

class NullItemKeyFunction(private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
