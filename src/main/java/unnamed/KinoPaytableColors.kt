package unnamed

import androidx.compose.ui.graphics.Color

/** The paytable's background when it lists the prizes of the picked numbers. */
fun ThemeColors.Companion.numbersWinningsBackground(): Color = Color(0xFFEAF6FD)

/** The paytable's background otherwise. */
fun ThemeColors.Companion.defaultWinningsBackground(): Color = Color(0xFFFAFAFA)

/** The KINO Bonus column's highlight. */
fun ThemeColors.Companion.kinoBonusHighlight(): Long = 0xFFFFC900

/** The C2W row's gradient. */
fun ThemeColors.Companion.c2wGradientStart(): Long = 0xFFC80070

fun ThemeColors.Companion.c2wGradientEnd(): Long = 0xFF9C4FA3
