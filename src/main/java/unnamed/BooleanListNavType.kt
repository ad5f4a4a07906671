/*
 * Converts a nullable list of booleans to and from Bundle entries and string values so it can
 * serve as a navigation argument. A list is stored as a boolean array and null as an explicit null
 * entry. String values are parsed one element at a time and appended to any earlier value.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.CollectionNavType
import androidx.navigation.NavType
import androidx.savedstate.read
import androidx.savedstate.write

/**
 * Navigation argument type for a nullable list of booleans.
 */
internal class BooleanListNavType : CollectionNavType<List<Boolean>?>(true) {
    override val name: String
        get() = "List<Boolean>"

    override fun emptyCollection(): List<Boolean> = emptyList()

    override fun get(bundle: Bundle, key: String): List<Boolean>? =
        bundle.read {
            // A missing key and a stored null both read back as null.
            if (contains(key) && !isNull(key)) {
                getBooleanArray(key).toList()
            } else {
                null
            }
        }

    override fun parseValue(value: String) = listOf(NavType.BoolType.parseValue(value))

    /**
     * For example, a previous value of [true] and the string "false" give [true, false]. With no
     * previous value, the result is a one-element list.
     */
    override fun parseValue(value: String, previousValue: List<Boolean>?): List<Boolean> =
        previousValue?.plus(parseValue(value)) ?: parseValue(value)

    override fun put(bundle: Bundle, key: String, value: List<Boolean>?) {
        bundle.write {
            if (value != null) {
                putBooleanArray(key, value.toBooleanArray())
            } else {
                putNull(key)
            }
        }
    }

    /**
     * Null serializes to an empty list, the same as an empty list does.
     */
    override fun serializeAsValues(value: List<Boolean>?) = value?.map { it.toString() } ?: listOf()
    /**
     * Compares element by element, and two nulls count as equal.
     */
    override fun valueEquals(value: List<Boolean>?, other: List<Boolean>?) =
        value?.toTypedArray().contentEquals(other?.toTypedArray())
}
