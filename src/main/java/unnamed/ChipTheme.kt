/*
 * Builds the ChipColors palette for chips from the current brand flavor and the requested theme
 * mode. All colours come from SBTheme.colors, except two Sportsbook slots that come from
 * k60.b.g(). Both text styles are always SBTheme.typography.label. Each of the four flavor/mode
 * pairs builds a new ChipColors with every selected, unselected, heading and clear slot set
 * explicitly.
 */
package unnamed

import androidx.compose.runtime.Composable

@Composable
fun getChipTheme(themeMode: ThemeMode = ThemeMode.LIGHT): ChipColors {
    // Both this when and the nested ThemeMode ones are used as expressions with no else branch, so
    // each must cover every case. Adding a BrandFlavor or ThemeMode value requires a new branch
    // here before the code compiles.
    return when (SBTheme.brandFlavor) {
        BrandFlavor.OpapStore -> when (themeMode) {
            ThemeMode.LIGHT -> {
                // In the store light palette, unselected chips draw storePrimary text and border
                // on a storeOnPrimary background. Selected chips swap those two, for example
                // showing storeOnPrimary text on a storePrimary fill.
                ChipColors(
                    unselectedTextColor = SBTheme.colors.storePrimary,
                    unselectedBgColor = SBTheme.colors.storeOnPrimary,
                    unselectedBorderColor = SBTheme.colors.storePrimary,
                    unselectedAdditionalTextColor = SBTheme.colors.storePrimary,
                    unselectedIconColor = SBTheme.colors.secondary,
                    unselectedSecondaryBgColor = SBTheme.colors.storePrimary,
                    selectedTextColor = SBTheme.colors.storeOnPrimary,
                    selectedBgColor = SBTheme.colors.storePrimary,
                    selectedBorderColor = SBTheme.colors.storePrimary,
                    selectedIconColor = SBTheme.colors.storeOnPrimary,
                    unselectedTextStyle = SBTheme.typography.label,
                    selectedTextStyle = SBTheme.typography.label,
                    clearIconColor = SBTheme.colors.storeSecondary,
                    headingBgColor = SBTheme.colors.storeSecondary,
                    headingIconColor = SBTheme.colors.storeOnPrimary,
                    headingTextColor = SBTheme.colors.storeOnPrimary,
                    selectedSecondaryBgColor = SBTheme.colors.storeSecondary
                )
            }

            ThemeMode.DARK -> {
                // The store dark palette mirrors the light one: unselected chips take the
                // storePrimary fill with storeOnPrimary text, and selected chips take the
                // storeOnPrimary fill. Heading icon and text switch to storePrimary, while the
                // heading background stays storeSecondary.
                ChipColors(
                    selectedTextColor = SBTheme.colors.storePrimary,
                    selectedBgColor = SBTheme.colors.storeOnPrimary,
                    selectedBorderColor = SBTheme.colors.storeOnPrimary,
                    selectedIconColor = SBTheme.colors.storePrimary,
                    unselectedTextColor = SBTheme.colors.storeOnPrimary,
                    unselectedBgColor = SBTheme.colors.storePrimary,
                    unselectedBorderColor = SBTheme.colors.storeOnPrimary,
                    unselectedIconColor = SBTheme.colors.storePrimary,
                    unselectedAdditionalTextColor = SBTheme.colors.storeOnPrimary,
                    selectedTextStyle = SBTheme.typography.label,
                    unselectedTextStyle = SBTheme.typography.label,
                    clearIconColor = SBTheme.colors.storeSecondary,
                    headingBgColor = SBTheme.colors.storeSecondary,
                    headingIconColor = SBTheme.colors.storePrimary,
                    headingTextColor = SBTheme.colors.storePrimary,
                    selectedSecondaryBgColor = SBTheme.colors.storeSecondary,
                    unselectedSecondaryBgColor = SBTheme.colors.storeOnPrimary

                )
            }
        }

        BrandFlavor.Sportsbook -> {
            when (themeMode) {
                ThemeMode.LIGHT -> {
                    // The Sportsbook light palette uses the general surface, primary and tertiary
                    // roles rather than the store roles. Heading text and the selected secondary
                    // background both come from k60.b.g() instead of SBTheme.colors.
                    ChipColors(
                        unselectedTextColor = SBTheme.colors.surface,
                        unselectedBgColor = SBTheme.colors.onSurface,
                        unselectedBorderColor = SBTheme.colors.surface,
                        unselectedAdditionalTextColor = SBTheme.colors.onSurface,
                        unselectedIconColor = SBTheme.colors.secondary,
                        unselectedSecondaryBgColor = SBTheme.colors.tertiary,
                        selectedTextColor = SBTheme.colors.primary,
                        selectedBgColor = SBTheme.colors.primary,
                        selectedBorderColor = SBTheme.colors.tertiary,
                        selectedIconColor = SBTheme.colors.tertiary,
                        unselectedTextStyle = SBTheme.typography.label,
                        selectedTextStyle = SBTheme.typography.label,
                        clearIconColor = SBTheme.colors.surface,
                        headingBgColor = SBTheme.colors.surface,
                        headingIconColor = SBTheme.colors.secondary,
                        headingTextColor = k60.b.g(),
                        selectedSecondaryBgColor = k60.b.g()
                    )
                }

                ThemeMode.DARK -> {
                    // Sportsbook dark keeps every selected, heading and clear colour from the
                    // light branch and changes only the unselected set. Unselected chips use
                    // surfaceInverse text and border on an onSurfaceInverse fill, with tertiary
                    // icons and a secondary secondary background.
                    ChipColors(
                        selectedTextColor = SBTheme.colors.primary,
                        selectedBgColor = SBTheme.colors.primary,
                        selectedBorderColor = SBTheme.colors.tertiary,
                        selectedIconColor = SBTheme.colors.tertiary,
                        unselectedTextColor = SBTheme.colors.surfaceInverse,
                        unselectedBgColor = SBTheme.colors.onSurfaceInverse,
                        unselectedBorderColor = SBTheme.colors.surfaceInverse,
                        unselectedIconColor = SBTheme.colors.tertiary,
                        unselectedAdditionalTextColor = SBTheme.colors.onSurfaceInverse,
                        selectedTextStyle = SBTheme.typography.label,
                        unselectedTextStyle = SBTheme.typography.label,
                        clearIconColor = SBTheme.colors.surface,
                        headingBgColor = SBTheme.colors.surface,
                        headingIconColor = SBTheme.colors.secondary,
                        headingTextColor = k60.b.g(),
                        selectedSecondaryBgColor = k60.b.g(),
                        unselectedSecondaryBgColor = SBTheme.colors.secondary
                    )
                }
            }
        }
    }

}
