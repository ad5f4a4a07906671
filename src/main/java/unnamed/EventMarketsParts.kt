package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The event page's market colours and icons: light on the upcoming page, dark on the live one (EventMarketsKt's callers). */
@Composable
fun createEventMarketsTheme(theme: ThemeMode): EventMarketsTheme {
    val colors = SBTheme.colors
    val light = theme == ThemeMode.LIGHT
    val text = if (light) colors.textPrimary else colors.background
    return EventMarketsTheme(
        correctScoreDecreaseIconResId = R.drawable.ic_minus,
        correctScoreIncreaseIconResId = R.drawable.ic_plus_small,
        textColor = text,
        rowBackgroundColor = if (light) colors.cardBackground else colors.headerBackground,
        buttonBackgroundColor = colors.accent,
        buttonTextColor = colors.textPrimary,
        collapseExpandIconColor = text,
        bbToggleThumbEnabledColor = colors.background,
        bbToggleThumbDisabledColor = colors.background,
        bbToggleTrackEnabledColor = colors.accent,
        bbToggleTrackDisabledColor = colors.muted,
        bbToggleBorderEnabledColor = colors.accent,
        bbToggleBorderDisabledColor = colors.muted,
        bbToggleIconTintColor = text,
        marketChipsDividerColor = colors.divider,
        correctScoreToggleTrackEnabledColor = colors.accent,
        correctScoreToggleTrackDisabledColor = colors.muted,
        correctScoreDividerColor = colors.divider,
        mainMarketDividerColor = colors.divider,
        mainMarketTextColor = text,
    )
}

/** A market's expand arrow, turned by [rotation] degrees (180 when the market is open). */
@Composable
fun ExpandArrow(rotation: Float, tint: Color) {
    Image(
        painterResource(R.drawable.ic_expand_arrow),
        contentDescription = null,
        modifier = Modifier.size(16.dp).rotate(rotation),
        colorFilter = ColorFilter.tint(tint),
    )
}

/** The icon of the action a swipe reveals behind a market (the favourite star). */
@Composable
fun SwipeActionIcon(size: Dp, icon: Int, onClick: () -> Unit, tint: Color) {
    Image(
        painterResource(icon),
        contentDescription = null,
        modifier = Modifier.size(size).clickable { onClick() },
        colorFilter = ColorFilter.tint(tint),
    )
}

/** The width in dp of one outcome cell of a market row of [count] outcomes: up to three share a 328 dp row, 4 dp apart. */
fun outcomeCellWidth(count: Int): Int {
    val perRow = count.coerceIn(1, 3)
    return (328 - 4 * (perRow - 1)) / perRow
}
