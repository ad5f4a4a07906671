/*
 * Factory helpers for item lists, item maps and snapshot state holders.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.runtime.SnapshotMutationPolicy

fun <T> itemListOf(): ItemList2<T> {
    return ItemList2<T>()
}

fun <T> itemListOf(vararg values: T): ItemList2<T> {
    return ItemList2<T>().apply { addAll(values.asList()) }
}

fun <K, V> itemMapOf(): ItemMap<K, V> {
    return ItemMap<K, V>()
}

/**
 * The pairs go through toMap, so with duplicate keys the last pair wins.
 */
fun <K, V> itemMapOf(vararg pairs: Pair<K, V>): ItemMap<K, V> {
    return ItemMap<K, V>().apply { putAll(pairs.toMap()) }
}

/**
 * The default structural policy treats a write of an equal value as no change.
 */
fun <T> stateOf(value: T, policy: SnapshotMutationPolicy<T> = structuralEqualityPolicy()): MutableStateHolder<T> {
    return newMutableState(value, policy)
}

/**
 * Keeps one holder across recompositions and writes the newest value into it on every
 * recomposition. Readers holding the returned provider therefore see the current value, not the
 * first one.
 */
@Composable
fun <T> rememberCurrent(value: T): ValueProvider2<T> {
    val holder = remember { stateOf(value) }
    holder.value = value
    return holder
}

fun <T> Collection<T>.toItemList(): ItemList2<T> {
    return ItemList2<T>().apply { addAll(this@toItemList) }
}
