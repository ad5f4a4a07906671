/*
 * Picks breadcrumb colors by theme flavor. Sportsbook uses the primary and secondary color pairs,
 * and OpapStore uses the background and surface pairs. In both, the root crumb takes the second
 * pair.
 */
package unnamed

import androidx.compose.runtime.Composable

@Composable
internal fun getBreadcrumbTheme(): BreadcrumbColors {
    return when (SBTheme.flavor) {
        BrandFlavor.Sportsbook -> BreadcrumbColors(
            containerColor = SBTheme.colors.primary,
            textColor = SBTheme.colors.onPrimary,
            rootContainerColor = SBTheme.colors.secondary,
            rootTextColor = SBTheme.colors.onSecondary,
        )
        BrandFlavor.OpapStore -> BreadcrumbColors(
            containerColor = SBTheme.colors.background,
            textColor = SBTheme.colors.onBackground,
            rootContainerColor = SBTheme.colors.surface,
            rootTextColor = SBTheme.colors.onSurface
        )
    }
}
