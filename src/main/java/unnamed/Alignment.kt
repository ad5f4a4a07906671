package unnamed

/**
 * A value class to specify alignment.
 */
@JvmInline
value class Alignment private constructor(val value: Int) {
    /**
     * The private constructor limits values to 0, 1 and 2 for Start, Center and End.
     */
    companion object {
        /**
         * Align the contents to the center.
         */
        val Center = Alignment(1)

        /**
         * Align the contents to the end.
         */
        val End = Alignment(2)

        /**
         * Align the contents to the start.
         */
        val Start = Alignment(0)
    }
}
