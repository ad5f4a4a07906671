/*
 * Seven day constants, in order from the first to the seventh.
 */
package unnamed

enum class DrawDay {
    FIRST_DAY,
    SECOND_DAY,
    THIRD_DAY,
    FOURTH_DAY,
    FIFTH_DAY,
    SIXTH_DAY,
    SEVENTH_DAY
}
