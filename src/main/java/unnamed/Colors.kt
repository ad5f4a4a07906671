package unnamed

import androidx.compose.material.Colors
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * CompositionLocal providing the color palette, defaulting to [createColors].
 */
val defaultColorsState: ProvidableCompositionLocal<Colors> = staticCompositionLocalOf { createColors() }

/**
 * A function to get a color out of [colors] based on the [backgroundColor].
 *
 * If the color being used isn't part of the colors object, returns [Color.Unspecified].
 */
fun contentColorFor(colors: Colors, backgroundColor: Color) = when (backgroundColor) {
    // Each variant maps to its base color's content color. The first matching branch wins, so if
    // two palette entries hold the same color, the earlier branch decides.
    colors.primary -> colors.onPrimary
    colors.primaryVariant -> colors.onPrimary
    colors.secondary -> colors.onSecondary
    colors.secondaryVariant -> colors.onSecondary
    colors.background -> colors.onBackground
    colors.surface -> colors.onSurface
    colors.error -> colors.onError
    else -> Color.Unspecified
}

/**
 * Resolves [contentColorFor] against [MaterialTheme.colors], falling back to [LocalContentColor]
 * when the background is not part of the palette.
 */
@Composable
@ReadOnlyComposable
fun composableContentColorFor(backgroundColor: Color): Color {
    // Unspecified serves as the "not in palette" signal. A palette entry whose on-color is itself
    // Unspecified also falls back to LocalContentColor.
    val calculatedColor = contentColorFor(MaterialTheme.colors, backgroundColor)
    return if (calculatedColor != Color.Unspecified) calculatedColor else LocalContentColor.current
}

/**
 * A function to get the color for the primary surface based on the colors provided.
 */
fun primarySurfaceColor(colors: Colors) = if (colors.isLight) colors.primary else colors.surface

/**
 * Function to return a light [Colors] palette with the ability to specify the colors (optional) that should be used.
 *
 * Any of these color parameters that are not specified will be set to the default colors defined below.
 */
fun createColors(
    primary: Color = Color(0xFF6200EE),
    primaryVariant: Color = Color(0xFF3700B3),
    secondary: Color = Color(0xFF03DAC6),
    secondaryVariant: Color = Color(0xFF018786),
    background: Color = Color.White,
    surface: Color = Color.White,
    error: Color = Color(0xFFB00020),
    onPrimary: Color = Color.White,
    onSecondary: Color = Color.Black,
    onBackground: Color = Color.Black,
    onSurface: Color = Color.Black,
    onError: Color = Color.White,
): Colors = Colors(
    primary = primary,
    primaryVariant = primaryVariant,
    secondary = secondary,
    secondaryVariant = secondaryVariant,
    background = background,
    surface = surface,
    error = error,
    onPrimary = onPrimary,
    onSecondary = onSecondary,
    onBackground = onBackground,
    onSurface = onSurface,
    onError = onError,
    isLight = true
)

/**
 * Copies every value of [other] into [colors].
 */
fun updateColors(colors: Colors, other: Colors) {
    // Mutates colors in place, so every holder of that same object sees the new values. No new
    // Colors instance is created.
    colors.primary = other.primary
    colors.primaryVariant = other.primaryVariant
    colors.secondary = other.secondary
    colors.secondaryVariant = other.secondaryVariant
    colors.background = other.background
    colors.surface = other.surface
    colors.error = other.error
    colors.onPrimary = other.onPrimary
    colors.onSecondary = other.onSecondary
    colors.onBackground = other.onBackground
    colors.onSurface = other.onSurface
    colors.onError = other.onError
    // isLight is copied too, so primarySurfaceColor then follows other's choice between primary
    // and surface.
    colors.isLight = other.isLight
}
