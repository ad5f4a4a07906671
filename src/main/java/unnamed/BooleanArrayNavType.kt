/*
 * Lets a navigation argument carry a nullable BooleanArray. Values go into and out of a Bundle as
 * a boolean array or a null marker, and string arguments are parsed one element at a time and
 * appended to any earlier array.
 */
package unnamed

import android.os.Bundle

class BooleanArrayNavType : StringListProvider<BooleanArray>(isNullableAllowed = true) {
    override val name: String = "boolean[]"

    override fun defaultValue(): BooleanArray {
        return booleanArrayOf()
    }

    override operator fun get(bundle: Bundle, key: String): BooleanArray? {
        return bundle.asBundle().run {
            // A missing key and a key stored with the null marker both read back as null.
            if (!hasKey(key) || isNullValue(key)) {
                null
            } else {
                readBooleanArray(key)
            }
        }
    }

    override fun parseValue(value: String): BooleanArray {
        return booleanArrayOf(
            ArgType.Bool.parseValue(value),
        )
    }

    override fun parseValue(value: String, previousValue: BooleanArray?): BooleanArray {
        if (previousValue != null) {
            // Repeated string values accumulate; for example, previous [true] plus "false" gives
            // [true, false].
            return previousValue + parseValue(value)
        }
        return parseValue(value)
    }

    override fun put(bundle: Bundle, key: String, value: BooleanArray?) {
        return bundle.asWritableBundle().run {
            if (value != null) {
                writeBooleanArray(key, value)
            } else {
                putNullString(key)
            }
        }
    }

    override fun toStrings(value: BooleanArray?): List<String> {
        return value?.toList()?.map {
            it.toString()
        } ?: emptyList()
    }

    override fun equals(value: BooleanArray?, other: BooleanArray?): Boolean {
        // Boxing into typed arrays lets contentEquals compare element by element, and two nulls
        // compare as equal.
        return value?.toTypedArray().contentEquals(
            other?.toTypedArray(),
        )
    }
}
