package unnamed

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.PersistentMap

/**
 * Returns an empty PersistentList.
 */
public fun <E> emptyPersistentList(): PersistentList<E> = emptyPersistentVector()

/**
 * Elements keep their vararg order. Duplicates are kept.
 */
public fun <E> persistentListOf(vararg elements: E): PersistentList<E> =
    emptyPersistentVector<E>().addAll(elements.asList())

/**
 * Returns an empty PersistentMap.
 */
public fun <K, V> emptyPersistentMap(): PersistentMap<K, V> = OrderedPersistentMap.empty()

public fun <K, V> persistentMapOf(vararg pairs: Pair<K, V>): PersistentMap<K, V> {
    // A builder applies all pairs in one batch instead of creating a new map per pair.
    val builder = OrderedPersistentMap.empty<K, V>().builder()
    // On duplicate keys the later pair's value wins.
    builder.putAll(pairs)
    return builder.build()
}

/**
 * Adds all elements to this collection.
 *
 * This method does not modify this collection. Instead, it takes anything [Iterable] as an
 * argument and returns a modified copy of this collection that includes elements of the
 * original collection and all elements from the iterable.
 */
public fun <E> PersistentList<E>.addAllPersistent(elements: Iterable<E>): PersistentList<E> {
    // A Collection goes straight to addAll. Any other Iterable has no known size, so it is added
    // through a builder.
    if (elements is Collection) {
        return addAll(elements)
    }
    val builder = builder()
    builder.addAll(elements)
    return builder.build()
}

/**
 * Returns this iterable as an [ImmutableList], copying it only when it is not one already.
 */
public fun <T> Iterable<T>.toPersistentList(): ImmutableList<T> =
    this as? ImmutableList<T> ?: persistentListFrom()

/**
 * Returns an [ImmutableMap] containing all key-value pairs from the original map.
 */
public fun <K, V> Map<K, V>.toPersistentMap(): ImmutableMap<K, V> =
    this as? ImmutableMap<K, V>
        ?: (this as? PersistentMap.Builder<K, V>)?.build()
        ?: emptyPersistentMap<K, V>().putAll(this)

/**
 * Returns a [PersistentList] containing all elements of this iterable.
 */
public fun <T> Iterable<T>.persistentListFrom(): PersistentList<T> =
    this as? PersistentList<T>
        ?: (this as? PersistentList.Builder<T>)?.build()
        ?: emptyPersistentList<T>().addAllPersistent(this)
