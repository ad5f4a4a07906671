/*
 * Inline wrapper over an Int with four named levels, from Lowest at 0 up to Highest at 3.
 */
package unnamed

@JvmInline
value class Priority(private val value: Int) {

    companion object {
        val Lowest = Priority(0)

        val Low = Priority(1)

        val High = Priority(2)

        val Highest = Priority(3)
    }
}
