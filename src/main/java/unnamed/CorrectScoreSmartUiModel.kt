/*
 * Holds flags for each score key enabling decrease and increase controls.
 */
package unnamed

data class CorrectScoreSmartUiModel(
    val isDecreaseEnabled: Map<CorrectScoreKey, Boolean> = emptyMap(),
    val isIncreaseEnabled: Map<CorrectScoreKey, Boolean> = emptyMap()
)
