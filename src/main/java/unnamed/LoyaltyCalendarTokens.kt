package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/** The loyalty calendar's close icon, on its light round background. */
fun ThemeColors.Companion.textOnEntertainment(): Color = Color(0xFF1D4757)

/** This size as a font size of the same physical size on this screen. */
@Composable
fun Dp.dpToSp(): TextUnit = with(LocalDensity.current) { toSp() }
