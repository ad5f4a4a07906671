/*
 * Declares Float extensions converting dp and sp values into pixels for implementers.
 */
package unnamed

interface DimensionConverter {
    fun Float.dpToPx(): Float

    fun Float.spToPx(): Float
}
