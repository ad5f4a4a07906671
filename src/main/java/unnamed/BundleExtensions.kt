/*
 * Wraps a Bundle so that its values can be read by key, either strictly or as nullable results.
 * The strict getters call ErrorThrower.fail(key) when nothing usable is stored under the key. The
 * OrNull variants return null in that case. Primitive getters can't tell absence from a null
 * result, so they read the key twice with two different defaults and treat getting both defaults
 * back as absence. toMap and the size and emptiness members expose the raw contents, and content
 * equality and hashing are handed to BundleComparison.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import kotlin.reflect.KClass

@JvmInline
value class BundleExtensions(val source: Bundle) {

    /**
     * The map is presized to the bundle's entry count, and keys whose value is null are still put,
     * so the map keeps the same keys as the bundle.
     */
    fun toMap(): Map<String, Any?> = buildMap(source.size()) {
        for (key in source.keySet()) {
            put(key!!, source.get(key))
        }
    }

    fun hasKey(key: String): Boolean = source.containsKey(key)

    fun contentEquals(other: Bundle): Boolean = BundleComparison.contentEquals(source, other)

    fun contentHashCode(): Int = BundleComparison.contentHashCode(source)

    /**
     * Bundle returns the default when a key is missing or holds another type. A stored false gives
     * false on both reads and is returned. A missing key gives false and then true, which leads to
     * the failure.
     */
    fun getBoolean(key: String): Boolean {
        val value = source.getBoolean(key, false)
        if (!value && source.getBoolean(key, true)) {
            ErrorThrower.fail(key)
        }
        return value
    }

    fun getBooleanArray(key: String): BooleanArray {
        return source.getBooleanArray(key) ?: ErrorThrower.fail(key)
    }

    /**
     * Uses the same two-read check as getBoolean, but a missing or mistyped key yields null
     * instead of a failure.
     */
    fun getBooleanOrNull(key: String): Boolean? {
        val trueValue = source.getBoolean(key, false)
        if (!trueValue && source.getBoolean(key, true)) {
            return null
        }
        return trueValue
    }

    /**
     * Double.MIN_VALUE is the smallest positive double, not the most negative one. If exactly that
     * value is stored, the second read returns it instead of MAX_VALUE, so it is still returned
     * and not treated as missing.
     */
    fun getDouble(key: String): Double {
        val minValue = Double.MIN_VALUE
        val maxValue = Double.MAX_VALUE
        val value = source.getDouble(key, minValue)
        if (value == minValue) {
            if (source.getDouble(key, maxValue) == maxValue) {
                ErrorThrower.fail(key)
            }
        }
        return value
    }

    fun getDoubleArray(key: String): DoubleArray {
        return source.getDoubleArray(key) ?: ErrorThrower.fail(key)
    }

    fun getFloat(key: String): Float {
        val minValue = Float.MIN_VALUE
        val maxValue = Float.MAX_VALUE
        val value = source.getFloat(key, minValue)
        if (value == minValue) {
            if (source.getFloat(key, maxValue) == maxValue) {
                ErrorThrower.fail(key)
            }
        }
        return value
    }

    fun getFloatArray(key: String): FloatArray {
        return source.getFloatArray(key) ?: ErrorThrower.fail(key)
    }

    /**
     * A stored Int.MIN_VALUE passes, because the second read returns MIN_VALUE instead of
     * MAX_VALUE. Only a missing or mistyped key makes both defaults come back.
     */
    fun getInt(key: String): Int {
        val minValue = Int.MIN_VALUE
        val maxValue = Int.MAX_VALUE

        val value = source.getInt(key, minValue)
        if (value == minValue) {
            if (source.getInt(key, maxValue) == maxValue) {
                ErrorThrower.fail(key)
            }
        }
        return value
    }

    fun getIntArray(key: String): IntArray {
        return source.getIntArray(key) ?: ErrorThrower.fail(key)
    }

    fun getLong(key: String): Long {
        val minValue = Long.MIN_VALUE
        val maxValue = Long.MAX_VALUE

        val value = source.getLong(key, minValue)
        if (value == minValue) {
            if (source.getLong(key, maxValue) == maxValue) {
                ErrorThrower.fail(key)
            }
        }
        return value
    }

    fun getLongArray(key: String): LongArray {
        return source.getLongArray(key) ?: ErrorThrower.fail(key)
    }

    /**
     * The Java class is passed so that the lookup can check the element type. A null result from
     * that lookup fails.
     */
    fun <T : Parcelable> getParcelableList(key: String, parcelableClass: KClass<T>): List<T> {
        return BundleParcelables.getParcelableArrayList(source, key, parcelableClass.java) ?: ErrorThrower.fail(key)
    }

    fun getBundle(key: String): Bundle {
        return source.getBundle(key) ?: ErrorThrower.fail(key)
    }

    fun getBundleList(key: String): List<Bundle> = getParcelableList(key, Bundle::class)

    fun getBundleOrNull(key: String): Bundle? {
        return source.getBundle(key)
    }

    fun getString(key: String): String {
        return source.getString(key) ?: ErrorThrower.fail((key))
    }

    fun getStringArray(key: String): Array<out String> {
        return source.getStringArray(key) ?: ErrorThrower.fail(key)
    }

    /**
     * The smart cast to a non-null list after this check relies on fail never returning.
     */
    fun getStringArrayList(key: String): List<String> {
        val array = source.getStringArrayList(key)
        if (array == null) {
            ErrorThrower.fail(key)
        }
        return array
    }

    fun getStringArrayListOrNull(key: String): List<String>? {
        return source.getStringArrayList(key)
    }

    val isEmpty: Boolean
        get() = source.isEmpty

    /**
     * Returns true only when the key is present and mapped to null, which tells an explicit null
     * apart from a missing key.
     */
    fun isNullValue(key: String): Boolean = hasKey(key) && source.get(key) == null

    val size: Int
        get() = source.size()
}
