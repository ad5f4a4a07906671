/*
 * Fixed colour values exposed as extensions on the ThemeColors and Color companions, so call sites
 * write ThemeColors.accent or ThemeColors.failedColor(). None of them read a theme or state; each
 * returns the same value on every call. Several share one value, so changing one shade may mean
 * changing its twins too.
 */
package unnamed

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

// The mission cards' colours (dark cards with white text), read as ThemeColors.name and Color.name.
val ThemeColors.Companion.white: Color get() = Color(0xFFFFFFFF)
/**
 * cardBackground also tints the icon of the unlock button in MissionsCardItems.
 */
val ThemeColors.Companion.cardBackground: Color get() = Color(0xFF1D4757)
val ThemeColors.Companion.progress: Color get() = Color(0xFF27E2CC)
val ThemeColors.Companion.missionIcon: Color get() = Color(0xFF27E2CC)
val ThemeColors.Companion.accent: Color get() = Color(0xFF27E2CC)
/**
 * The unlock button uses unselected as its background while it is disabled.
 */
val ThemeColors.Companion.unselected: Color get() = Color(0xFF9E9E9E)
/**
 * completedGradient1 and completedGradient4 are equal, so a gradient through all four begins and
 * ends on the same colour.
 */
fun ThemeColors.Companion.completedGradient1(): Color = Color(0xFF00AB4D)
fun ThemeColors.Companion.completedGradient2(): Color = Color(0xFF27E2CC)
fun ThemeColors.Companion.completedGradient3(): Color = Color(0xFF1E88E5)
fun ThemeColors.Companion.completedGradient4(): Color = Color(0xFF00AB4D)
fun ThemeColors.Companion.neutralBackground(): Color = Color(0xFF546E7A)
/**
 * MissionState draws ENDING_SOON time text in endingSoonGradientEnd and FAILED text in
 * failedColor.
 */
fun ThemeColors.Companion.endingSoonGradientStart(): Color = Color(0xFFFB8C00)
fun ThemeColors.Companion.endingSoonGradientEnd(): Color = Color(0xFFE53935)
fun ThemeColors.Companion.nearCompleteGradientStart(): Color = Color(0xFF27E2CC)
fun ThemeColors.Companion.nearCompleteGradientEnd(): Color = Color(0xFF1E88E5)
/**
 * As with the completed set, crmGradient1 and crmGradient4 are equal.
 */
fun ThemeColors.Companion.crmGradient1(): Color = Color(0xFF8E24AA)
fun ThemeColors.Companion.crmGradient2(): Color = Color(0xFFE53935)
fun ThemeColors.Companion.crmGradient3(): Color = Color(0xFFFB8C00)
fun ThemeColors.Companion.crmGradient4(): Color = Color(0xFF8E24AA)
fun ThemeColors.Companion.dateFromColor(): Color = Color(0xFF27E2CC)
fun ThemeColors.Companion.inactiveColor(): Color = Color(0xFF546E7A)
fun ThemeColors.Companion.primaryColor(): Color = Color(0xFFFFFFFF)
fun ThemeColors.Companion.completedColor(): Color = Color(0xFF00AB4D)
fun ThemeColors.Companion.failedColor(): Color = Color(0xFFE53935)
fun ThemeColors.Companion.borderColor(): Color = Color(0xFF9E9E9E)
/**
 * These three extend Color's companion rather than ThemeColors, so they are called as
 * Color.onGradientText() and Color.cardColor.
 */
fun Color.Companion.onGradientText(): Color = Color(0xFFFFFFFF)
val Color.Companion.cardColor: Color get() = Color(0xFFFFFFFF)
val Color.Companion.lobbyColor: Color get() = Color(0xFF1D4757)

/** A gradient background through [colors], top left to bottom right. */
fun ThemeColor.Companion.linearGradient(colors: List<Color>): Brush = Brush.linearGradient(colors)
