package unnamed

sealed class IntHashSet {

    // -------------------------------------------------------------------------
    // Storage
    // -------------------------------------------------------------------------

    /**
     * The number of elements contained within this set.
     */
    @JvmField
    @Suppress("PropertyName")
    internal var _size: Int = 0

    /**
     * The mask applied to slot indices while probing; also reported as [capacity].
     */
    @JvmField
    var mask: Int = 0

    /**
     * The [LongArray] holding the control bytes, eight per long, for the elements stored
     * in [slots].
     *
     * A control byte with its high bit clear marks a slot of [slots] that is in use.
     */
    @JvmField
    var control: LongArray = emptyGroup

    /**
     * The [IntArray] representing the elements in this hash set. The control bytes should
     * be inspected in order to check if a slot is in use or not.
     */
    @JvmField
    var slots: IntArray = emptyIntArray

    /**
     * The capacity of this set, as stored in [mask].
     */
    val capacity: Int
        get() = mask

    // -------------------------------------------------------------------------
    // Lookups
    // -------------------------------------------------------------------------

    /**
     * Returns `true` if the set contains the specified [element].
     *
     * @param element the element to look for in this set
     * @return `true` if [element] is in this set, `false` otherwise
     */
    operator fun contains(element: Int): Boolean =
        indexOf(element) >= 0

    /**
     * Returns the index of the specified [element] in [slots] if this set contains the
     * element, or `-1` if this set does not contain the element.
     *
     * @param element the element to look for in this set
     * @return the index of [element] in [slots], or -1
     */
    private fun indexOf(element: Int): Int {
        val hash0 = element.hashCode()
        // MurmurHash3 C1 constant (0xcc9e2d51)
        val hash1 = hash0 * -862048943
        // This folds the low bits into the high half, because the start index uses only the bits
        // above the lowest 7.
        val hash2 = hash1 xor (hash1 shl 16)

        val hash = hash2
        val m = mask

        // The bits above the lowest 7 choose the starting slot. The lowest 7 are the tag compared
        // against control bytes.
        var index = (hash ushr 7) and m

        val hash2Lower = hash and 0x7F
        var probeIndex = 0

        // The loop ends only on a match or an empty control byte, so at least one empty slot must
        // always be reachable.
        while (true) {
            val slot = index shr 3
            val shift = (index and 0x7) shl 3

            // control[slot + 1] is always read, so control needs one long past the last probed
            // group. When shift is 0, the mask term is 0 and drops that long, because a 64-bit
            // shift would leave it unshifted. For example, shift 24 gives an all-ones mask.
            val c = control[slot]

            // Eight control bytes starting at index, possibly spanning two longs
            val current = (c ushr shift) or (control[slot + 1] shl (64 - shift) and ((-shift).toLong() shr 63))
            // Bytes equal to the tag become zero, and the zero-byte test below sets their high
            // bits. Stray hits are filtered by the slots comparison.
            val match = current xor (hash2Lower * 0x01010101_01010101L)
            var matches = match.inv() and (match - 0x01010101_01010101L) and 0x80_80_80_80_80_80_80_80uL.toLong()

            // Check every candidate slot in this group whose control byte matches the hash
            while (matches != 0L) {
                // The byte offset is trailing zeros / 8. Adding it and masking wraps past the
                // table end.
                val candidate = index + (matches.countTrailingZeroBits() shr 3) and m
                if (slots[candidate] == element) {
                    return candidate
                }
                // This clears the lowest set bit to move to the next candidate.
                matches = matches and (matches - 1L)
            }

            // Stop probing if we see an EMPTY slot
            val empty = current and (current.inv() shl 6) and 0x80_80_80_80_80_80_80_80uL.toLong()
            // Only a byte with its high bit set and bit 1 clear ends the probe. Other unused bytes
            // let probing continue.
            if (empty != 0L) {
                return -1
            }

            // Group offsets from the start grow as 8, 24, 48, ... before masking.
            probeIndex += 8
            index = (index + probeIndex) and m
        }
    }

    /**
     * Returns `true` if this set is empty, that is, it contains no elements.
     *
     * @return `true` if this set is empty, `false` otherwise
     */
    fun isEmpty(): Boolean = _size == 0

    /**
     * Returns `true` if this set is not empty.
     *
     * @return `true` if this set is not empty, `false` otherwise
     */
    @Suppress("NOTHING_TO_INLINE")
    inline fun isNotEmpty(): Boolean = !isEmpty()

    // -------------------------------------------------------------------------
    // Conversions
    // -------------------------------------------------------------------------

    /**
     * Creates a string from the elements of this set, separated by [separator] and
     * wrapped in [prefix] and [postfix]. If [limit] is non-negative, at most [limit]
     * elements are written, followed by [truncated].
     */
    fun joinToString(
        separator: CharSequence = ", ",
        prefix: CharSequence = "",
        postfix: CharSequence = "",
        limit: Int = -1,
        truncated: CharSequence = "..."
    ): String {
        val builder = StringBuilder()
        builder.append(prefix)

        val values = slots
        // The final long of control is never scanned as its own group, and suffix is the last
        // group index. With three longs, group 0 yields 8 slots and group 1 yields 7.
        val suffix = control.size - 2
        if (suffix >= 0) {
            var index = 0
            var count = 0
            do {
                var slot: Long = control[index]

                // Skip groups in which no slot is in use
                if ((slot.inv() shl 7 and slot) != 0x80_80_80_80_80_80_80_80uL.toLong()) {
                    // The last group only holds seven usable slots
                    val bitCount = 8 - ((index - suffix).inv() ushr 31)
                    for (i in 0 until bitCount) {
                        if (slot and 0xFF < 128) {
                            // Group g, byte i maps to slot g * 8 + i.
                            val element = values[(index shl 3) + i]
                            // truncated is appended only if more elements remain, and the early
                            // return skips postfix. For a non-empty set, limit 0 gives prefix
                            // followed by truncated.
                            if (count == limit) {
                                builder.append(truncated)
                                return builder.toString()
                            }
                            if (count != 0) {
                                builder.append(separator)
                            }
                            builder.append(element)
                            count++
                        }
                        slot = slot shr 8
                    }
                    if (bitCount != 8) break
                }
            } while (index++ != suffix)
        }

        builder.append(postfix)
        return builder.toString()
    }

    /**
     * Indicates whether this hash set is the same as [other].
     *
     * @param other the other object
     *
     * @return `true` if both objects are the same, `false` otherwise
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is IntHashSet) return false

        // With equal sizes and no duplicates, checking containment in one direction is enough.
        if (other._size != _size) return false

        var index = 0
        val suffix = control.size - 2
        // With no groups this set is empty, and sizes already matched.
        if (suffix < 0) {
            // No groups to scan
            return true
        }

        val values = slots
        do {
            var slot: Long = control[index]

            val inv = slot.inv() shl 7

            // Skip groups in which no slot is in use
            if ((slot and inv) != 0x80_80_80_80_80_80_80_80uL.toLong()) {
                // The last group only holds seven usable slots
                val bitCount = 8 - ((index - suffix).inv() ushr 31)
                for (i in 0 until bitCount) {
                    if (slot and 0xFF < 128) {
                        if (!other.contains(values[(index shl 3) + i])) {
                            return false
                        }
                    }
                    slot = slot shr 8
                }
                if (bitCount != 8) break
            }
        } while (index++ != suffix)

        return true
    }

    /**
     * Computes and returns the hash code of this hash set, as the sum of the hash code
     * of every element in this set.
     *
     * @return the hash code for this hash set
     */
    override fun hashCode(): Int {
        // A sum is independent of slot layout, so equal sets with different capacities hash alike.
        // Overflow wraps.
        var hash = 0

        var index = 0
        val suffix = control.size - 2
        if (suffix < 0) {
            // No groups to scan
            return 0
        }

        val values = slots
        do {
            var slot: Long = control[index]

            val inv = slot.inv() shl 7

            // Skip groups in which no slot is in use
            if ((slot and inv) != 0x80_80_80_80_80_80_80_80uL.toLong()) {
                // The last group only holds seven usable slots
                val bitCount = 8 - ((index - suffix).inv() ushr 31)
                for (i in 0 until bitCount) {
                    if (slot and 0xFF < 128) hash += values[(index shl 3) + i].hashCode()
                    slot = slot shr 8
                }
                if (bitCount != 8) break
            }
        } while (index++ != suffix)

        return hash
    }

    /**
     * Returns a string representation of the elements contained in this hash set.
     *
     * @return a string representation of this collection
     */
    override fun toString(): String = joinToString(prefix = "[", postfix = "]")

}
