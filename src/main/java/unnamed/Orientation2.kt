/*
 * Names the two orientations, horizontal and vertical, as enum constants.
 */
package unnamed

enum class Orientation2 {
    Horizontal,
    Vertical
}
