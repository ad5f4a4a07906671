package unnamed

import android.os.Bundle
import androidx.navigation.CollectionNavType
import androidx.savedstate.read
import androidx.savedstate.write

/**
 * `NavType` for array of strings parameters. The array is built by appending all subsequent
 * string array params to the route.
 */
class StringArrayType : CollectionNavType<Array<String>?>(true) {

    /**
     * A null array is stored as an explicit null entry, not left out.
     */
    override fun put(bundle: Bundle, key: String, value: Array<String>?) {
        bundle.write {
            if (value != null) {
                putStringArray(key, value)
            } else {
                putNull(key)
            }
        }
    }

    override fun get(bundle: Bundle, key: String): Array<String>? {
        return bundle.read {
            // A missing key and a stored null both come back as null.
            if (contains(key) && !isNull(key)) getStringArray(key) else null
        }
    }

    override val name: String
        get() = "string[]"

    override fun emptyCollection(): Array<String> {
        return emptyArray()
    }

    /**
     * Parses the arrays from navArgument route into string array.
     */
    override fun parseValue(value: String): Array<String> = arrayOf(value)

    /**
     * Appends subsequent arrays of this type from query params on the navArgument route into the
     * original array.
     */
    override fun parseValue(value: String, previousValue: Array<String>?): Array<String> {
        // Repeated params accumulate: previous [a] plus value "b" gives [a, b]. With no previous
        // array the result is the single value.
        return previousValue?.let {
            val strings = previousValue + parseValue(value)
            strings
        } ?: parseValue(value)
    }

    /**
     * Each element is URI-encoded separately; a null array gives no values.
     */
    override fun serializeAsValues(value: Array<String>?): List<String> {
        return value?.map { UriCodec.encode(it) }
            ?: emptyList()
    }

    override fun valueEquals(value: Array<String>?, other: Array<String>?): Boolean {
        // Compares element by element, so equal contents match and two nulls are equal, unlike ==,
        // which compares array identity.
        val equal = value.contentDeepEquals(other)
        return equal
    }
}
