package unnamed

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

/** The sportsbook's read-only lists of UI state (kotlinx.collections.immutable). */
typealias ListSlice<T> = ImmutableList<T>

/** The same read-only lists under the name other screens give them (the search's, the next-24h coupon's). */
typealias ReadOnlyList<T> = ImmutableList<T>

/** The sportsbook's read-only maps of UI state (expanded state by event or market id...). */
typealias EventIdLookup<K, V> = ImmutableMap<K, V>

/** The same read-only maps under the name the bet receipt's header gives them (the placed events by market). */
typealias StableMap<K, V> = ImmutableMap<K, V>

fun <T> emptyListSlice(): ListSlice<T> = persistentListOf()

fun <T> emptyPersistentList(): PersistentList<T> = persistentListOf()

fun <T> Iterable<T>.toListSlice(): ListSlice<T> = toImmutableList()

/** The same read-only lists under the name the home's top live section gives them. */
typealias StableList<T> = ImmutableList<T>
