/*
 * Provides the read side of an open-addressing set of Long values. keys holds the elements and
 * metadata packs eight one-byte control codes per Long, where a byte below 0x80 marks an occupied
 * slot. contains splits a scrambled hash into a start slot and a seven-bit tag, then probes eight
 * slots at a time. joinToString, equals and hashCode walk the metadata groups to reach the
 * occupied slots. None of these members write to size, capacityMask, metadata or keys.
 */
package unnamed

sealed class LongHashSet {

    @JvmField
    internal var size: Int = 0

    @JvmField
    internal var capacityMask = 0

    @JvmField
    internal var metadata = emptyGroup

    @JvmField
    internal var keys = EmptyLongs

    operator fun contains(element: Long): Boolean {

        // The element's hash is scrambled. Its low seven bits become the tag h2, and the bits
        // above them, masked, give the start slot.
        val hash = element.hashCode() * -862048943
        val h0 = hash xor (hash shl 16)
        val h2 = h0 and 0x7f

        val mask = capacityMask

        var slot = (h0 ushr 7) and mask

        var step = 0

        // Probe eight control bytes at a time until the element or an empty slot turns up
        while (true) {

            val metadata = metadata
            val groupIndex = slot shr 3
            val bitOffset = (slot and 7) shl 3
            // Reads eight control bytes starting at any slot, which can span two Longs. For slot
            // 10, groupIndex is 1 and bitOffset is 16, so six bytes come from metadata[1] and two
            // from metadata[2]. The mask is zero when bitOffset is 0, which discards the shift by
            // 64.
            val group = ((metadata[groupIndex + 1] shl (64 - bitOffset)) and (-bitOffset.toLong() shr 63)) or
                    (metadata[groupIndex] ushr bitOffset)

            val spread = h2.toLong() * 0x0101010101010101L xor group
            // XOR turns each byte that matches the tag into zero, and the zero-byte test then sets
            // bit 7 of those bytes. False hits are dropped by the key comparison below.
            var hashMatches = spread.inv() and (spread - 0x0101010101010101L) and -0x7f7f7f7f7f7f7f80L

            while (hashMatches != 0L) {

                // Trailing zero bits divided by 8 give the byte index within the group, which is
                // wrapped back into the table.
                val currentSlot =
                    ((hashMatches.countTrailingZeroBits() shr 3) + slot) and mask

                if (keys[currentSlot] == element) {
                    return true
                }

                // Clears the lowest match bit so that the next candidate is tried.
                hashMatches = hashMatches and (hashMatches - 1L)
            }

            // Bit 7 survives only for bytes with bit 7 set and bit 1 clear, which this probe
            // treats as empty. Reaching one means the element is absent.
            val hasEmptySlots =
                (group and (group.inv() shl 6) and -0x7f7f7f7f7f7f7f80L) != 0L

            if (hasEmptySlots) {
                return false
            }

            // The step grows by 8 each round, so the offsets run 8, 24, 48 and so on from the
            // start slot.
            step += 8
            slot = (slot + step) and mask
        }
    }

    val capacity: Int
        get() = capacityMask

    fun joinToString(
        separator: CharSequence = ", ",
        prefix: CharSequence = "",
        postfix: CharSequence = "",
        limit: Int = -1,
        truncated: CharSequence = "..."
    ): String {

        val buffer = StringBuilder()

        buffer.append(prefix)

        var count = 0

        val keys = keys
        val metadata = metadata
        // The final metadata Long is only read by contains as spill-over for a group, so iteration
        // stops before it.
        val lastIndex = metadata.size - 2

        for (groupIndex in 0..lastIndex) {

            var group = metadata[groupIndex]

            // Skip groups without any occupied slot
            if (((group.inv() shl 7) and group and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {

                // The result is 7 for the last group and 8 for every other group. After that last
                // group the loop ends.
                val slotCount = 8 - ((groupIndex - lastIndex).inv() ushr 31)

                for (slotIndex in 0 until slotCount) {

                    // Each pass shifts the group right by 8, so the low byte is always the current
                    // slot's control code.
                    if ((group and 0xffL) < 0x80L) {

                        val element = keys[(groupIndex shl 3) + slotIndex]

                        // With the default limit of -1 the text is never truncated. With a limit
                        // of 2 and three elements the result is "[a, b..." and the postfix is left
                        // out.
                        if (count == limit) {
                            buffer.append(truncated)
                            return buffer.toString()
                        }

                        if (count != 0) {
                            buffer.append(separator)
                        }

                        buffer.append(element)
                        count++
                    }

                    group = group shr 8
                }

                if (slotCount != 8) {
                    break
                }
            }
        }

        buffer.append(postfix)

        return buffer.toString()
    }

    override fun equals(other: Any?): Boolean {

        if (other === this) {
            return true
        }

        if (other !is LongHashSet) {
            return false
        }

        // Equal sizes plus every element of this set being in the other make the sets equal, since
        // neither holds duplicates.
        if (other.size != size) {
            return false
        }

        val keys = keys
        val metadata = metadata
        val lastIndex = metadata.size - 2

        for (groupIndex in 0..lastIndex) {

            var group = metadata[groupIndex]

            if (((group.inv() shl 7) and group and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {

                val slotCount = 8 - ((groupIndex - lastIndex).inv() ushr 31)

                for (slotIndex in 0 until slotCount) {

                    if ((group and 0xffL) < 0x80L && keys[(groupIndex shl 3) + slotIndex] !in other) {
                        return false
                    }

                    group = group shr 8
                }

                if (slotCount != 8) {
                    return true
                }
            }
        }

        return true
    }

    override fun hashCode(): Int {

        var hash = 0

        val keys = keys
        val metadata = metadata
        val lastIndex = metadata.size - 2

        for (groupIndex in 0..lastIndex) {

            var group = metadata[groupIndex]

            if (((group.inv() shl 7) and group and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {

                val slotCount = 8 - ((groupIndex - lastIndex).inv() ushr 31)

                for (slotIndex in 0 until slotCount) {

                    if ((group and 0xffL) < 0x80L) {
                        // Summing the element hashes keeps the result independent of slot order,
                        // so equal sets hash alike.
                        hash += keys[(groupIndex shl 3) + slotIndex].hashCode()
                    }

                    group = group shr 8
                }

                if (slotCount != 8) {
                    return hash
                }
            }
        }

        return hash
    }

    override fun toString(): String {

        // Produces "[1, 2]" for two elements and "[]" for an empty set.
        return joinToString(
            prefix = "[",
            postfix = "]"
        )
    }
}
