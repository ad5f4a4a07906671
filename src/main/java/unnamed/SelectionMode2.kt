/*
 * Wraps an Int as one of two modes, Picker (0) or Input (1); toString returns Unknown for any
 * other value.
 */
package unnamed

@JvmInline
value class SelectionMode2 private constructor(internal val value: Int) {
    companion object {
        val Picker = SelectionMode2(0)

        val Input = SelectionMode2(1)
    }

    override fun toString(): String = when (this) {
        Picker -> "Picker"
        Input -> "Input"
        else -> "Unknown"
    }
}
