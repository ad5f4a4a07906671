/*
 * Wraps each entry from the base iterator in a mutable entry whose setValue writes through to the
 * map with put.
 */
package unnamed

import java.util.ConcurrentModificationException

/** Iterates through the entries of a map and allows setting their values. */
internal class MutableEntryIterator<K, V>(
    map: mL4<K, V>, iterator: Iterator<Map.Entry<K, V>>
) : BaseEntryIterator<K, V>(map, iterator), MutableIterator<MutableMap.MutableEntry<K, V>> {

    override fun next(): MutableMap.MutableEntry<K, V> {
        advance()
        val next = currentEntry() ?: throw IllegalStateException()
        return object : MutableMap.MutableEntry<K, V> {
            override val key = next.key
            override var value = next.value

            override fun setValue(newValue: V): V {
                // The write is refused when the map's modCount differs from the count this
                // iterator expects, so a change made to the map outside this iterator surfaces as
                // ConcurrentModificationException.
                if (map.modCount != expectedModCount) throw ConcurrentModificationException()
                val result = value
                // The map is updated before the entry's own value, and result still holds the
                // value this entry had before the call.
                map.put(key, newValue)
                value = newValue
                return result
            }
        }
    }
}
