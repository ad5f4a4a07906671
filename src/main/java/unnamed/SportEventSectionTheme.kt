package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Colours and spacing for one sport event section; only the sport category icon colour may be
 * null. The two defaulted sizes sit before required colours, so a caller who skips them must pass
 * the later colours by name.
 */
data class SportEventSectionTheme(
    val sportCategoryIconColor: Color2?,
    val sportCategoryTextColor: Color2,
    val marketSelectorIconColor: Color2,
    val marketSelectorTextColor: Color2,
    val eventBackgroundColor: Color2,
    val tournamentBackgroundColor: Color2,
    val tournamentTextColor: Color2,
    val teamTextColor: Color2,
    val setTextColor: Color2,
    val dateTextColor: Color2,
    val totalMarketsIconTintColor: Color2,
    val totalMarketsTextColor: Color2,
    val liveTvIconTintColor: Color2,
    val betLockIconTintColor: Color2,
    val betLockTooltipBackgroundColor: Color2,
    val betLockTooltipBorderColor: Color2,
    val betLockTooltipIconTintColor: Color2,
    val seeAllRowBackgroundColor: Color2,
    val seeAllIconTintColor: Color2,
    val seeAllTextColor: Color2,
    val statsIconTintColor: Color2,
    val eventDividerColor: Color2,
    val tournamentDividerColor: Color2,
    val swipableRowBg: Color2,
    val starIconTintColor: Color2,
    val shimmeringColor: Color2,
    val sportCategoryIconSize: Dp = 12.dp,
    val sportCategoryIconPadding: PaddingValues = PaddingValues(end = 5.dp),
    val goalAnimationTextColor: Color2,
    val hotBetsBackgroundColor: Color2
)
