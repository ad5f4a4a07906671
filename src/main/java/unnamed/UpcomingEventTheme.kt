/*
 * Groups the chip background color and three Dp spacing values for upcoming-event layouts.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

data class UpcomingEventTheme(
    val marketChipsBackgroundColor: Color,
    val marketChipsVerticalPadding: Dp,
    val marketChipsSpacerVerticalHeight: Dp,
    val priceBoostsSpacerVerticalHeight: Dp,
)
