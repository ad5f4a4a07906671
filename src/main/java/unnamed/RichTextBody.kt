/*
 * Holds text converted from any object, plus a flag that decides whether toString returns it raw
 * or escaped through JsonEscapeTable. Equality and hashing use only the flag and the text, so
 * bodies that differ only in style are equal.
 */
package unnamed

class RichTextBody(
    body: Any,
    private val escaped: Boolean,
    val style: ElementDescriptor? = null,
) : RichText() {
    private val text: String = body.toString()

    init {
        // A non-null style must be inline; otherwise construction throws IllegalArgumentException.
        require(style == null || style.isInline)
    }

    override fun getText(): String = text

    override fun isEscaped(): Boolean = escaped

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as RichTextBody

        if (isEscaped() != other.isEscaped()) return false
        if (getText() != other.getText()) return false

        return true
    }

    override fun hashCode(): Int {
        var result = isEscaped().hashCode()
        result = 31 * result + getText().hashCode()
        return result
    }

    override fun toString(): String {
        if (isEscaped().not()) return text
        return buildString { JsonEscapeTable.escape(this, text) }
    }
}
