/*
 * Builds an AllScreenTheme from the current SBTheme colors and typography, so it can only be
 * called from a composable. The container and body colors are fixed to transparent, and the left
 * arrows come from IconResources rather than the theme.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Accessor to get the current context theme.
 */
@Composable
fun getAllScreenTheme(): AllScreenTheme {
    // Several primary/secondary pairs get identical values here: the more-info text, the completed
    // track and both entries of the banner list. They therefore look the same under this theme.
    // The divider is a 1 dp accent stroke and the loyalty icon is 24 dp.
    return AllScreenTheme(
        textColorPrimary = SBTheme.colors.textPrimary,
        textColorSecondary = SBTheme.colors.textSecondary,
        backgroundColor = SBTheme.colors.background,
        containerColor = Color.Transparent,
        bodyColor = Color.Transparent,
        moreInfoTextColor = SBTheme.colors.textAccent,
        moreInfoTextColorSecondary = SBTheme.colors.textAccent,
        completedTrackColorPrimary = SBTheme.colors.completedTrack,
        completedTrackColorSecondary = SBTheme.colors.completedTrack,
        bannerBackgroundColorPrimary = listOf(
            SBTheme.colors.textAccent,
            SBTheme.colors.textAccent
        ),
        bannerTextColorPrimary = SBTheme.colors.textPrimary,
        dividerColorPrimary = BorderStroke(1.dp, SBTheme.colors.textAccent),
        leftArrowPrimary = IconResources.ROUTER_BACK,
        rightArrowPrimary = SBTheme.colors.icons,
        rightArrowPrimaryTertiary = SBTheme.colors.iconsSecondary,
        leftArrowSecondary = IconResources.ROUTER_BACK_SECONDARY,
        rightArrowSecondary = SBTheme.colors.utilitiesWarning,
        loyaltyTextStyle = SBTheme.typography.secondary,
        loyaltyIconSize = 24.dp,
    )
}
