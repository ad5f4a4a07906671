/*
 * Picks coupon container, button content and content colors from the brand theme per flavor,
 * Sportsbook using primary and secondary colors and OpapStore surface, onSurface and border.
 */
package unnamed

import androidx.compose.runtime.Composable

@Composable
internal fun getMyCouponsTheme(): CouponsTheme {
    return when (BrandTheme.flavor) {
        BrandFlavor.Sportsbook -> CouponsTheme(
            containerColor = BrandTheme.colors.primary,
            buttonsContentColor = BrandTheme.colors.secondary,
            contentColor = BrandTheme.colors.primary,
        )
        BrandFlavor.OpapStore -> CouponsTheme(
            containerColor = BrandTheme.colors.surface,
            buttonsContentColor = BrandTheme.colors.onSurface,
            contentColor = BrandTheme.colors.border,
        )
    }
}
