/*
 * Pairs an event's UI model with a header string for display.
 */
package unnamed

data class BetBuilderReadyUiModel(
    val eventModel: EventUiModel,
    val header: String,
)
