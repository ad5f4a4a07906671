/*
 * Maps Long keys to values in an open-addressing table: parallel keys and values arrays plus a
 * metadata array that packs one control byte per slot, eight to a Long word. A key's mixed hash
 * splits into hash1, which sets where probing starts, and a 7-bit hash2 stored in the slot's
 * control byte; probes read eight control bytes at once, confirm candidates against keys, and stop
 * at a group holding an empty byte. insert claims slots through findIndexForInsert, which calls
 * rehashIfNeeded once growthLeft is zero.
 */
package unnamed

/**
 * Specialized map implementation with 64-bit long keys.
 */
internal class LongHashMap<V>(
    initialCapacity: Int = 6
) : LongScatterMap<V>() {
    /**
     * Empty slots that may still become full before a rehash; removals never give any back.
     */
    private var growthLeft = 0

    /**
     * Zero capacity is allowed and leads to capacity 0; a negative value goes to
     * throwIllegalArgumentException before initialize runs.
     */
    init {
        if (initialCapacity < 0) {
            throwIllegalArgumentException("Capacity must be a positive value.")
        }
        initialize(adjustedCapacity(initialCapacity))
    }

    /**
     * Returns k's slot if present; otherwise claims a free slot, writes hash2 into it and counts
     * it in size, leaving keys and values for the caller to fill.
     */
    private fun findIndexForInsert(k: Long): Int {
        // hash1 drops the mixed hash's low 7 bits; hash2 keeps them, so it is 0..127 and never
        // sets a control byte's top bit.
        val hashCode = k.hashCode() * -862048943
        val hash = hashCode xor (hashCode shl 16)
        val hash1 = (hash ushr 7)
        val hash2 = (hash and 0x7F)
        var offset = 0
        var index = hash1 and capacity
        val capacity = capacity

        while (true) {
            val metadata = metadata
            val metadataIndex = index shr 3
            // Bit offset of the slot's byte in its word: index 3 gives 24, so word 0 shifts right
            // 24 and the next word left 40 to fill the top three bytes; at 0 the 64-bit shift acts
            // as 0, so the sign-derived mask clears that half.
            val modulo = (index and 7) shl 3
            // Eight control bytes starting at the probed slot
            val metadataCache = ((metadata[metadataIndex + 1] shl (64 - modulo)) and (-modulo.toLong() shr 63)) or
                (metadata[metadataIndex] ushr modulo)
            val hashBits = hash2.toLong()
            val matchBits = metadataCache xor (hashBits * 72340172838076673L)
            // Sets a top bit for each byte taken as a hash2 candidate; candidates are only hints,
            // each confirmed against keys.
            var match = matchBits.inv() and (matchBits - 72340172838076673L) and LONG_MSB
            while (match != 0L) {
                // Trailing zeros divided by 8 give the byte's place in the group: lowest set bit
                // 23 means slot index + 2, wrapped by the capacity mask.
                val matchIndex = ((match.countTrailingZeroBits() shr 3) + index) and capacity
                if (keys[matchIndex] == k) {
                    return matchIndex
                }
                match = match and (match - 1)
            }

            // Top bit set with bit 1 clear matches only emptyCtrlWord, so probing runs past
            // deleted slots and the 0xFF sentinel and treats k as absent once a group holds a
            // truly empty slot.
            if (((metadataCache.inv() shl 6) and metadataCache and LONG_MSB) != 0L) {
                // First empty or deleted slot on k's probe path.
                var emptyIndex = findEmptySlot(hash1)

                // With no growth left, only a deleted slot may be reused; otherwise make room first.
                if (growthLeft == 0 &&
                    ((this.metadata[emptyIndex shr 3] shr ((emptyIndex and 7) shl 3)) and LONG_BYTE) != deletedCtrlWord
                ) {
                    // Rehashing may replace metadata, keys and values, so the slot is searched
                    // again.
                    rehashIfNeeded()
                    emptyIndex = findEmptySlot(hash1)
                }
                size++

                val currentMetadata = this.metadata
                val index8 = emptyIndex shr 3
                val meta = currentMetadata[index8]
                val emptyModulo = (emptyIndex and 7) shl 3
                // Only consuming an empty slot lowers growthLeft; reusing a deleted one does not,
                // since removeSlot never raised it.
                growthLeft -= if (((meta shr emptyModulo) and LONG_BYTE) == emptyCtrlWord) 1 else 0
                val currentCapacity = this.capacity
                val updated = (meta and (LONG_BYTE shl emptyModulo).inv()) or (hashBits shl emptyModulo)
                currentMetadata[index8] = updated
                // Writes the same word to the copy trailing the table: for capacity 7 and index 3,
                // ((−4 and 7) + 7) shr 3 = word 1; for capacity 15 and index 10, (3 + 7) shr 3 =
                // word 1, the slot's own word, so nothing changes.
                currentMetadata[(((emptyIndex - 7) and currentCapacity) + (currentCapacity and 7)) shr 3] = updated

                return emptyIndex
            }

            // The step grows by 8 each round: from start 5 with capacity 31, groups begin at 5,
            // 13, 29, then (29 + 24) and 31 = 21.
            offset += 8
            index = (index + offset) and capacity
        }
    }

    /**
     * Follows the lookup probe sequence but ignores keys; it loops until a free slot turns up, so
     * callers rely on one existing.
     */
    private fun findEmptySlot(hash: Int): Int {
        val capacity = capacity
        var offset = 0
        var index = hash and capacity

        while (true) {
            val metadata = metadata
            val metadataIndex = index shr 3
            val modulo = (index and 7) shl 3
            val metadataCache = ((metadata[metadataIndex + 1] shl (64 - modulo)) and (-modulo.toLong() shr 63)) or
                (metadata[metadataIndex] ushr modulo)
            // Top bit set and bit 0 clear matches empty and deleted bytes but not the 0xFF
            // sentinel.
            val lowestEmpty = metadataCache and (metadataCache.inv() shl 7) and LONG_MSB
            if (lowestEmpty != 0L) {
                return (index + (lowestEmpty.countTrailingZeroBits() shr 3)) and capacity
            }
            offset += 8
            index = (index + offset) and capacity
        }
    }

    private fun updateGrowthLeft() {
        growthLeft = loadThreshold(capacity) - size
    }

    /**
     * Capacity 0 shares emptyGroup; otherwise the words cover the slots, the sentinel and a
     * trailing copy: capacity 7 gives (22 and 7.inv()) shr 3 = 2 words, capacity 15 gives 3.
     */
    private fun allocateControl(capacity: Int) {
        val buffer = when (capacity) {
            0 -> emptyGroup
            else -> {
                LongArray(((capacity + 15) and 7.inv()) shr 3).also {
                    it.fill(wordEmpty)
                }
            }
        }

        metadata = buffer
        val metadataIndex = capacity shr 3;
        // Sentinel byte marking the end of the table
        val sentinel = LONG_BYTE shl ((capacity and 7) shl 3)
        // Sets the byte at position capacity to 0xFF; for capacity 7 that is word 0's top byte.
        buffer[metadataIndex] = (buffer[metadataIndex] and sentinel.inv()) or sentinel
        updateGrowthLeft()
    }

    private fun initialize(initialCapacity: Int) {
        // Any positive request yields at least 7, and keys, values and the probe wrap all use this
        // value.
        val capacity = when {
            initialCapacity > 0 -> maxOf(7, bitMask(initialCapacity));
            else -> 0
        }

        this.capacity = capacity

        allocateControl(capacity)

        keys = LongArray(capacity)
        values = arrayOfNulls<Any>(capacity)
    }

    fun rehashIfNeeded() {
        // In-place cleanup needs capacity above 8 and size at most 25/32 of capacity: capacity 15
        // rehashes in place at size 11 (352 ≤ 375) but resizes at 12 (384). ULong keeps the
        // products from overflowing.
        if (capacity > 8 && (size.toULong() * 32U <= capacity.toULong() * 25U)) {
            rehashInPlace()
        } else {
            resize(nextCapacity(capacity))
        }
    }

    /**
     * Leaves the shared emptyGroup untouched; stale keys stay but are ignored, since their control
     * bytes read empty.
     */
    fun clear() {
        size = 0
        if (metadata !== emptyGroup) {
            metadata.fill(wordEmpty)
            val metadata = metadata
            val capacity = capacity
            val metadataIndex = capacity shr 3;
            val sentinel = LONG_BYTE shl ((capacity and 7) shl 3)
            metadata[metadataIndex] = (metadata[metadataIndex] and sentinel.inv()) or sentinel
        }
        values.fill(null, 0, capacity)
        updateGrowthLeft()
    }

    fun rehashInPlace() {
        val metadata = metadata
        val capacity = capacity
        val keys = keys
        val values = values

        val resetCtrlWord = LONG_MSB

        // Turn deleted slots into empty ones and full slots into deleted ones
        val iterations = (capacity + 7) shr 3;
        for (i in 0 until iterations) {
            val m = metadata[i] and resetCtrlWord
            metadata[i] = -0x0101010101010102L and (m.inv() + (m ushr 7))
        }
        val realMirrorIndex = metadata.lastIndex

        // The conversion also emptied the sentinel, so the top byte of the word before the
        // trailing copy is set back to 0xFF; the copy is then refreshed from word 0.
        metadata[realMirrorIndex - 1] =
            (metadata[realMirrorIndex - 1] and LONG_7_BYTES) or -0x100000000000000L
        metadata[realMirrorIndex] = metadata[0]

        var i = 0
        // Every deleted byte now marks a live entry still to be placed; other slots are skipped.
        while (i != capacity) {
            var metadataIndex = i shr 3;
            var modulo = (i and 7) shl 3;
            val meta = (metadata[metadataIndex] shr modulo) and LONG_BYTE

            if (meta == emptyCtrlWord) {
                i++
            } else if (meta != deletedCtrlWord) {
                i++
            } else {

                val hashCode = keys[i].hashCode() * -862048943
                val hash = hashCode xor (hashCode shl 16)
                val hash1 = hash ushr 7
                val newIndex = findEmptySlot(hash1)

                val index = hash1 and capacity

                // If the free slot and i sit in the same probe group counted from the key's start,
                // the entry stays and gets hash2 back: start 5, i 7, free slot 9 give 2/8 = 0 and
                // 4/8 = 0.
                if (((newIndex - index) and capacity) / 8 == (((i - index) and capacity) / 8)) {

                    metadata[metadataIndex] =
                         (hash and 0x7F).let { hash -> (hash.toLong() shl modulo) } or (metadata[metadataIndex] and (0xFFL shl modulo).inv())

                    metadata[metadata.lastIndex] =
                        (metadata[0] and LONG_7_BYTES) or (0x80L shl 8 * 7 and LONG_MSB)
                    i++
                } else {
                    metadata[newIndex shr 3].also { value ->
                        val modulo = (newIndex and 7) shl 3;

                        if (((value shr modulo) and LONG_BYTE) == emptyCtrlWord) {
                            metadata[newIndex shr 3] =
                                (hash and 0x7F).let { hash -> (hash.toLong() shl modulo) } or (value and (0xFFL shl modulo).inv())
                            metadata[metadataIndex] =
                                0x80L shl ((i and 7) shl 3) or (metadata[metadataIndex] and (0xFFL shl ((i and 7) shl 3)).inv())

                            keys[newIndex] = keys[i]
                            keys[i] = 0L

                            values[newIndex] = values[i]
                            values[i] = null
                        } else {
                            metadata[newIndex shr 3] =
                                (hash and 0x7F).let { hash -> hash.toLong() shl modulo } or (value and (0xFFL shl modulo).inv())
                            val key = keys[newIndex]
                            keys[newIndex] = keys[i]
                            keys[i] = key

                            val value = values[newIndex]
                            values[newIndex] = values[i]
                            values[i] = value

                            i--
                        }
                        metadata[metadata.lastIndex] =
                            (metadata[0] and LONG_7_BYTES) or Long.MIN_VALUE
                        i++
                    }
                }
            }
        }
        // With all tombstones gone, growthLeft follows from size alone.
        updateGrowthLeft()
    }

    /**
     * On finding k this removes the entry through removeSlot and returns its value; it returns
     * null once a probed group holds an empty byte.
     */
    internal fun getValueForKey(k: Long): V? {
        val hashCode = k.hashCode() * -862048943
        var hash = hashCode xor (hashCode shl 16)
        val hash1 = hash ushr 7
        var hash2 = hash and 0x7F // metadata
        var offset = 0
        var index = hash1 and capacity
        val capacity = capacity

        while (true) {
            val metadata = metadata
            val metadataIndex = index shr 3
            val modulo = (index and 7) shl 3
            var metadataCache = ((metadata[metadataIndex + 1] shl (64 - modulo)) and (-modulo.toLong() shr 63)) or
                (metadata[metadataIndex] ushr modulo)
            val matchBits = (hash2 * 72340172838076673L) xor metadataCache
            var match = matchBits.inv() and (matchBits - 72340172838076673L) and LONG_MSB

            while (match != 0L) {
                val matchIndex = match.countTrailingZeroBits() shr 3
                hash = (matchIndex + index) and capacity
                if (keys[hash] == k) {
                    return removeSlot(hash);
                }
                match = match and (match - 1) // clear lowest set bit
            }

            val lowestEmpty = metadataCache and (metadataCache.inv() shl 6) and LONG_MSB
            if (lowestEmpty != 0L) {
                return null
            }
            offset += 8
            index = (index + offset) and capacity
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun removeSlot(index: Int): V? {
        size--

        val capacity = capacity
        metadata[index shr 3].let { meta ->
            val modulo = (index and 7) shl 3
            val updated = (meta and (0xFFL shl modulo).inv()) or (deletedCtrlWord shl modulo)
            metadata[index shr 3] = updated
            metadata[(((index - 7) and capacity) + (capacity and 7)) shr 3] = updated
        }
        val oldValue = values[index]
        values[index] = null;
        return oldValue as V?
    }

    /**
     * Keeps references to the old arrays before initialize replaces them, then reinserts each full
     * slot; size is unchanged, and allocateControl has already set growthLeft from it.
     */
    fun resize(newCapacity: Int) {
        val oldMetadata = metadata;
        val oldKeys = keys;
        val oldValues = values;
        val oldCapacity = capacity;

        initialize(newCapacity)

        val metadata = metadata
        val keys = keys
        val values = values
        val capacity = capacity

        for (i in 0 until oldCapacity) {
            oldMetadata[i shr 3].also { meta ->
                if (((meta shr ((i and 7) shl 3)) and LONG_BYTE) < 128L) {
                    val key = oldKeys[i]
                    val hashCode = key.hashCode() * -862048943
                    val hash = hashCode xor (hashCode shl 16)
                    // Keys are already unique, so no key comparison is needed.
                    val index = findEmptySlot(hash ushr 7);
                    val modulo = (index and 7) shl 3
                    metadata[index shr 3].also { meta ->
                        val updated =
                            (meta and (0xFFL shl modulo).inv()) or ((hash and 0x7F).toLong() shl modulo)
                        metadata[index shr 3] = updated
                        metadata[(((index - 7) and capacity) + (capacity and 7)) shr 3] = updated
                    }
                    keys[index] = key;
                    values[index] = oldValues[i];
                }
            }
        }
    }

    /**
     * An existing key keeps its slot and gets the new value; a new key fills the slot
     * findIndexForInsert counted.
     */
    fun insert(key: Long, value: V) {
        val index = findIndexForInsert(key);
        keys[index] = key;
        values[index] = value
    }
}

/**
 * Same value as wordEmpty, so it keeps the top bit of each byte.
 */
private const val LONG_MSB: Long = -0x7f7f7f7f7f7f7f80L

private const val LONG_BYTE = 0xFFL
private const val LONG_7_BYTES: Long = 0xFFFFFFFFFFFFFFL

// Every control byte of the word marked empty
private const val wordEmpty: Long = -0x7f7f7f7f7f7f7f80L
/**
 * Empty and deleted bytes both set the top bit, which full bytes never do, and differ in bit 1.
 */
private const val emptyCtrlWord = 0x80L
private const val deletedCtrlWord = 0xFEL
