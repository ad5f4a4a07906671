/*
 * Factory helpers for androidx ScatterSets; emptyScatterSet returns one shared zero-capacity
 * instance cast to any element type.
 */
package unnamed

import androidx.collection.MutableScatterSet
import androidx.collection.ScatterSet

private val EmptySet = MutableScatterSet<Any>(0)

fun <E> emptyScatterSet(): ScatterSet<E> {
    @Suppress("UNCHECKED_CAST")
    return EmptySet as ScatterSet<E>
}

inline fun <E> mutableScatterSetOf(): MutableScatterSet<E> {
    return MutableScatterSet()
}

inline fun <E> scatterSetOf(element1: E, element2: E): MutableScatterSet<E> {
    return MutableScatterSet<E>(2).apply {
        add(element1)
        // If both elements are equal, the set ends with size 1.
        add(element2)
    }
}
