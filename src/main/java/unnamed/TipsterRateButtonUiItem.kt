/*
 * Rating button model with icon, text and action type; enabled unless stated.
 */
package unnamed

data class TipsterRateButtonUiItem(
    val iconRes: Int,
    val textRes: Int,
    val buttonType: RatingPromptAction,
    val isEnabled: Boolean = true
)
