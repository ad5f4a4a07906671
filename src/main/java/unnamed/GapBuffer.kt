package unnamed

/**
 * Text sits in buffer outside the range gapStart until gapEnd. The gap is spare space, so edits
 * near it shift only the text between the old and new gap positions.
 */
internal class GapBuffer(
    initBuffer: CharArray,
    initGapStart: Int,
    initGapEnd: Int
) {

    private var buffer: CharArray = initBuffer
    private var gapStart: Int      = initGapStart
    private var gapEnd: Int        = initGapEnd
    private var capacity: Int      = initBuffer.size

    private fun moveGap(newGapStart: Int, newGapEnd: Int) {

        if (newGapStart < gapStart && newGapEnd <= gapStart) {
            // Gap moving left.
            // Text glides rightward into the gap's tail.
            val count = gapStart - newGapEnd
            buffer.copyInto(
                destination = buffer,
                destinationOffset = gapEnd - count,
                startIndex = newGapEnd,
                endIndex = gapStart
            )
            gapStart = newGapStart
            gapEnd -= count
        } else if (newGapStart < gapStart && newGapEnd >= gapStart) {
            // The range overlaps the gap; the gap is widened over it.
            gapEnd = newGapEnd + gapLength()
            gapStart = newGapStart
        } else {
            // Gap moving right.
            // Text glides leftward into the gap's head.
            val newStart = newGapStart + gapLength()
            val newEnd = newGapEnd + gapLength()
            val oldGapEnd = gapEnd
            buffer.copyInto(
                destination = buffer,
                destinationOffset = gapStart,
                startIndex = oldGapEnd,
                endIndex = newStart
            )
            gapStart += newStart - oldGapEnd
            gapEnd = newEnd
        }
    }

    private fun gapLength(): Int = gapEnd - gapStart

    private fun ensureCapacity(requestSize: Int) {
        if (requestSize <= gapLength()) {
            // Current gap is big enough.
            return
        }
        val roughNeeded = requestSize - gapLength()
        // Capacity at least doubles. With capacity 16, a gap of 2 and a request of 20, 18 more are
        // needed; 32 adds only 16, so it becomes 64.
        var newCapacity = capacity * 2
        while (newCapacity - capacity < roughNeeded) {
            newCapacity *= 2
        }
        val newBuffer = CharArray(newCapacity)
        buffer.copyInto(
            destination = newBuffer,
            destinationOffset = 0,
            startIndex = 0,
            endIndex = gapStart
        )
        val restLength = capacity - gapEnd
        // The text after the gap keeps its length and moves to the end of the new array, so all
        // the added space joins the gap.
        val newGapEnd = newCapacity - restLength
        buffer.copyInto(
            destination = newBuffer,
            destinationOffset = newGapEnd,
            startIndex = gapEnd,
            endIndex = gapEnd + restLength
        )
        buffer = newBuffer
        capacity = newCapacity
        gapEnd = newGapEnd
    }

    /**
     * Appends this internal text to the given [StringBuilder].
     */
    fun appendTo(builder: StringBuilder) {
        // Text before the gap, then text after it (offset, length).
        builder.append(buffer, 0, gapStart)
        // The text after the gap runs to the end of the array.
        builder.append(buffer, gapEnd, capacity - gapEnd)
    }

    /**
     * Returns the char at the given [index] in this internal text.
     */
    fun charAt(index: Int): Char {
        return if (index < gapStart) {
            buffer[index]
        } else {
            // Indices from gapStart on skip the gap, so index gapStart reads buffer[gapEnd].
            buffer[index - gapStart + gapEnd]
        }
    }

    /**
     * Returns the text held in this buffer.
     */
    override fun toString(): String {
        return StringBuilder().apply(::appendTo).toString()
    }

    val length: Int
        get() = capacity - gapLength()

    /**
     * Replaces a portion of this internal text with the given text.
     */
    fun replace(startIndex: Int, endIndex: Int, text: String) {
        // This is the net growth. It is zero or negative when the new text is no longer than the
        // replaced range, and then no reallocation happens.
        ensureCapacity(text.length - (endIndex - startIndex))
        // The replaced range becomes part of the gap, which drops its old text before the new text
        // is written at gapStart.
        moveGap(startIndex, endIndex)
        text.copyTo(
            destination = buffer,
            destinationOffset = gapStart
        )
        gapStart += text.length
    }
}
