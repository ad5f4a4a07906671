/*
 * Builds ListSlice values, which are kotlinx.collections.immutable lists: empty ones through
 * persistentListOf, and conversions of any Iterable through toImmutableList.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

/** The sportsbook's read-only lists of UI state (kotlinx.collections.immutable). */
typealias ListSlice<T> = ImmutableList<T>

fun <T> emptyListSlice(): ListSlice<T> = persistentListOf()

fun <T> emptyPersistentList(): PersistentList<T> = persistentListOf()

fun <T> Iterable<T>.toListSlice(): ListSlice<T> = toImmutableList()
