/*
 * Enum with two constants, EXACT and INEXACT.
 */
package unnamed

enum class Exactness {
    EXACT,
    INEXACT
}
