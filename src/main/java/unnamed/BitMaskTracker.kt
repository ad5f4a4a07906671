/*
 * Records which element indices of a serial descriptor have been seen and hands out the rest in
 * ascending order. Indices 0 to 63 live in the single mask word, and each further 64 indices get
 * one Long in the masks array. markSet flags an index. nextUnset walks the clear bits and flags
 * each one it visits, returning the first that readIfAbsent accepts, so a rejected index is never
 * offered again.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

class BitMaskTracker(
    private val descriptor: SerialDescriptor,
    private val readIfAbsent: (desc: SerialDescriptor, index: Int) -> Boolean
) {
    private var mask = 0L
    private val masks: LongArray = if (descriptor.elementsCount <= 64) {
        // Bits past elementsCount start set so they are never handed out: 3 elements gives ~0 shl
        // 3, which leaves bits 0 to 2 clear. 64 is special-cased because shl 64 acts as shl 0.
        mask = if (descriptor.elementsCount == 64) 0L else 0L.inv() shl descriptor.elementsCount
        EMPTY_MASKS
    } else {
        createMasks(descriptor.elementsCount)
    }

    private fun setMaskBit(i: Int) {
        // Index 70 lands in masks[0], bit 6.
        masks[(i ushr 6) - 1] = masks[(i ushr 6) - 1] or (1L shl (i and 0b111111))
    }

    private fun findUnsetInArray(): Int {
        masks.forEachIndexed { index, initial ->
            val base = (index + 1) * 64
            var currentMask = initial
            while (currentMask != -1L) {
                val inv = currentMask.inv()
                val tzc = inv.countTrailingZeroBits()
                currentMask = currentMask or (1L shl tzc)
                val unusedIndex = base + tzc
                if (readIfAbsent(descriptor, unusedIndex)) {
                    masks[index] = currentMask
                    // Ok, we found it, let's use it
                    return unusedIndex
                }
            }
            masks[index] = currentMask
        }
        return -1
    }

    private fun createMasks(count: Int): LongArray =
        LongArray((count - 1) ushr 6).also {
            if (count and 0b111111 != 0) {
                // Mark the bits past [count] as set so they are never reported as unset
                it[it.lastIndex] = 0L.inv() shl count
            }
        }

    fun markSet(i: Int) {
        if (i < 64) mask = mask or (1L shl i)
        else setMaskBit(i)
    }

    fun nextUnset(): Int {
        val elementsCount = descriptor.elementsCount
        while (mask != -1L) {
            val inv = mask.inv()
            val i = inv.countTrailingZeroBits()
            mask = mask or (1L shl i)
            val unusedIndex = i
            if (readIfAbsent(descriptor, unusedIndex)) {
                return unusedIndex
            }
        }

        if (elementsCount > 64) {
            return findUnsetInArray()
        }

        return -1
    }

    private companion object {
        private val EMPTY_MASKS = LongArray(0)
    }
}
