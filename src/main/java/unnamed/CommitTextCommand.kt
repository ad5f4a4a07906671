/*
 * Applies a committed piece of text to an EditingBuffer by replacing the active composition, or
 * the selection when there is none, and then moving the cursor. Equality and hashing compare only
 * the plain text and newCursorPosition, so annotations are ignored.
 */
package unnamed

class CommitTextCommand(private val annotatedString: AnnotatedString, val newCursorPosition: Int) :
    EditCommand {

    val text: String
        get() = annotatedString.text

    constructor(text: String, newCursorPosition: Int) : this(AnnotatedString(text), newCursorPosition)

    override fun applyTo(buffer: EditingBuffer) {
        if (buffer.hasComposition()) {
            buffer.replace(buffer.compositionStart, buffer.compositionEnd, text)
        } else {
            buffer.replace(buffer.selectionStart, buffer.selectionEnd, text)
        }
        // Positive values add newCursorPosition - 1 and others subtract the text length. For text
        // "abc", 1 adds 0 and 0 adds -3 to the cursor left by the replace, and the sum is clamped
        // to 0..length.
        val newCursor = buffer.cursor +
                if (newCursorPosition > 0) {
                    newCursorPosition - 1
                } else {
                    newCursorPosition - text.length
                }
        buffer.setCursor(newCursor.coerceIn(0, buffer.length))
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CommitTextCommand) {
            return false
        }

        if (text != other.text) {
            return false
        }
        if (newCursorPosition != other.newCursorPosition) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + newCursorPosition
        return result
    }

    override fun toString(): String =
        "CommitTextCommand(text='$text', newCursorPosition=$newCursorPosition)"
}
