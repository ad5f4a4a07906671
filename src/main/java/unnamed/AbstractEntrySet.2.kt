/*
 * Routes set lookups and removals of map entries through two guards before subclasses decide the
 * outcome: contains and remove turn away anything that is not a Map.Entry, then containsEntry and
 * removeEntry turn away null and return the result of matchesContained or matchesRemovable.
 */
package unnamed

abstract class AbstractEntrySet<E : Map.Entry<K, V>, K, V> : AbstractCountedSet<E>() {
    
    final override fun contains(element: E): Boolean {
        if (element !is Map.Entry<*, *>) return false
        @Suppress("UNCHECKED_CAST")
        return containsEntry(element as E)
    }
    
    fun containsEntry(element: E): Boolean {
        if (element == null) return false
        return matchesContained(element)
    }
    
    abstract fun matchesContained(element: Map.Entry<K, V>): Boolean

    fun removeEntry(element: E): Boolean {
        if (element == null) return false
        return matchesRemovable(element)
    }

    abstract fun matchesRemovable(element: Map.Entry<K, V>): Boolean

    final override fun remove(element: E): Boolean {
        if (element !is Map.Entry<*, *>) return false
        @Suppress("UNCHECKED_CAST")
        return removeEntry(element as E)
    }
}
