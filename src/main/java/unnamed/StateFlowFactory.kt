/*
 * Hands out LongHashMap instances, and each call to create builds a new empty map.
 */
package unnamed

object StateFlowFactory {

    @JvmStatic
    fun <V> create(): LongHashMap<V> {
        return LongHashMap()
    }

    private val EMPTY = LongHashMap<Nothing>(0)
}
