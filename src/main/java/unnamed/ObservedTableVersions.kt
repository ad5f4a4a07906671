package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A helper class to track table version updates.
 *
 * Each table has an associated integer version. Every time a table version changes, the flow
 * emits an array holding the current version of every table.
 */
class ObservedTableVersions(
    size: Int
) {
    private val tableVersions = MutableStateFlow(value = IntArray(size))

    // Increments the version of every table whose index is in tableIds.
    fun b(tableIds: Set<Int>) {
        // An empty set returns at once and emits nothing.
        if (!tableIds.isEmpty()) {
            // Optimistic retry: build from a snapshot and publish only if no other thread replaced
            // the array meanwhile; otherwise reread and repeat.
            while (true) {
                val currentVersions = tableVersions.value
                // A fresh array is required because arrays compare by identity, so changing one in
                // place would not trigger an emission. Ids outside 0 until size are ignored.
                val newVersions =
                    IntArray(size = currentVersions.size) { i ->
                        if (tableIds.contains(i)) {
                            currentVersions[i] + 1
                        } else {
                            currentVersions[i]
                        }
                    }
                if (tableVersions.compareAndSet(currentVersions, newVersions)) {
                    return
                }
            }
        }
    }

    suspend fun collect(collector: FlowCollector<IntArray>) {
        tableVersions.collect(collector)
    }
}
