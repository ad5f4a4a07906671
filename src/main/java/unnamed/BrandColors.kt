/*
 * Supplies the brand colour palette through a static composition local; reading BrandColors during
 * composition throws IllegalStateException unless a palette was provided above.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf

val LocalBrandColors = staticCompositionLocalOf<BrandColorPalette> { missingBrandTheme() }

private fun missingBrandTheme(): BrandColorPalette {
    throw IllegalStateException("No BrandTheme provided")
}

val BrandColors: BrandColorPalette
    @Composable
    @ReadOnlyComposable
    get() = LocalBrandColors.current
