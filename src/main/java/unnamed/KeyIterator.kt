/*
 * Yields keys from a flat buffer, stepping two slots per entry.
 */
package unnamed

internal class KeyIterator<K, V> : MapIteratorBase<K, V, K>() {
    override fun next(): K {
        ignoreFlag(hasNextKey())
        index += 2
        return buffer[index - 2] as K
    }
}
