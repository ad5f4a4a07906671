package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** The largest system font scale that text of the app follows unless a screen says otherwise. */
const val MAX_FONT_SCALE = 1.3f

/**
 * [size] as it shows under a system font scale of at most [maxScale]: the scale still enlarges text
 * up to [maxScale], and no further (14.sp at font scale 2 and maxScale 1.3 shows like 18.2.sp).
 */
@Composable
@ReadOnlyComposable
fun cappedFontSize(size: TextUnit, maxScale: Float): TextUnit {
    val fontScale = LocalDensity.current.fontScale
    return if (fontScale <= maxScale) size else (size.value * maxScale / fontScale).sp
}

/** [size] with the system font scale capped at [MAX_FONT_SCALE]. */
@Composable
@ReadOnlyComposable
fun adjustedFontSize(size: TextUnit): TextUnit = cappedFontSize(size, MAX_FONT_SCALE)

@Composable
@ReadOnlyComposable
fun scaledFontSize(size: TextUnit): TextUnit = cappedFontSize(size, MAX_FONT_SCALE)

@Composable
@ReadOnlyComposable
fun resolveFontSize(size: TextUnit): TextUnit = cappedFontSize(size, MAX_FONT_SCALE)

/** [size] at the same physical size whatever the system font scale. */
@Composable
@ReadOnlyComposable
fun nonScaledSp(size: TextUnit): TextUnit = (size.value / LocalDensity.current.fontScale).sp

@Composable
@ReadOnlyComposable
fun TextUnit.nonScaled(): TextUnit = nonScaledSp(this)

@Composable
@ReadOnlyComposable
fun scaledSp(size: TextUnit): TextUnit = cappedFontSize(size, MAX_FONT_SCALE)

/** [size] with the system font scale capped at [maxScale]. */
@Composable
@ReadOnlyComposable
fun scaledSpWithFactor(size: TextUnit, maxScale: Float): TextUnit = cappedFontSize(size, maxScale)

/** [size] at the same physical size whatever the system font scale ([nonScaledSp]). */
@Composable
@ReadOnlyComposable
fun fixedFontSize(size: TextUnit): TextUnit = nonScaledSp(size)
