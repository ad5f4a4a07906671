/*
 * Groups the colors and sizes for a sport event section in one immutable data class. Only
 * sportCategoryIconColor is nullable, and only the icon size (12.dp) and end padding (5.dp) have
 * defaults.
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The two defaulted parameters come before goalAnimationTextColor and hotBetsBackgroundColor, so a
 * call that skips the defaults must pass those last two by name. copy() derives a variant theme by
 * changing single fields.
 */
data class SportEventSectionTheme(
    val sportCategoryIconColor: Color?,
    val sportCategoryTextColor: Color,
    val marketSelectorIconColor: Color,
    val marketSelectorTextColor: Color,
    val eventBackgroundColor: Color,
    val tournamentBackgroundColor: Color,
    val tournamentTextColor: Color,
    val teamTextColor: Color,
    val setTextColor: Color,
    val dateTextColor: Color,
    val totalMarketsIconTintColor: Color,
    val totalMarketsTextColor: Color,
    val liveTvIconTintColor: Color,
    val betLockIconTintColor: Color,
    val betLockTooltipBackgroundColor: Color,
    val betLockTooltipBorderColor: Color,
    val betLockTooltipIconTintColor: Color,
    val seeAllRowBackgroundColor: Color,
    val seeAllIconTintColor: Color,
    val seeAllTextColor: Color,
    val statsIconTintColor: Color,
    val eventDividerColor: Color,
    val tournamentDividerColor: Color,
    val swipableRowBg: Color,
    val starIconTintColor: Color,
    val shimmeringColor: Color,
    val sportCategoryIconSize: Dp = 12.dp,
    val sportCategoryIconPadding: PaddingValues = PaddingValues(end = 5.dp),
    val goalAnimationTextColor: Color,
    val hotBetsBackgroundColor: Color
)
