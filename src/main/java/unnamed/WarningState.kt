/*
 * Holds a warning message and whether its button should be displayed.
 */
package unnamed

class WarningState(
    val shouldDisplayButton: Boolean = true,
    val warningMessage: String = "",
)
