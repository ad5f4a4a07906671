/*
 * Elements live in slots, while control packs one byte per slot eight to a Long. A byte under 128
 * is a full slot holding seven hash bits; 128 is empty, 254 is deleted and 255 is the end
 * sentinel. Lookups, inserts and removals scramble hashCode, start probing at the upper bits
 * masked by capacity, and compare the low seven bits against a whole group before checking
 * equality in slots. Removal leaves deleted bytes behind. growthLeft limits inserts into empty
 * slots, and when it runs out, rehashIfNeeded either compacts in place or rebuilds into a larger
 * table.
 */
package unnamed

/*
 * Open-addressing hash set with SwissTable-style metadata: one control byte per slot,
 * probed one group of eight slots at a time.
 */
class OpenAddressSet<E> : SwissTableBase<E> {
    /**
     * Counts the inserts into empty (128) slots still allowed before a rehash. Claiming a deleted
     * slot does not consume it, and removals do not give it back until updateGrowthLeft recomputes
     * it.
     */
    private var growthLeft = 0

    constructor() : this(6)

    /**
     * Negative capacities are rejected through Failures2; otherwise the request is rounded by
     * tableSizeFor and handed to initialize to build the arrays.
     */
    constructor(initialCapacity: Int) : super(null) {
        if (initialCapacity < 0) {
            Failures2.throwIllegalArgument("Capacity must be a positive value.")
        }
        val capacity = initialCapacity
        val newThreshold = HashTableSupport.tableSizeFor(capacity)
        initialize(newThreshold)
    }

    /**
     * Returns the slot holding an equal element or, if there is none, claims a free slot, writes
     * its hash byte and bumps size. The caller must then store the element in slots. The hash is
     * hashCode times a fixed multiplier, mixed with itself shifted up 16; the bits above the low 7
     * choose the probe start, and the low 7 become the control byte.
     */
    private fun findOrInsertSlot(element: E): Int {
        val hash: Int = element.hashCode() * -0x3361d2af
        val hash1 = hash xor (hash shl 16)
        val h1 = hash1 ushr 7
        val hash2 = hash1 and 0x7F
        val cardinality = capacity
        var index = h1 and cardinality
        var step = 0

        while (true) {
            val controlCopy = control
            val groupIndex = index shr 3
            val bitOffset = (index and 7) shl 3
            // Reads the eight control bytes starting at index even when they straddle two words.
            // For example, index 13 gives groupIndex 1 and bitOffset 40, so the top three bytes of
            // word 1 are joined by the low five bytes of word 2.
            val shiftedFirstWord = controlCopy[groupIndex] ushr bitOffset
            val shiftedSecondWord = controlCopy[groupIndex + 1] shl (64 - bitOffset)
            // The mask is all ones unless bitOffset is 0. In that case shl 64 acts as shl 0 on the
            // JVM, and the mask drops that whole second word.
            val finalWord = (shiftedSecondWord and (-bitOffset.toLong() shr 63)) or shiftedFirstWord

            val hash2Long = hash2.toLong()
            // Broadcasting hash2 into every byte and XORing turns matching bytes into zero, and
            // the next line sets the high bit of each zero byte. Stray hits are possible, so each
            // candidate is still compared with equals.
            val newFinalWord = finalWord xor (hash2Long * 0x0101010101010101L)
            var maskCopy = newFinalWord.inv() and (newFinalWord - 0x0101010101010101L) and -0x7F7F7F7F7F7F7F80L
            while (maskCopy != 0L) {
                // Trailing zero bits divided by 8 give the byte within the group. A lowest set bit
                // of 23 means byte 2, so the slot is index + 2, wrapped by the capacity mask.
                val slot = (index + (maskCopy.countTrailingZeroBits() shr 3)) and cardinality
                if (slots[slot] == element) {
                    return slot
                }
                maskCopy = maskCopy and (maskCopy - 1L)
            }

            // An empty slot in this group means the element is absent: claim a free slot
            if (((finalWord.inv() shl 6) and finalWord and -0x7F7F7F7F7F7F7F80L) != 0L) {
                // findEmptySlot returns the first empty or deleted slot in probe order, which may
                // come before the group that stopped this search.
                var empty = findEmptySlot(h1)
                // The table rehashes only when no growth is left and the chosen byte is not a
                // deleted one (254), since reusing a deleted slot needs no growth. After a rehash
                // the free slot is searched again because positions have moved.
                if (growthLeft == 0 && ((control[empty shr 3] shr ((empty and 7) shl 3)) and 0xFFL) != 254L) {
                    rehashIfNeeded()
                    empty = findEmptySlot(h1)
                }
                size += 1
                val gr = growthLeft
                val control2 = control
                val wordIndex = empty shr 3
                val firstControl2 = control2[wordIndex]
                val shift = (empty and 7) shl 3
                // growthLeft drops only when an empty (128) byte is taken, not a deleted one.
                val inn = if (((firstControl2 shr shift) and 0xFFL) == 128L) 1 else 0
                growthLeft = gr - inn

                val cap = capacity
                // Replaces only this slot's byte with hash2, keeping the other seven bytes of the
                // word.
                val fourth = (firstControl2 and (255L shl shift).inv()) or (hash2Long shl shift)
                control2[wordIndex] = fourth
                // When capacity's low three bits are all set, this index equals wordIndex for
                // slots 7 and up. For lower slots it lands on the last word, so the wrapped copy
                // read by group scans stays in step.
                control2[(((empty - 7) and cap) + (cap and 7)) shr 3] = fourth
                return empty
            }
            // The step grows by 8 each round, so groups start at index, then +8, +24, +48 and so
            // on, always wrapped by the capacity mask.
            step += 8
            index = (index + step) and cardinality
        }
    }

    /**
     * Returns the first slot in probe order whose byte is empty or deleted. It never checks
     * equality and keeps probing until it finds one.
     */
    private fun findEmptySlot(hash1: Int): Int {
        val cardin = capacity
        var index = hash1 and cardin
        var step = 0

        while (true) {
            val grp = control
            val groupIndex = index shr 3
            val bitOffset = (index and 7) shl 3
            val preFourth = grp[groupIndex] ushr bitOffset
            val shiftedEmptyGroup = grp[groupIndex + 1] shl (64 - bitOffset)
            val fourthEmptyBits = (shiftedEmptyGroup and (-bitOffset.toLong() shr 63)) or preFourth

            // High bit set and bit 0 clear matches 128 and 254, but not 255 or full bytes, so the
            // sentinel is never returned.
            val fifthEmptyBits = fourthEmptyBits and (fourthEmptyBits.inv() shl 7) and -0x7F7F7F7F7F7F7F80L

            if (fifthEmptyBits != 0L) {
                return (index + (fifthEmptyBits.countTrailingZeroBits() shr 3)) and cardin
            }
            step += 8
            index = (index + step) and cardin
        }
    }

    /**
     * Because removals leave growthLeft alone, deleted slots keep counting against it until this
     * recomputes loadThreshold minus size.
     */
    private fun updateGrowthLeft() {
        growthLeft = HashTableSupport.loadThreshold(currentCapacity()) - size
    }

    /**
     * Allocates Longs with every byte at 128 (empty), covering cardinality slots plus the sentinel
     * and one extra word. Cardinality 7 gives (7 + 15) and ~7 = 16, which is two words;
     * cardinality 15 gives three.
     */
    private fun allocateControl(cardinality: Int) {
        val cont = if (cardinality == 0) {
            HashTableSupport.emptyGroup
        } else {
            val regularGroupSize = ((cardinality + 15) and 7.inv()) shr 3
            LongArray(regularGroupSize) { 0x8080808080808080UL.toLong() }
        }
        control = cont

        // Mark the sentinel byte that ends the table
        val lastControlIndex = cardinality shr 3
        // The sentinel 255 sits at byte position cardinality, for example the top byte of word 0
        // when cardinality is 7.
        val sentinel = 255L shl ((cardinality and 0x7) shl 3)
        cont[lastControlIndex] = (cont[lastControlIndex] and sentinel.inv()) or sentinel

        updateGrowthLeft()
    }

    /**
     * Positive requests become at least 7 via nextCapacity, while zero uses the shared empty group
     * and the empty slot array. size is left unchanged, which lets rehash keep its count.
     */
    private fun initialize(initialCapacity: Int) {
        val cap = if (initialCapacity > 0) {
            maxOf(7, HashTableSupport.nextCapacity(initialCapacity))
        } else {
            0
        }
        capacity = cap
        allocateControl(cap)
        slots = if (cap == 0) ArrayUtilsKt.EMPTY_OBJECTS else arrayOfNulls<Any?>(cap)
    }

    /**
     * Marks the slot deleted (254) rather than empty, so later probes keep going past it. The
     * reference is dropped but growthLeft is not restored. The slot must be full, because size
     * drops regardless.
     */
    fun removeAt(dIndex: Int) {
        size -= 1
        val ctrl = control
        val cap = capacity
        val wordIndex = dIndex shr 3
        val shift = (dIndex and 7) shl 3
        val deleted = (ctrl[wordIndex] and (255L shl shift).inv()) or (254L shl shift)
        ctrl[wordIndex] = deleted
        ctrl[(((dIndex - 7) and cap) + (cap and 7)) shr 3] = deleted
        slots[dIndex] = null
    }

    /**
     * Re-places every full byte (under 128) from the old table using findEmptySlot alone. No
     * equality checks are needed because the old elements are distinct and the fresh table has no
     * deleted slots. size carries over, so growthLeft from initialize already accounts for them.
     */
    fun rehash(newCapacity: Int) {
        val oldControl = control
        val oldSlots = slots
        val oldCapacity = capacity
        initialize(newCapacity)
        val newControl = control
        val newSlots = slots
        val cap = capacity
        for (i in 0 until oldCapacity) {
            if (((oldControl[i shr 3] shr ((i and 7) shl 3)) and 0xFFL) < 128L) {
                val element = oldSlots[i]
                val hash = element.hashCode() * -0x3361d2af
                val hash1 = hash xor (hash shl 16)
                val slot = findEmptySlot(hash1 ushr 7)
                val wordIndex = slot shr 3
                val shift = (slot and 7) shl 3
                val updated = (newControl[wordIndex] and (255L shl shift).inv()) or ((hash1 and 0x7F).toLong() shl shift)
                newControl[wordIndex] = updated
                newControl[(((slot - 7) and cap) + (cap and 7)) shr 3] = updated
                newSlots[slot] = element
            }
        }
    }

    /**
     * Removes every element not in elements and reports whether size changed. It skips control
     * words whose bytes are all empty or deleted. Removal only marks bytes, so indices stay valid
     * during the walk.
     */
    fun retainAll(elements: Collection<E>): Boolean {
        val slotsCopy = slots
        val sizeBefore = size
        val ctrl = control
        val lastIndex = ctrl.size - 2
        if (lastIndex >= 0) {
            var i = 0
            while (true) {
                var word = ctrl[i]
                if (((word.inv() shl 7) and word and -0x7F7F7F7F7F7F7F80L) != -0x7F7F7F7F7F7F7F80L) {
                    // count is 8 before lastIndex and 7 at lastIndex, which leaves out that word's
                    // top byte. With two words, lastIndex is 0, so only bytes 0 to 6 are checked
                    // before the loop stops.
                    val count = 8 - ((i - lastIndex).inv() ushr 31)
                    for (j in 0 until count) {
                        if ((word and 0xFFL) < 128L) {
                            val index = (i shl 3) + j
                            @Suppress("UNCHECKED_CAST")
                            if (!(elements as Iterable<E>).contains(slotsCopy[index] as E)) {
                                removeAt(index)
                            }
                        }
                        word = word shr 8
                    }
                    if (count != 8) {
                        break
                    }
                }
                if (i == lastIndex) {
                    break
                }
                i++
            }
        }
        return sizeBefore != size
    }

    /**
     * Returns true only if the element was new. An equal element already present is overwritten by
     * the given instance in its slot.
     */
    fun addElement(element: E): Boolean {
        val sizeBefore = elementCount()
        val slot = findOrInsertSlot(element)
        slots[slot] = element
        return elementCount() != sizeBefore
    }

    fun addAllFromSet(elements: SwissTableBase<E>): Boolean {
        val sizeBefore = elementCount()
        insertFromSet(elements)
        return sizeBefore != elementCount()
    }

    fun addAllFromIterable(elements: Iterable<E>): Boolean {
        val sizeBefore = elementCount()
        insertFromIterable(elements)
        return sizeBefore != elementCount()
    }

    fun rehashIfNeeded() {
        // Reclaim deleted slots in place when the table is sparse enough, otherwise grow
        if (capacity > 8 && size.toULong() * 32UL <= capacity.toULong() * 25UL) {
            compact()
            return
        }
        rehash(HashTableSupport.grownCapacity(capacity))
    }

    fun asSet(): MutableSet<E> {
        return SetView(this)
    }

    /**
     * Skips the shared empty group so it is never written. Otherwise every byte becomes 128 and
     * the sentinel is rewritten, and growthLeft returns to the full threshold.
     */
    fun clear() {
        size = 0
        val ctrl = control
        if (ctrl !== HashTableSupport.emptyGroup) {
            ctrl.fill(-0x7F7F7F7F7F7F7F80L)
            val ctrl1 = control
            val cap = capacity
            val lastControlIndex = cap shr 3
            val sentinel = 255L shl ((cap and 7) shl 3)
            ctrl1[lastControlIndex] = (ctrl1[lastControlIndex] and sentinel.inv()) or sentinel
        }
        slots.fill(null, 0, capacity)
        updateGrowthLeft()
    }

    /**
     * Rehashes in place without new arrays. Every element ends in a group it can be found from,
     * deleted markers disappear, and growthLeft recovers.
     */
    fun compact() {
        val controlBackingArray = control
        val ccardinality = capacity
        val islotsBackingArray = slots
        val groups = (ccardinality + 7) shr 3

        // Turn deleted slots into empty ones and full slots into deleted ones
        for (i in 0 until groups) {
            val highBits = controlBackingArray[i] and -0x7F7F7F7F7F7F7F80L
            // Per byte, a set high bit (empty, deleted or sentinel) gives 0x7F + 1 = 128, and a
            // clear one (full) gives 0xFF. Masking with 0xFE then leaves 128 or 254, so full slots
            // become deleted and all others become empty.
            controlBackingArray[i] = -0x0101010101010102L and (highBits.inv() + (highBits ushr 7))
        }

        val last = controlBackingArray.lastIndex
        val beforeLast = last - 1
        // Puts 255 back in the top byte of the next-to-last word, which the conversion above had
        // turned into 128, then copies word 0 into the last word.
        controlBackingArray[beforeLast] = (controlBackingArray[beforeLast] and 0xFFFFFFFFFFFFFFL) or -0x100000000000000L
        controlBackingArray[last] = controlBackingArray[0]

        // Reinsert every element now marked as deleted
        var i = 0
        while (i != ccardinality) {
            val wordIndex = i shr 3
            val word = controlBackingArray[wordIndex]
            val shift = (i and 7) shl 3
            val ctrlByte = (word shr shift) and 0xFFL
            // Only bytes of 254 still hold an element awaiting placement.
            if (ctrlByte == 128L || ctrlByte != 254L) {
                i++
                continue
            }
            val element = islotsBackingArray[i]
            val hash = element.hashCode() * -0x3361d2af
            val hash1 = hash xor (hash shl 16)
            val h1 = hash1 ushr 7
            val target = findEmptySlot(h1)
            val probeStart = h1 and ccardinality
            // If target and i fall in the same 8-slot group counted from probeStart, the element
            // stays and only its hash byte is written. For example, probeStart 3, i 5 and target 9
            // give 2 / 8 = 0 and 6 / 8 = 0.
            if (((target - probeStart) and ccardinality) / 8 == ((i - probeStart) and ccardinality) / 8) {
                controlBackingArray[wordIndex] =
                    ((hash1 and 0x7F).toLong() shl shift) or ((255L shl shift).inv() and controlBackingArray[wordIndex])
                // Refreshes the last word from word 0's low seven bytes, with its top byte forced
                // to 128.
                controlBackingArray[controlBackingArray.lastIndex] =
                    (controlBackingArray[0] and 0xFFFFFFFFFFFFFFL) or Long.MIN_VALUE
                i++
                continue
            }
            val targetWordIndex = target shr 3
            val targetWord = controlBackingArray[targetWordIndex]
            val targetShift = (target and 7) shl 3
            // An empty target takes the element, and slot i becomes empty.
            if (((targetWord shr targetShift) and 0xFFL) == 128L) {
                controlBackingArray[targetWordIndex] =
                    ((hash1 and 0x7F).toLong() shl targetShift) or (targetWord and (255L shl targetShift).inv())
                controlBackingArray[wordIndex] =
                    (controlBackingArray[wordIndex] and (255L shl shift).inv()) or (128L shl shift)
                islotsBackingArray[target] = islotsBackingArray[i]
                islotsBackingArray[i] = null
            } else {
                // A deleted target holds another element still awaiting placement, so the two swap
                // and i is revisited to place the one now at i.
                controlBackingArray[targetWordIndex] =
                    ((hash1 and 0x7F).toLong() shl targetShift) or (targetWord and (255L shl targetShift).inv())
                val displaced = islotsBackingArray[target]
                islotsBackingArray[target] = islotsBackingArray[i]
                islotsBackingArray[i] = displaced
                // The swapped-in element still has to be placed
                i--
            }
            controlBackingArray[controlBackingArray.lastIndex] =
                (controlBackingArray[0] and 0xFFFFFFFFFFFFFFL) or Long.MIN_VALUE
            i++
        }
        updateGrowthLeft()
    }

    fun removeEach(elements: Iterable<E>) {
        for (element in elements) {
            removeOne(element)
        }
    }

    /**
     * Probes like findOrInsertSlot and stops at the first group that contains an empty byte;
     * deleted bytes do not end the search. Absent elements are ignored.
     */
    fun removeOne(element: E) {
        var step = 0
        val hash = element.hashCode() * -0x3361d2af
        val hash1 = hash xor (hash shl 16)
        val hash2 = hash1 and 0x7F
        val cardinality = capacity
        var probe = hash1 ushr 7
        while (true) {
            val index = probe and cardinality
            val controlCopy = control
            val groupIndex = index shr 3
            val bitOffset = (index and 7) shl 3
            val shiftedFirstWord = controlCopy[groupIndex] ushr bitOffset
            val shiftedSecondWord = controlCopy[groupIndex + 1] shl (64 - bitOffset)
            val finalWord = (shiftedSecondWord and (-bitOffset.toLong() shr 63)) or shiftedFirstWord
            val matches = (hash2 * 0x0101010101010101L) xor finalWord
            var maskCopy = matches.inv() and (matches - 0x0101010101010101L) and -0x7F7F7F7F7F7F7F80L
            while (maskCopy != 0L) {
                val slot = ((maskCopy.countTrailingZeroBits() shr 3) + index) and cardinality
                if (slots[slot] == element) {
                    removeAt(slot)
                    return
                }
                maskCopy = maskCopy and (maskCopy - 1L)
            }
            if ((finalWord and (finalWord.inv() shl 6) and -0x7F7F7F7F7F7F7F80L) != 0L) {
                return
            }
            step += 8
            probe = index + step
        }
    }

    /**
     * Walks the other table's control words as retainAll does and inserts each full slot, so that
     * table's deleted slots and sentinel are never inserted.
     */
    fun insertFromSet(elements: SwissTableBase<E>) {
        val otherSlots = elements.slots
        val otherControl = elements.control
        val lastIndex = otherControl.size - 2
        if (lastIndex >= 0) {
            var i = 0
            while (true) {
                var word = otherControl[i]
                if (((word.inv() shl 7) and word and -0x7F7F7F7F7F7F7F80L) != -0x7F7F7F7F7F7F7F80L) {
                    val count = 8 - ((i - lastIndex).inv() ushr 31)
                    for (j in 0 until count) {
                        if ((word and 0xFFL) < 128L) {
                            @Suppress("UNCHECKED_CAST")
                            insertOne(otherSlots[(i shl 3) + j] as E)
                        }
                        word = word shr 8
                    }
                    if (count != 8) {
                        return
                    }
                }
                if (i == lastIndex) {
                    return
                }
                i++
            }
        }
    }

    fun insertFromIterable(elements: Iterable<E>) {
        for (element in elements) {
            insertOne(element)
        }
    }

    /**
     * Same as addElement without reporting; an equal element already present is overwritten.
     */
    fun insertOne(element: E) {
        val slot = findOrInsertSlot(element)
        slots[slot] = element
    }

    /**
     * Uses the same probe as removeOne and returns true only when a matching slot was marked
     * deleted.
     */
    fun removeElement(element: E): Boolean {
        var removed = false
        val hash = element.hashCode() * -0x3361d2af
        val hash1 = hash xor (hash shl 16)
        val hash2 = hash1 and 0x7F
        val cardinality = capacity
        var index = (hash1 ushr 7) and cardinality
        var step = 0
        while (true) {
            val controlCopy = control
            val groupIndex = index shr 3
            val bitOffset = (index and 7) shl 3
            val shiftedFirstWord = controlCopy[groupIndex] ushr bitOffset
            val shiftedSecondWord = controlCopy[groupIndex + 1] shl (64 - bitOffset)
            val finalWord = (shiftedSecondWord and (-bitOffset.toLong() shr 63)) or shiftedFirstWord
            val matches = (hash2 * 0x0101010101010101L) xor finalWord
            var maskCopy = matches.inv() and (matches - 0x0101010101010101L) and -0x7F7F7F7F7F7F7F80L
            while (maskCopy != 0L) {
                val slot = ((maskCopy.countTrailingZeroBits() shr 3) + index) and cardinality
                if (slots[slot] == element) {
                    removed = true
                    removeAt(slot)
                    return removed
                }
                maskCopy = maskCopy and (maskCopy - 1L)
            }
            if ((finalWord and (finalWord.inv() shl 6) and -0x7F7F7F7F7F7F7F80L) != 0L) {
                return removed
            }
            step += 8
            index = (index + step) and cardinality
        }
    }

    fun removeAllOf(elements: Iterable<E>): Boolean {
        val sizeBefore = elementCount()
        removeEach(elements)
        return sizeBefore != elementCount()
    }
}
