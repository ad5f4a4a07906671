/*
 * Map entry handed out by a map iterator. Its value can change through setValue, which keeps the
 * new value locally and also writes it through the iterator.
 */
package unnamed

private class PersistentMapEntry<K, V>(
    private val parentIterator: PersistentMapIterator<K, V>,
    key: K,
    value: V
) : MutableMap.MutableEntry<K, V>, ReadOnlyEntry<K, V>(key, value) {
    private var currentValue: V = value

    fun updateValue(newValue: V) {
        this.currentValue = newValue
    }

    override val value: V
        get() = this.currentValue

    override fun setValue(newValue: V): V {
        val previousValue = value
        updateValue(newValue)
        parentIterator.put(key, newValue)
        return previousValue
    }
}
