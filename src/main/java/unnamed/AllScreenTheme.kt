package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

/**
 * The sportsbook All screen's colours, styles and icons (getAllScreenTheme builds it from SBTheme).
 * The sections read some of them under their own names: those default to the field they stand for.
 */
data class AllScreenTheme(
    val textColorPrimary: Color,
    val textColorSecondary: Color,
    val backgroundColor: Color,
    val containerColor: Color,
    val bodyColor: Color,
    val moreInfoTextColor: Color,
    val moreInfoTextColorSecondary: Color,
    val completedTrackColorPrimary: Color,
    val completedTrackColorSecondary: Color,
    val bannerBackgroundColorPrimary: List<Color>,
    val bannerTextColorPrimary: Color,
    val dividerColorPrimary: BorderStroke,
    val leftArrowPrimary: Int,
    val rightArrowPrimary: Color,
    val rightArrowPrimaryTertiary: Color,
    val leftArrowSecondary: Int,
    val rightArrowSecondary: Color,
    val loyaltyTextStyle: TextStyle,
    val loyaltyIconSize: Dp,
    val background: Color = backgroundColor,
    val backgroundGradient: List<Color> = bannerBackgroundColorPrimary,
    val highlightColor: Color = moreInfoTextColor,
    val accentColor: Color = moreInfoTextColor,
    val iconColor: Color = rightArrowPrimary,
    val contentColor: Color = textColorPrimary,
    val textStyle: TextStyle = loyaltyTextStyle,
    val menuIconSize: Dp = loyaltyIconSize,
    val chipBackground: Color = containerColor,
    val chipPressedBackground: Color = moreInfoTextColor,
    val chipContent: Color = textColorPrimary,
    val chipPressedContent: Color = backgroundColor,
    val chipBorder: BorderStroke = dividerColorPrimary,
    val chipPressedBorder: BorderStroke = dividerColorPrimary,
)
