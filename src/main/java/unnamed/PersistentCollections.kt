/*
 * Each factory returns an empty map, vector-based list or ordered set.
 */
package unnamed

fun <K, V> persistentMapOf(): ImmutableMap<K, V> = PersistentHashMap.emptyOf()

fun <T> persistentListOf(): PersistentList<T> = PersistentVector.emptyOf()

fun <T> persistentSetOf(): PersistentSet<T> = PersistentOrderedSet.emptyOf()
