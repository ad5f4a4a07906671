/*
 * A navigation argument type for a nullable list of strings, kept in a Bundle as a string array.
 * get returns null when the key is missing or holds a null entry. A parsed string becomes a
 * one-element list, and mergeValue appends each further value to the list built so far.
 */
package unnamed

import android.os.Bundle

internal class StringListNavType : StringListProvider<List<String>?>(true) {
    override fun get(bundle: Bundle, key: String): List<String>? {
        val reader = asBundle(bundle)
        return if (hasKey(reader, key) && !isNullValue(reader, key)) {
            ArrayUtils.toList(getStringArray(reader, key))
        } else null
    }

    override fun typeName(): String {
        return "List<String>"
    }

    override fun defaultValue(): List<String> {
        return emptyList()
    }

    override fun parseValue(value: String): List<String> {
        return listOf(value)
    }

    override fun mergeValue(value: String, previousValue: List<String>?): List<String> {
        // With a previous list of ["a"] and the value "b", the result is ["a", "b"]; with no
        // previous list, it is ["b"].
        val result = previousValue?.plus(parseValue(value))
        return result ?: parseValue(value)
    }

    override fun putValue(bundle: Bundle, key: String, value: List<String>?) {
        val writer = asWritableBundle(bundle)
        if (value != null) {
            putStringArray(writer, key, value.toTypedArray())
        } else {
            putNullString(writer, key)
        }
    }

    override fun toStrings(value: List<String>?): List<String> {
        val result = value?.let {
            it.map { element ->
                StringFormatter.format(element)
            }
        }
        // A null list gives an empty list rather than null.
        return result.orEmpty()
    }

    override fun equalValues(value: List<String>?, other: List<String>?): Boolean {
        return ArrayUtils.arrayEquals(value?.toTypedArray(), other?.toTypedArray())
    }
}
