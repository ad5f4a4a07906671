/*
 * Stores a flat tree of nodes with integer bounds in one LongArray, three longs per node, and
 * finds nodes by a linear scan on the 26-bit id. add appends a node and, in the nearest earlier
 * node carrying the parent's id, records how far away its latest child lies. updateBounds uses
 * that span to walk the descendants and move them by the same left/top delta. Edits set the
 * changed bit, which clearMarks clears. remove leaves a tombstone that compact drops. backup
 * serves both as the traversal stack and as the compaction target.
 */
package unnamed

/**
 * Each node takes three longs: packed left/top, packed right/bottom, and metadata holding the
 * node id (bits 0-25), parent id (bits 26-51), child span (bits 52-60) and the changed,
 * focusable and gesturable flags (bits 61-63).
 */
class PackedNodeBuffer {
    /**
     * Node triples; only the first count longs are live.
     */
    @JvmField
    var items = LongArray(192)
    /**
     * Kept at the same capacity as items so it can hold the shiftBounds stack or the compacted
     * copy; compact swaps it with items.
     */
    @JvmField
    var backup = LongArray(192)
    /**
     * Number of longs in use, always a multiple of three.
     */
    @JvmField
    var count = 0

    fun size(): Int = count / 3

    /**
     * Doubles the capacity, or at least fits one more triple, and grows backup to match so both
     * arrays keep one capacity.
     */
    private fun growArrays(actualSize: Int, currentSize: Int, currentItems: LongArray) {
        val newCapacity = maxOf(actualSize * 2, currentSize + 3)
        items = currentItems.copyOf(newCapacity)
        backup = backup.copyOf(newCapacity)
    }

    fun add(
        value: Int, 
        l: Int, 
        t: Int, 
        r: Int, 
        b: Int, 
        parentId: Int, 
        focusable: Boolean, 
        gesturable: Boolean
    ) {
        val arr = items
        val pos = count
        // count is raised before growing, and the check uses <=, so after an add the array always
        // has room past count; e.g. with 192 longs, the 64th node (pos 189) triggers growth to
        // 384.
        val newCount = pos + 3
        count = newCount
        
        if (arr.size <= newCount) {
            growArrays(arr.size, pos, arr)
        }
        
        val arrFinal = items
        // Left goes in the high 32 bits and top in the low 32; masking top keeps a negative
        // value's sign extension from overwriting left.
        arrFinal[pos] = (l.toLong() shl 32) or (t.toLong() and 0xFFFFFFFFL)
        arrFinal[pos + 1] = (r.toLong() shl 32) or (b.toLong() and 0xFFFFFFFFL)
        
        val flagFocus = if (focusable) 0x4000000000000000L else 0L
        val flagGesture = if (gesturable) 0x8000000000000000UL.toLong() else 0L
        // A new node starts with the changed bit (61) set and, from the next line, a child span of
        // 0.
        val flagVisible = 1L shl 61
        val subBits = minOf(0, 511).toLong() shl 52
        
        // Truncated to 26 bits, so a parentId of -1 is stored as 0x3FFFFFF.
        val parentIdCapped = parentId and 0x3FFFFFF
        arrFinal[pos + 2] = (value and 0x3FFFFFF).toLong() or 
                            (parentIdCapped.toLong() shl 26) or 
                            subBits or 
                            flagVisible or 
                            flagFocus or 
                            flagGesture

        // Searches backwards for the nearest earlier node whose id equals the parent id and stores
        // in it the distance to this child; a parent added after its child gets no span.
        if (parentId >= 0) {
            var i = pos - 3
            while (i >= 0) {
                val idx = i + 2
                val packed = arr[idx].let { arrFinal[idx] }
                val pIdCandidate = packed.toInt() and 0x3FFFFFF
                if (pIdCandidate == parentIdCapped) {
                    // The offset is in longs, e.g. a parent at index 0 and a child at pos 6 give
                    // span 6; larger offsets saturate at 511, which shiftBounds reads as scan to
                    // the end.
                    val offset = pos - i
                    val cappedOffset = minOf(offset, 511)
                    // The negative constant is the complement of bits 52-60, so only the old span
                    // is cleared before the new one is set.
                    arrFinal[idx] = (packed and -0x1FF0000000000001L) or (cappedOffset.toLong() shl 52)
                    break
                }
                i -= 3
            }
        }
    }

    /**
     * Sets the changed bit on the first node whose id matches; the node stays in place and count
     * is unchanged.
     */
    fun markRemoved(value: Int) {
        var i = 0
        // Ids compare on their low 26 bits only, here and in every lookup below, so 0x4000001
        // matches a node stored with id 1.
        val targetValCapped = value and 0x3FFFFFF
        val arr = items
        val currentCount = count
        // Scans triple by triple and stops at count; nodes are not indexed, so each lookup is
        // linear in size().
        while (i < arr.size - 2) {
            if (i < currentCount) {
                val idx = i + 2
                val packed = arr[idx]
                val v = packed.toInt() and 0x3FFFFFF
                if (v == targetValCapped) {
                    val subBits = 0x2000000000000000L
                    arr[idx] = subBits or packed
                    break
                }
                i += 3
            } else {
                break
            }
        }
    }

    /**
     * Replaces the first match's bounds and marks it changed; if its left or top moved, its
     * descendants are shifted by the same delta. Returns false when no node has the id.
     */
    fun updateBounds(value: Int, l: Int, t: Int, r: Int, b: Int): Boolean {
        var i = 0
        val targetValCapped = value and 0x3FFFFFF
        val arr = items
        val currentCount = count
        while (i < arr.size - 2) {
            if (i < currentCount) {
                val idx = i + 2
                val packed = arr[idx]
                val v = packed.toInt() and 0x3FFFFFF
                if (v == targetValCapped) {
                    val pos = i
                    val oldBounds = arr[pos]
                    val oldL = (oldBounds shr 32).toInt()
                    val oldT = oldBounds.toInt()
                    arr[pos] = (l.toLong() shl 32) or (t.toLong() and 0xFFFFFFFFL)
                    arr[pos + 1] = (r.toLong() shl 32) or (b.toLong() and 0xFFFFFFFFL)
                    val subBits = 0x2000000000000000L
                    arr[idx] = subBits or packed
                    // Only the left/top delta reaches descendants, e.g. moving from (10, 20) to
                    // (15, 18) shifts each descendant by +5 horizontally and -2 vertically,
                    // whatever happens to right/bottom.
                    val dL = l - oldL
                    val dT = t - oldT
                    if (dL != 0 || dT != 0) {
                        // The first stack entry clears bits 26-51 and puts the scan start pos + 3
                        // there, keeping this node's id and child span.
                        val st = 0xFFFFFFC000000L.inv()
                        shiftBounds(st and packed or ((pos + 3 and 0x3FFFFFF).toLong() shl 26), dL, dT)
                    }
                    return true
                }
                i += 3
            } else {
                return false
            }
        }
        return false
    }

    // Stack entries carry the scan start index in the parent-id bits.
    private fun shiftBounds(stackMeta: Long, deltaX: Int, deltaY: Int) {
        // Depth-first walk with backup as an explicit stack: each entry scans the triples after
        // its node for children and pushes those that have spans of their own.
        val arr = items
        val stack = backup
        val stackSize = size()
        stack[0] = stackMeta
        var sp = 1
        while (sp > 0) {
            val meta = stack[--sp]
            var metaPtr = (meta shr 26).toInt() and 0x3FFFFFF
            val aN = meta.toInt() and 0x3FFFFFF
            // The scan ends at start + span, which still reaches the last recorded child; a
            // saturated span of 511 scans to the array end.
            val ctSub = (meta shr 52).toInt() and 0x1FF
            val ctLimit = if (ctSub == 511) arr.size else ctSub + metaPtr
            if (metaPtr < 0) break
            while (metaPtr < arr.size - 2 && metaPtr < ctLimit) {
                val idx = metaPtr + 2
                val targetNode = arr[idx]
                // Children are recognized by their parent-id field (bits 26-51) matching the
                // entry's node id.
                val targetNodeId = (targetNode shr 26).toInt() and 0x3FFFFFF
                if (targetNodeId == aN) {
                    val pos = metaPtr
                    val b1 = arr[pos]
                    val b2 = arr[pos + 1]
                    // Adds deltaX to the high half (left or right) and deltaY to the low half (top
                    // or bottom) of each bounds long; the child is then marked changed.
                    val tl = (b1.toInt() + deltaY).toLong() and 0xFFFFFFFFL or (((b1 shr 32).toInt() + deltaX).toLong() shl 32)
                    arr[pos] = tl
                    val tr = (b2.toInt() + deltaY).toLong() and 0xFFFFFFFFL or (((b2 shr 32).toInt() + deltaX).toLong() shl 32)
                    arr[pos + 1] = tr
                    val lFlag = 0x2000000000000000L
                    arr[idx] = lFlag or targetNode
                    // A nonzero span means the child has descendants, so it is pushed with its own
                    // scan start.
                    if ((targetNode shr 52).toInt() and 0x1FF > 0) {
                        val stTop = (0xFFFFFFC000000L.inv() and targetNode)
                        val stpush = stTop or ((metaPtr + 3 and 0x3FFFFFF).toLong() shl 26)
                        stack[sp++] = stpush
                    }
                }
                metaPtr += 3
            }
        }
    }

    /**
     * Turns the first match into a tombstone: its bounds become -1 and its metadata becomes
     * 0x1FFFFFFFFFFFFFFF, the value compact drops; count stays until compact runs.
     */
    fun remove(value: Int): Boolean {
        var i = 0
        val targetValCapped = value and 0x3FFFFFF
        val arr = items
        val currentCount = count
        while (i < arr.size - 2) {
            if (i < currentCount) {
                val idx = i + 2
                val packed = arr[idx]
                val v = packed.toInt() and 0x3FFFFFF
                if (v == targetValCapped) {
                    arr[i] = -1L
                    arr[i + 1] = -1L
                    val subBits = 0x1FFFFFFFFFFFFFFFL
                    arr[idx] = subBits
                    return true
                }
                i += 3
            } else {
                return false
            }
        }
        return false
    }

    /**
     * Like updateBounds but leaves descendants where they are: it overwrites the bounds and sets
     * the changed bit.
     */
    fun setBounds(value: Int, l: Int, t: Int, r: Int, b: Int): Boolean {
        var i = 0
        val targetValCapped = value and 0x3FFFFFF
        val arr = items
        val currentCount = count
        while (i < arr.size - 2) {
            if (i < currentCount) {
                val idx = i + 2
                val packed = arr[idx]
                val v = packed.toInt() and 0x3FFFFFF
                if (v == targetValCapped) {
                    arr[i] = (l.toLong() shl 32) or (t.toLong() and 0xFFFFFFFFL)
                    arr[i + 1] = (r.toLong() shl 32) or (b.toLong() and 0xFFFFFFFFL)
                    val subBits = 0x2000000000000000L
                    arr[idx] = subBits or packed
                    return true
                }
                i += 3
            } else {
                return false
            }
        }
        return false
    }

    /**
     * Rewrites only the focusable and gesturable bits of the first match; the mask keeps bits
     * 0-61, and the changed bit is not set.
     */
    fun setFlags(value: Int, focusable: Boolean, gesturable: Boolean): Boolean {
        var i = 0
        val targetValCapped = value and 0x3FFFFFF
        val arr = items
        val currentCount = count
        while (i < arr.size - 2) {
            if (i < currentCount) {
                val idx = i + 2
                val packed = arr[idx]
                val v = packed.toInt() and 0x3FFFFFF
                if (v == targetValCapped) {
                    val fFocus = if (focusable) 0x4000000000000000L else 0L
                    val fGesture = if (gesturable) 0x8000000000000000UL.toLong() else 0L
                    val stripped = 0x3FFFFFFFFFFFFFFFL
                    arr[idx] = (stripped and packed) or fFocus or fGesture
                    return true
                }
                i += 3
            } else {
                return false
            }
        }
        return false
    }

    /**
     * Unpacks the first match's bounds as left, top, right and bottom; the Int conversions restore
     * negative values because each half holds a full 32-bit value.
     */
    fun withBounds(value: Int, block: (Int, Int, Int, Int) -> Unit): Boolean {
        var i = 0
        val targetValCapped = value and 0x3FFFFFF
        val arr = items
        val currentCount = count
        while (i < arr.size - 2) {
            if (i < currentCount) {
                val idx = i + 2
                val packed = arr[idx]
                val v = packed.toInt() and 0x3FFFFFF
                if (v == targetValCapped) {
                    val pos = i
                    val b1 = arr[pos]
                    val b2 = arr[pos + 1]
                    block(
                        (b1 shr 32).toInt(),
                        b1.toInt(),
                        (b2 shr 32).toInt(),
                        b2.toInt()
                    )
                    return true
                }
                i += 3
            } else {
                return false
            }
        }
        return false
    }

    /**
     * Passes the two raw bounds longs of the first match to block, without unpacking them and
     * without the metadata.
     */
    fun withData(value: Int, block: (Long, Long) -> Unit): Boolean {
        var i = 0
        val targetValCapped = value and 0x3FFFFFF
        val arr = items
        val currentCount = count
        while (i < arr.size - 2) {
            if (i < currentCount) {
                val idx = i + 2
                val packed = arr[idx]
                val v = packed.toInt() and 0x3FFFFFF
                if (v == targetValCapped) {
                    val pos = i
                    val b1 = arr[pos]
                    val b2 = arr[pos + 1]
                    block(b1, b2)
                    return true
                }
                i += 3
            } else {
                return false
            }
        }
        return false
    }

    /**
     * Clears the changed bit (61) on every live slot, tombstones included, leaving ids, spans and
     * flags alone.
     */
    fun clearMarks() {
        var pos = 0
        val arr = items
        val currentCount = count
        while (pos < arr.size - 2 && pos < currentCount) {
            val idx = pos + 2
            val packed = arr[idx]
            val subBits = 0x2000000000000000L.inv()
            arr[idx] = subBits and packed
            pos += 3
        }
    }

    /**
     * Copies the non-tombstone triples in order into backup, then swaps the arrays so the old
     * items array becomes the next backup.
     */
    fun compact() {
        var writePos = 0
        var readPos = 0
        val stackItems = items
        val currentCount = count
        val swap = backup
        while (readPos < stackItems.size - 2 && writePos < swap.size - 2 && readPos < currentCount) {
            val idxPtr = readPos + 2
            val meta = stackItems[idxPtr]
            if (meta != 0x1FFFFFFFFFFFFFFFL) {
                swap[writePos] = stackItems[readPos]
                swap[writePos + 1] = stackItems[readPos + 1]
                swap[writePos + 2] = stackItems[idxPtr]
                writePos += 3
            }
            readPos += 3
        }
        // count drops by three per tombstone, e.g. 4 nodes with 1 removed leave count 9.
        count = writePos
        items = swap
        backup = stackItems
    }
}
