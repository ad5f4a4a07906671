package unnamed

/**
 * Simple implementation of a GapBuffer.
 *
 * <p>A gap buffer is similar to an array, but one element is always reserved empty, the gap, to make changes easier.
 */
internal class GapBuffer2(initBuffer: CharArray, initGapStart: Int, initGapEnd: Int) {
    /**
     * Invariant 0 <= gapStart <= gapEnd <= capacity; text is buffer[0, gapStart) then
     * buffer[gapEnd, capacity).
     */
    private var buffer : CharArray = initBuffer
    private var gapStart : Int = initGapStart
    private var gapEnd : Int = initGapEnd
    private var capacity : Int = buffer.size

    /**
     * Returns the character at [index] in this [GapBuffer2].
     *
     * @throws IndexOutOfBoundsException If [index] is less than zero or equal to or greater than the length of this string.
     */
    fun charAt(index: Int): Char {
        if (index < gapStart) {
            return buffer[index]
        } else {
            // Indexes at or after the gap skip it: with gap 3..7, index 3 reads buffer[7].
            return buffer[index - gapStart + gapEnd];
        }
    }

    /*
     * Returns the length of the string represented by this [GapBuffer2] or the length of its [toString]
     * value.
     */
    fun length(): Int {
        return capacity - gapLength();
    }

    fun append(builder: StringBuilder) {
        // Copy from start to gapStart to text
        builder.append(buffer, 0, gapStart);
        // Copy from gapEnd to end of text
        builder.append(buffer, gapEnd, capacity - gapEnd);
    }

    /**
     * Clear the value of the buffer between start and end the gap, expanding the gap to encompass them.
     */
    private fun clearRange(start: Int, end: Int) {
        // start and end are text indexes; a range before the gap moves chars from end to gapStart
        // behind it.
        if (start < gapStart && end <= gapStart) {
            val delta = gapStart - end;
            // Moving buffer from end to gapStart to be after gapEnd.
            // So we are moving back len(end..gapStart)
            buffer.copyInto(buffer, gapEnd - delta, end, gapStart)
            gapStart = start
            gapEnd -= delta;
        } else if (start < gapStart && end >= gapStart) {
            // Straddling the gap needs no copy; end is mapped past the gap.
            gapEnd = end + gapLength()
            gapStart = start
        } else {
            // A range after the gap moves chars up to start in front of it.
            val newGapStart = start + gapLength()
            val newGapEnd = end + gapLength()
            buffer.copyInto(
                buffer,
                gapStart,
                gapEnd,
                newGapStart
            )
            gapStart += newGapStart - gapEnd
            gapEnd = newGapEnd
        }
    }

    private fun gapLength(): Int {
        return gapEnd - gapStart;
    }

    private fun ensureCapacity(requestSize: Int) {
        // requestSize is zero or negative when text does not grow.
        if (requestSize <= gapLength()) {
            return;
        }
        // resize
        var newCapacity: Int
        val needed = requestSize - gapLength();
        var newCap = capacity;

        // Doubles until growth covers the shortfall: capacity 8, gap 2, request 7 need 5 more,
        // giving 16.
        do {
            newCapacity = newCap * 2;
            newCap = newCapacity;
        } while (newCapacity - capacity < needed);

        val buf = CharArray(newCapacity);
        buffer.copyInto(buf, 0, 0, gapStart); // Start -> gap
        val tailLength = capacity - gapEnd
        val newGapEnd = newCapacity - tailLength
        buffer.copyInto(buf, newGapEnd, gapEnd, gapEnd + tailLength)
        // gap -> end
        buffer = buf;
        capacity = newCapacity;
        gapEnd = newGapEnd;
    }

    /**
     * Replace the range from start to end in this buffer with the specified char sequence.
     * Replacing as many as possible, and then expanding or shrinking the gap as necessary.
     */
    fun replaceRange(start: Int, end: Int, text: CharSequence, textStart: Int, textEnd: Int) {
        // Growth comes first so clearRange and the copy fit the gap.
        ensureCapacity(textEnd - textStart - (end - start));
        clearRange(start, end);
        CharSequenceUtils.copyChars(text, buffer, gapStart, textStart, textEnd);
        gapStart += textEnd - textStart;
    }

    /**
     * Return a string representation of this GapBuffer
     */
    override fun toString(): String {
        val sb = StringBuilder()
        append(sb)
        return sb.toString()
    }
}
