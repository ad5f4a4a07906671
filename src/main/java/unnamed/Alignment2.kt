/*
 * Declares four alignment values, with NONE as an explicit choice.
 */
package unnamed

enum class Alignment2 {
    LEFT,
    RIGHT,
    CENTER,
    NONE
}
