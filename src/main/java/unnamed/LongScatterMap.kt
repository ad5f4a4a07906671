package unnamed

/**
 * metadata holds one byte per slot, eight per long. A full slot has its high bit clear and the low
 * seven hash bits in the rest. The array has one more long than the slots need, so a read of eight
 * bytes can spill into the next word.
 */
sealed class LongScatterMap<V> {
    @JvmField
    var metadata: LongArray = ScatterGroups.EMPTY
    @JvmField
    var keys: LongArray = LongArrays.empty()
    @JvmField
    var values: Array<Any?> = ObjectArrays.EMPTY

    /**
     * The current capacity of the map, also used as the mask when probing for a key.
     */
    @JvmField
    var capacity = 0

    /**
     * The current number of elements in the map.
     */
    @JvmField
    var size = 0

    /**
     * `true` if there are no elements in the map.
     */
    val isEmpty: Boolean
        get() {
            return size == 0
        }

    /**
     * @return the value to which [key] maps, or `null` if the map contains no
     * mapping for [key]. Since null values are possible, this should not be used
     * to test for the presence of a key; use [containsKey] for that instead.
     */
    operator fun get(key: Long): V? {
        // Null comes back both for a missing key and for a key mapped to null.
        val index = findKey(key)
        return if (index >= 0) {
            @Suppress("UNCHECKED_CAST")
            values[index] as V
        } else {
            null
        }
    }

    /**
     * @return `true` if [key] has a mapping in the map.
     */
    fun containsKey(key: Long): Boolean {
        return findKey(key) >= 0
    }

    /**
     * @return the index of [key] in [keys] or a negative [Int] if it's not in the set.
     */
    @Suppress("NOTHING_TO_INLINE")
    private inline fun findKey(key: Long): Int {
        // Only the low seven bits of the spread hash go into metadata; the bits above them choose
        // the starting slot.
        val hash = key.hashCode() * -862048943
        val spread = hash xor (hash shl 16)
        val hash2 = spread and 0x7f
        // capacity acts as the mask, so the offset always wraps back into the slot range.
        val mask = capacity
        var offset = (spread ushr 7) and mask
        var probeIndex = 0
        while (true) {
            val meta = metadata
            // offset shr 3 picks the metadata long and the low three bits pick the byte inside it.
            // The group of eight slots is then assembled from that long and the next.
            val slotBase = offset shr 3
            val indexShift = (offset and 7) shl 3
            val low = meta[slotBase] ushr indexShift
            // JVM shifts count modulo 64, so with indexShift 0 the shift would leave the next word
            // unchanged. The sign mask zeroes it so only the current long is used.
            val high = (meta[slotBase + 1] shl (64 - indexShift)) and ((-indexShift).toLong() shr 63)
            val group = high or low
            val match = (hash2 * 72340172838076673L) xor group
            // Flags bytes of the group whose metadata looks equal to hash2. A flag can be a false
            // hit, so the full key is still compared below.
            var matchIndex = match.inv() and (match - 72340172838076673L) and -9187201950435737472L
            while (matchIndex != 0L) {
                // Trailing zeros divided by eight give the byte position, which is added to offset
                // and wrapped by the mask.
                val index = ((matchIndex.countTrailingZeroBits() shr 3) + offset) and mask
                if (keys[index] == key) {
                    return index
                }
                // Clears the lowest flag to move to the next candidate.
                matchIndex = matchIndex and (matchIndex - 1)
            }
            // An empty slot in the group ends the probe sequence
            if ((group and (group.inv() shl 6) and -9187201950435737472L) != 0L) {
                break
            }
            // The step grows by eight each round, so successive probes land on triangular-number
            // offsets of eight-slot groups.
            probeIndex += 8
            offset = (offset + probeIndex) and mask
        }
        return -1
    }

    fun capacity(): Int {
        return capacity
    }

    fun size(): Int {
        return size
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is LongScatterMap<*>) {
            return false
        }

        if (other.size() != size()) {
            return false
        }

        var m = metadata
        // The extra trailing long is excluded. The last group scans only seven slots, and the loop
        // ends after it.
        val lastGroupIndex = m.size - 2
        for (i in 0..lastGroupIndex) {
            var slot = m[i]
            // Skips whole groups whose eight bytes hold no full slot.
            if (slot.inv() shl 7 and slot and -9187201950435737472L != -9187201950435737472L) {
                // There are occupied slots in this group
                val indexInGroup = 8 - ((i - lastGroupIndex).inv() ushr 31)
                repeat(indexInGroup) { slice ->
                    if (slot and 0xFF < 128L) {
                        val index = (i shl 3) + slice
                        val key = keys[index]
                        // A null value matches only if the other map has the key and maps it to
                        // null, since get also returns null for absent keys.
                        if (values[index] == null) {
                            if (other[key] != null || !other.containsKey(key)) {
                                return false
                            }
                        } else {
                            if (values[index] != other[key]) {
                                return false
                            }
                        }
                    }
                    slot = slot shr 8
                }
                if (indexInGroup != 8) {
                    break
                }
            }
            if (i == lastGroupIndex) {
                break
            }
        }

        return true
    }

    override fun hashCode(): Int {
        var hash = 0
        var m = metadata
        val lastGroupIndex = m.size - 2
        for (i in 0..lastGroupIndex) {
            var slot = m[i]
            if (slot.inv() shl 7 and slot and -9187201950435737472L != -9187201950435737472L) {
                // There are occupied slots in this group
                val indexInGroup = 8 - ((i - lastGroupIndex).inv() ushr 31)
                repeat(indexInGroup) { slice ->
                    if (slot and 0xFF < 128L) {
                        val index = (i shl 3) + slice
                        val key = keys[index]
                        val value = values[index]
                        // Sums key hash xor value hash per entry, the same formula java.util.Map
                        // uses, so iteration order has no effect.
                        hash += key.hashCode() xor (value?.hashCode() ?: 0)
                    }
                    slot = slot shr 8
                }
                if (indexInGroup != 8) {
                    break
                }
            }
            if (i == lastGroupIndex) {
                break
            }
        }

        return hash
    }

    override fun toString(): String {
        if (isEmpty) {
            return "{}"
        }
        val s = StringBuilder().apply {
            append('{')
            var count = 0
            var m = metadata
            val lastGroupIndex = m.size - 2
            for (i in 0..lastGroupIndex) {
                var slot = m[i]
                if (slot.inv() shl 7 and slot and -9187201950435737472L != -9187201950435737472L) {
                    // There are occupied slots in this group
                    val indexInGroup = 8 - ((i - lastGroupIndex).inv() ushr 31)
                    repeat(indexInGroup) { slice ->
                        if (slot and 0xFF < 128L) {
                            val index = (i shl 3) + slice
                            val key = keys[index]
                            val value = values[index]
                            // A map that contains itself prints "(this)" instead of recursing
                            // without end.
                            append(key).append("=").append(if (value === this@LongScatterMap) "(this)" else value)
                            if (++count < size) {
                                append(',').append(' ')
                            }
                        }
                        slot = slot shr 8
                    }
                    if (indexInGroup != 8) {
                        break
                    }
                }
                if (i == lastGroupIndex) {
                    break
                }
            }
            append('}')
        }
        return s.toString()
    }
}
