/*
 * Builds the colour set for event-list sections from the SBTheme colours. It picks the light or
 * dark values by ThemeMode and caches the result until the mode or the palette changes.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * The event lists' section theme (rows, competition headers, outcomes) in the given mode, from the app's colours:
 * the light one on white cards, the dark one on the sportsbook's dark surface.
 */
@Composable
fun rememberSportEventSectionTheme(themeMode: ThemeMode): SportEventSectionTheme {
    // The palette is read outside remember and used as a key, so a palette change rebuilds the
    // theme instead of reusing the cached one.
    val colors = SBTheme.colors
    return remember(themeMode, colors) {
        val dark = themeMode == ThemeMode.DARK
        // These three values feed many slots, so, for example, team, tournament and see-all texts
        // always share one colour.
        val text = if (dark) colors.onSurface else colors.textPrimary
        // In dark mode, the secondary text is the on-surface colour at 70% alpha rather than a
        // separate palette entry.
        val secondaryText = if (dark) colors.onSurface.copy(alpha = 0.7f) else colors.textSecondary
        val background = if (dark) colors.sportsbookSurface else colors.cardBackground
        // Slots taken straight from the palette do not change with the mode: accent, outline,
        // divider, shimmer, the hot-bet mark and the swipable row background.
        SportEventSectionTheme(
            sportCategoryIconColor = text,
            sportCategoryTextColor = text,
            marketSelectorIconColor = colors.accent,
            marketSelectorTextColor = text,
            eventBackgroundColor = background,
            tournamentBackgroundColor = if (dark) colors.sportsbookBackground else colors.backgroundSecondary,
            tournamentTextColor = text,
            teamTextColor = text,
            setTextColor = secondaryText,
            dateTextColor = secondaryText,
            totalMarketsIconTintColor = secondaryText,
            totalMarketsTextColor = secondaryText,
            liveTvIconTintColor = colors.accent,
            betLockIconTintColor = text,
            betLockTooltipBackgroundColor = background,
            betLockTooltipBorderColor = colors.outline,
            betLockTooltipIconTintColor = text,
            seeAllRowBackgroundColor = background,
            seeAllIconTintColor = colors.accent,
            seeAllTextColor = text,
            statsIconTintColor = secondaryText,
            eventDividerColor = colors.divider,
            tournamentDividerColor = colors.divider,
            swipableRowBg = colors.backgroundSecondary,
            starIconTintColor = colors.accent,
            shimmeringColor = colors.shimmer,
            goalAnimationTextColor = colors.accent,
            hotBetsBackgroundColor = colors.hotBetMark,
        )
    }
}
