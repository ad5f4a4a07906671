package unnamed

import java.util.NoSuchElementException

internal fun <K, V> Map<K, V>.getValue(key: K): V {
    if (this is MapWithDefault)
        return getOrImplicitDefault(key)
    val value = get(key)
    // a null value only counts as missing when the key is absent
    if (value == null && !containsKey(key)) {
        throw NoSuchElementException("Key $key is missing in the map.")
    }
    // Unchecked cast; a key stored with null yields null.
    return value as V
}

fun <K, V> Map<K, V>.withDefault(defaultValue: (key: K) -> V): Map<K, V> {
    // Re-applies withDefault to the wrapped map instead of nesting wrappers.
    if (this is WrappedMapWithDefault)
        return map.withDefault(defaultValue)
    return DefaultValueMap(this, defaultValue)
}
