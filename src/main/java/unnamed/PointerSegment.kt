package unnamed

import kotlinx.atomicfu.atomic
import kotlinx.atomicfu.loop
import kotlin.coroutines.CoroutineContext

internal abstract class PointerSegment<S : PointerSegment<S>>(
    val id: Long, prev: S?, pointers: Int
) : SegmentBase<S>(prev), Removable {
    // upper 16 bits count pointers, lower bits count cleaned slots
    private val cleanedAndPointers = atomic(pointers shl 16)

    /**
     * Removed only when no pointers remain and every slot is cleaned: with maxSlots 5, the whole
     * value must equal exactly 5.
     */
    override val isRemoved: Boolean get() = cleanedAndPointers.value == maxSlots && !isTail

    /**
     * Subtracting 1 shl 16 drops one pointer; returns true if that leaves the segment fully
     * cleaned and not the tail.
     */
    fun decPointers(): Boolean =
        cleanedAndPointers.addAndGet(-(1 shl 16)) == maxSlots && !isTail

    abstract val maxSlots: Int

    abstract fun onCancellation(index: Int, cause: Throwable?, context: CoroutineContext)

    // increments the number of cleaned slots
    fun onSlotCleaned() {
        // Reaching maxSlots here means every slot is cleaned and no pointer remains.
        if (cleanedAndPointers.incrementAndGet() == maxSlots) remove()
    }

    // adds a pointer unless the segment is already removed
    fun tryIncPointers(): Boolean {
        // Retries the compare-and-set until it succeeds or the segment is seen as removed.
        cleanedAndPointers.loop { cur ->
            if (cur == maxSlots && !isTail) return false
            if (cleanedAndPointers.compareAndSet(cur, cur + (1 shl 16))) return true
        }
    }
}
