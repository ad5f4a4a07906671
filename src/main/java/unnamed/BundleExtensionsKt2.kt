/*
 * Wraps single Bundle calls as top-level functions that take the bundle first and change it in
 * place. None of them returns a new bundle, and each put replaces whatever was stored under its
 * key, whatever the old value's type.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable

/**
 * Returns the same instance it receives, so later puts through either reference change one bundle.
 */
fun asBundle(source: Bundle): Bundle {
    return source
}

/**
 * Copies every mapping of from into bundle; keys already present in bundle are overwritten by the
 * values from from.
 */
fun putAllBundle(bundle: Bundle, from: Bundle) {
    bundle.putAll(from)
}

fun putBoolean(bundle: Bundle, key: String, value: Boolean) {
    bundle.putBoolean(key, value)
}

fun putBooleanArray(bundle: Bundle, key: String, value: BooleanArray) {
    bundle.putBooleanArray(key, value)
}

fun putDouble(bundle: Bundle, key: String, value: Double) {
    bundle.putDouble(key, value)
}

fun putDoubleArray(bundle: Bundle, key: String, value: DoubleArray) {
    bundle.putDoubleArray(key, value)
}

fun putFloat(bundle: Bundle, key: String, value: Float) {
    bundle.putFloat(key, value)
}

fun putFloatArray(bundle: Bundle, key: String, value: FloatArray) {
    bundle.putFloatArray(key, value)
}

fun putInt(bundle: Bundle, key: String, value: Int) {
    bundle.putInt(key, value)
}

fun putIntArray(bundle: Bundle, key: String, value: IntArray) {
    bundle.putIntArray(key, value)
}

fun putLong(bundle: Bundle, key: String, value: Long) {
    bundle.putLong(key, value)
}

fun putLongArray(bundle: Bundle, key: String, value: LongArray) {
    bundle.putLongArray(key, value)
}

/**
 * Stores an explicit null under key, unlike removeValue: afterwards containsKey is true and
 * getString returns null.
 */
fun putNullString(bundle: Bundle, key: String) {
    bundle.putString(key, null as String?)
}

fun <T : Parcelable> putParcelable(bundle: Bundle, key: String, value: T) {
    bundle.putParcelable(key, value)
}

fun <T : Parcelable> putParcelableList(bundle: Bundle, key: String, value: List<T>) {
    bundle.putParcelableArrayList(key, toArrayList(value))
}

fun putBundle(bundle: Bundle, key: String, value: Bundle) {
    bundle.putBundle(key, value)
}

/**
 * Bundle implements Parcelable, so a list of bundles goes through the same parcelable-list path.
 */
fun putBundleList(bundle: Bundle, key: String, value: List<Bundle>) {
    putParcelableList(bundle, key, value)
}

fun putString(bundle: Bundle, key: String, value: String) {
    bundle.putString(key, value)
}

fun putStringArray(bundle: Bundle, key: String, value: Array<String>) {
    bundle.putStringArray(key, value)
}

fun putStringList(bundle: Bundle, key: String, value: List<String>) {
    bundle.putStringArrayList(key, toArrayList(value))
}

fun removeValue(bundle: Bundle, key: String) {
    bundle.remove(key)
}
