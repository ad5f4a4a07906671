package unnamed

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

// The Eurojackpot screens' colours, shapes, spacing and fonts.
val ThemeColors.Companion.TextPrimary: Color get() = Color(0xFF1D4757)
val ThemeColors.Companion.Disabled: Color get() = Color(0xFF9E9E9E)
val ThemeColors.Companion.DisabledLight: Color get() = Color(0xFFCBCCCD)
val ThemeColors.Companion.NormalAccent: Color get() = Color(0xFF00AB4D)
val ThemeColors.Companion.SelectorBackground: Color get() = Color(0xFFEFF5F6)
val ThemeColors.Companion.borderColor: Color get() = Color(0xFFCBCCCD)

val PlayColumnBackground = Color(0xFFEFF5F6)
val SystemGradientStart = Color(0xFF1D4757)
val SystemGradientEnd = Color(0xFF00AB4D)
val PlayColumnPadding = 8.dp
val PlayColumnInfoPadding = 4.dp
val BallRowsSpacing = 4.dp
val SystemBallShape = RoundedCornerShape(8.dp)

/** The bet builder's board headers: bold title, plain count. */
object AppFonts {
    val HeaderTitle: FontFamily = FontFamily.Default
    val HeaderSubtitle: FontFamily = FontFamily.Default
}

/** A text size under the app's cap on the system font scale (adjustedFontSize). */
@Composable
@ReadOnlyComposable
fun TextUnit.adjusted(): TextUnit = adjustedFontSize(this)

// The bet builder's boards (EurojackpotBetBuilderUiState).
val ColorPalette.unselectedColor: Color get() = Color(0xFFEFF5F6)
