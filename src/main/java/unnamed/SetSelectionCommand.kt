package unnamed

/**
 * Sets the selection to the given range in the buffer, clamped to the buffer's bounds.
 *
 * @param start the beginning of the range
 * @param end the end of the range
 */
internal class SetSelectionCommand(
    private val start: Int,
    private val end: Int
) : EditCommand {
    override fun applyTo(buffer: EditingBuffer) {
        // Out-of-range values are clamped rather than rejected.
        val normalStart = start.coerceIn(0, buffer.length)
        val normalEnd = end.coerceIn(0, buffer.length)

        // Reversed ranges are swapped so start never exceeds end. Example: start 8, end 2 and
        // length 5 select 2 to 5.
        if (normalStart < normalEnd) {
            buffer.setSelection(normalStart, normalEnd)
        } else {
            buffer.setSelection(normalEnd, normalStart)
        }
    }

    /**
     * Equality compares the raw values, not the clamped ones.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SetSelectionCommand) return false

        if (start != other.start) return false
        if (end != other.end) return false

        return true
    }

    override fun hashCode(): Int {
        var result = start
        result = 31 * result + end
        return result
    }

    override fun toString(): String {
        return "SetSelectionCommand(start=$start, end=$end)"
    }
}
