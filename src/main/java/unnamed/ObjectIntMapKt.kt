/*
 * emptyObjectIntMap hands out one shared instance cast to any key type, while b() builds a new one
 * on each call.
 */
package unnamed

import androidx.collection.ObjectIntMap

private val a = H13<Any>(0)

fun <K> emptyObjectIntMap(): ObjectIntMap<K> {
    @Suppress("UNCHECKED_CAST")
    return a as ObjectIntMap<K>
}

fun <K> b(): H13<K> = H13()
