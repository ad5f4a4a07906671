/*
 * Internal enum with two constants, Start and End, naming a boundary's side.
 */
package unnamed

internal enum class BoundaryType {
    Start,
    End
}
