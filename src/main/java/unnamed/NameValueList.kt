/*
 * Collects name/value pairs as ValueElement items in insertion order. They are exposed as a
 * Sequence, so callers can iterate, filter or map them lazily.
 */
package unnamed

class NameValueList : Sequence<ValueElement> {

    private val entries: MutableList<ValueElement> = mutableListOf()

    /**
     * Null values and repeated names are kept as separate entries.
     */
    fun add(name: String?, value: Any?) {
        entries.add(ValueElement(name, value))
    }

    override fun iterator(): Iterator<ValueElement> {
        return entries.iterator()
    }
}
