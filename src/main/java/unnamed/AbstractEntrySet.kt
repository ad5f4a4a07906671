/*
 * A set base that accepts only map entries for its membership and removal checks. Non-null entries
 * are passed on to containsEntryImpl and removeEntryImpl, which subclasses define.
 */
package unnamed

abstract class AbstractEntrySet<E : Map.Entry<K, V>, K, V>() : AbstractCountedSet<E>() {
    override fun contains(element: E): Boolean {
        // Anything that is not a Map.Entry answers false here, so subclass code never sees it.
        if (element is Map.Entry<*, *>) {
            return containsEntry(element as E)
        }
        return false
    }


    public fun containsEntry(entry: E): Boolean {
        // A null entry gives false without calling the subclass.
        if (entry == null) {
            return false
        }
        return containsEntryImpl(entry as Map.Entry<K, V>)
    }


    abstract fun containsEntryImpl(entry: Map.Entry<K, V>): Boolean


    public fun removeEntry(entry: E): Boolean {
        if (entry == null) {
            return false
        }
        return removeEntryImpl(entry as Map.Entry<K, V>)
    }


    abstract fun removeEntryImpl(entry: Map.Entry<K, V>): Boolean

    override fun remove(element: E): Boolean {
        if (element is Map.Entry<*, *>) {
            return removeEntry(element as E)
        }
        return false
    }
}
