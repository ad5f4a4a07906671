/*
 * A command that holds text and a relative cursor offset and applies them to a buffer in a. The
 * method passes the text to buffer.m with one of two position pairs, chosen by buffer.l(). When
 * the text is non-empty, it then calls buffer.n over the text's length from the captured start.
 * Finally it passes buffer.o a clamped position derived from buffer.g().
 */
package unnamed

class SetComposingTextCommand(
    private val annotatedString: Zg,
    val newCursorPosition: Int
) : fS0 {

    constructor(
        text: String, newCursorPosition: Int
    ) : this(Zg(text), newCursorPosition)

    val text: String
        get() = annotatedString.k()

    override fun a(buffer: uS0) {
        if (buffer.l()) {
            // The start is read before m runs, so the span given to n starts at the position from
            // before that call.
            val composeStart = buffer.f()
            buffer.m(buffer.f(), buffer.e(), text)
            if (text.isNotEmpty()) {
                buffer.n(
                    composeStart,
                    composeStart + text.length
                )
            }
        } else {
            val composeStart = buffer.k()
            buffer.m(buffer.k(), buffer.j(), text)
            if (text.isNotEmpty()) {
                buffer.n(
                    composeStart,
                    composeStart + text.length
                )
            }
        }
        // Worked example with g() = 10: offset 1 gives 10 and offset 3 gives 12. With text "abc",
        // offset 0 gives 7 and offset -2 gives 5. The result is then clamped to 0..h().
        val cursor = buffer.g()
        buffer.o(
            (if (newCursorPosition > 0) cursor + newCursorPosition - 1
            else cursor + newCursorPosition - text.length).coerceIn(0, buffer.h())
        )
    }

    /**
     * Compares the k() text rather than the Zg objects, so commands built from different Zg values
     * with the same text are equal. hashCode uses the same two values.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SetComposingTextCommand) return false
        return text == other.text &&
                newCursorPosition == other.newCursorPosition
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + newCursorPosition
        return result
    }

    override fun toString(): String {
        return "SetComposingTextCommand(text='$text', newCursorPosition=$newCursorPosition)"
    }

}
