/*
 * Map entry exposing key and value; any setValue call throws.
 */
package unnamed

private class ReadOnlyEntry<K, V>(override val key: K, override val value: V) : MutableMap.MutableEntry<K, V> {
    override fun setValue(newValue: V): V = throw UnsupportedOperationException("Operation is not supported for read-only collection")
}
