package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Holds a Modifier, so data-class equality also compares the modifier.
 */
data class MissionDateUiItem(
    val modifier: Modifier,
    val date: String,
    val showIcon: Boolean,
    val textRes: Int,
    val textColor: Color
)
