/*
 * Names a racing selection, with an optional runner number defaulting to null.
 */
package unnamed

data class RacingSelection(val name: String,
                           val runnerNumber: Int? = null)
