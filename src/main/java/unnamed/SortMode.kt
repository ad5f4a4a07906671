/*
 * Three sort modes with ordinals DEFAULT 0, SYSTEMS 1 and NUMBERS 2.
 */
package unnamed

enum class SortMode {
    DEFAULT, SYSTEMS, NUMBERS
}
