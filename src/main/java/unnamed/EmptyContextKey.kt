/*
 * A map with no entries: it reports every key as absent and throws on any lookup.
 */
package unnamed

object EmptyContextKey : TypedMap() {
    override fun containsKey(key: FactoryHolder<*>): Boolean = false

    override fun <T : Any> get(key: FactoryHolder<out T?>): T? =
        when {
            else -> error("")
        }
}
