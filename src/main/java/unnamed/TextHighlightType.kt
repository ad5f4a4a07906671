package unnamed

/**
 * Kind of highlight applied to a range of text.
 */
@JvmInline
value class TextHighlightType private constructor(private val value: Int) {

    companion object {
        /**
         * With the constructor private, these two constants are the only values. 0 is Default.
         */
        val Default = TextHighlightType(value = 0)

        val Highlighted = TextHighlightType(value = 1)
    }
}
