/*
 * Sets up a float hash set's storage: the constructor rejects negative capacities, then sizes the
 * slots, allocates metadata packed eight bytes to a long with an end-sentinel byte, and a float
 * array of the same slot count. growthLeft is recomputed from the load threshold once metadata
 * exists.
 */
package unnamed

public class MutableFloatHashSet(initialCapacity: Int) : ScatterMapBase() {
    private var growthLeft = 0

    init {
        if (initialCapacity < 0) {
            preconditionFailed("Capacity must be a positive value.")
        }
        initCapacity(requiredCapacity(initialCapacity))
    }

    private fun updateGrowthLeft() {
        growthLeft = loadThreshold(capacity) - size
    }

    private fun allocateMetadata(capacity: Int) {
        metadata = if (capacity == 0) EmptyGroup else {
            // Long count is (capacity + 15) rounded down to a multiple of 8, then divided by 8;
            // capacity 7 gives 22, then 16, then 2 longs.
            LongArray(((capacity + 15) and 7.inv()) shr 3).also {
                it.fill(-9187201950435737472L)
            }
        }
        // Mark the slot right after the last one as the end sentinel
        val index = capacity shr 3
        // Capacity 7 puts the sentinel in byte 7 of long 0.
        val sentinel = 255L shl ((capacity and 7) shl 3)
        metadata[index] = metadata[index] and sentinel.inv() or sentinel
        updateGrowthLeft()
    }

    private fun initCapacity(capacity: Int) {
        val aliveCells = if (capacity > 0) maxOf(7, capacity.bitMask()) else 0

        this._capacity = aliveCells
        allocateMetadata(aliveCells)
        values = FloatArray(aliveCells)
    }
}
