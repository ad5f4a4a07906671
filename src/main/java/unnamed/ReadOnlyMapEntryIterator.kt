package unnamed

// Read-only iterator over the entries of an [OrderedMap], walking its links from the first key.
internal class ReadOnlyMapEntryIterator<K, V>(map: OrderedMap<K, V>) : Iterator<Map.Entry<K, V>> {
    private val iterator = LinkIterator(map.firstKey(), map.links())

    override fun next(): Map.Entry<K, V> {
        val key = iterator.nextKey()
        val value = iterator.next().value()
        // The return type is Map.Entry, which has no setter, so values cannot be written back
        // through it.
        return ReadOnlyEntry2(key, value)
    }

    override fun hasNext(): Boolean {
        return iterator.hasNext()
    }
}
