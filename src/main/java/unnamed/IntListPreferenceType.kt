/*
 * Stores a repeatable integer-list option in a Bundle. Each string occurrence is parsed to one Int
 * and appended to the earlier values.
 */
package unnamed

import android.os.Bundle

class IntListPreferenceType : StringListProvider<List<Int>>(repeated = true) {

    override fun typeName(): String = "List<Int>"
    override fun readValue(bundle: Bundle, key: String): List<Int>? {
        val b = bundle.valueConstruct
        // A missing key and a key holding null both read as null rather than as an empty list.
        if (!b.hasKey(key) || b.isNullValue(key)) {
            return null
        }
        return b.getIntArray(key).toList()
    }
    override fun defaultValue(): List<Int> = listOf()

    override fun parseValue(value: String): List<Int> = listOf(ArgType.Int.parse(value))

    /**
     * Appends the newly parsed value. For example, previous [1, 2] with "3" gives [1, 2, 3], and
     * no previous value gives [3].
     */
    override fun mergeValue(value: String, previousValue: List<Int>?): List<Int> {
        return previousValue?.let {
            it + parseValue(value)
        } ?: parseValue(value)
    }

    override fun writeValue(bundle: Bundle, key: String, value: List<Int>?) {
        // A null value writes nothing, so the bundle is left untouched for that key.
        value?.let {
            bundle.valueWriter.putIntArray(key, value.toIntArray())
        }
    }

    override fun toStrings(value: List<Int>?): List<String> = value?.map { it.toString() }.orEmpty()

    /**
     * Compares element by element. Two nulls count as equal, but null and an empty list do not.
     */
    override fun valuesEqual(value: List<Int>?, other: List<Int>?): Boolean =
        value?.toTypedArray().contentEquals(other?.toTypedArray())
}
