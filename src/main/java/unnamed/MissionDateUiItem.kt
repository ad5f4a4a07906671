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

/** The code's other names for a mission card's date. */
typealias MissionTextBlock = MissionDateUiItem
typealias MissionDateItem = MissionDateUiItem
typealias DateTimeUi = MissionDateUiItem
