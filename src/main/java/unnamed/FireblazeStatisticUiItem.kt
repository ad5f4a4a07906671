/*
 * Frequency text with the background color used to display one statistic.
 */
package unnamed

import androidx.compose.ui.graphics.Color

data class FireblazeStatisticUiItem(
    val frequency: String,
    val backgroundColor: Color
)
