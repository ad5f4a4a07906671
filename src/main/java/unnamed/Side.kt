/*
 * Two sides, LEFT and RIGHT, as an internal enum.
 */
package unnamed

internal enum class Side {
    LEFT,
    RIGHT
}
