/*
 * Builds an access-ordered map and read-only snapshots of lists and maps, choosing an empty,
 * singleton or copied-and-wrapped form by size.
 */
package unnamed

import java.util.Collections
import java.util.LinkedHashMap

/**
 * The true flag orders iteration by access, so reading a key moves it to the end.
 */
public fun <K, V> createAccessOrderMap(initialCapacity: Int = 0, loadFactor: Float = 0.75f): Map<K, V> {
    return LinkedHashMap(initialCapacity, loadFactor, true)
}

val <T> List<T>.toImmutableList: List<T>
    get() {
        val targetList: List<T> = this
        val size = targetList.size

        val firstValue = if (size != 0) {
            // Copying before wrapping detaches the result from later changes to the source list.
            val secondValue = if (size != 1) Collections.unmodifiableList(ArrayList(targetList))
            else Collections.singletonList(targetList.single())
            secondValue
        } else emptyList<T>()
        return firstValue
    }

public val <K, V> Map<K, V>.toImmutableMap: Map<K, V>
    get() {
        val targetMap: Map<K, V> = this
        val size = targetMap.size

        val firstValue = if (size != 0) {
            // Copying into a LinkedHashMap keeps the source's iteration order in the snapshot.
            val secondValue = if (size != 1) Collections.unmodifiableMap(LinkedHashMap(targetMap))
            else {
                val otherValue = targetMap.entries.first()
                Collections.singletonMap(otherValue.key, otherValue.value)
            }
            secondValue
        } else emptyMap<K, V>()
        return firstValue
    }
