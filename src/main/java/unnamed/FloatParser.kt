package unnamed

/** Numbers that the live services send as text ("3", "3.0"). */
object FloatParser {
    /** The value of [value], or null where it is no number. */
    fun parseOrNull(value: String): Float? = value.trim().toFloatOrNull()
}
