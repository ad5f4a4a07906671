/*
 * Builds the color set for the event cards carousel by branching first on the brand flavor from
 * SBTheme and then on the requested theme mode, filling every color role from SBTheme.getColors().
 * No state is kept; each call reads the palette again, so the result follows whatever palette
 * SBTheme supplies at that moment. Callers that pass no mode get the light variant.
 */
package unnamed

import androidx.compose.runtime.Composable

/**
 * Both when expressions are used as values and have no else branch, so a new BrandFlavor or
 * ThemeMode value needs its own branch here before this compiles.
 */
@Composable
fun getEventCardsCarouselTheme(themeMode: ThemeMode = ThemeMode.LIGHT): EventCardsCarouselTheme {
    return when (SBTheme.getFlavor()) {
        // In light mode the selected item reuses primarySurface as background with onSurface text,
        // and odds use onPrimary as background with surface as text, the reverse of the card's
        // surface and onSurface pairing.
        BrandFlavor.Sportsbook -> when (themeMode) {
            ThemeMode.LIGHT -> {
                EventCardsCarouselTheme(
                    primary = SBTheme.getColors().primary,
                    onPrimary = SBTheme.getColors().onPrimary,
                    primarySurface = SBTheme.getColors().primarySurface,
                    onPrimarySurface = SBTheme.getColors().onPrimarySurface,
                    surface = SBTheme.getColors().surface,
                    onSurface = SBTheme.getColors().onSurface,
                    selectedBackground = SBTheme.getColors().primarySurface,
                    selectedText = SBTheme.getColors().onSurface,
                    marketGroupBackground = SBTheme.getColors().onPrimary,
                    marketGroupDivisor = SBTheme.getColors().primary,
                    oddBackground = SBTheme.getColors().onPrimary,
                    oddText = SBTheme.getColors().surface,
                    oddBadge = SBTheme.getColors().onPrimary,
                    oddBadgeText = SBTheme.getColors().surfaceVariant
                )
            }

            // Dark mode moves onPrimary to the surface color and uses surfaceVariant for the
            // primary surface, selection and market group backgrounds, while odd badges take
            // onPrimary for their text.
            ThemeMode.DARK -> {
                EventCardsCarouselTheme(
                    primary = SBTheme.getColors().primary,
                    onPrimary = SBTheme.getColors().surface,
                    primarySurface = SBTheme.getColors().surfaceVariant,
                    onPrimarySurface = SBTheme.getColors().onPrimarySurface,
                    surface = SBTheme.getColors().surface,
                    onSurface = SBTheme.getColors().onSurfaceVariant,
                    selectedBackground = SBTheme.getColors().surfaceVariant,
                    selectedText = SBTheme.getColors().onPrimarySurface,
                    marketGroupBackground = SBTheme.getColors().surfaceVariant,
                    marketGroupDivisor = SBTheme.getColors().surface,
                    oddBackground = SBTheme.getColors().surface,
                    oddText = SBTheme.getColors().onSurfaceMuted,
                    oddBadge = SBTheme.getColors().surface,
                    oddBadgeText = SBTheme.getColors().onPrimary
                )
            }
        }
        // Light mode here differs from Sportsbook in four roles: onSurface, marketGroupBackground
        // and marketGroupDivisor all use secondary (Sportsbook uses onSurface, onPrimary and
        // primary), and oddBadgeText uses surface instead of surfaceVariant.
        BrandFlavor.OpapStore -> when (themeMode) {
            ThemeMode.LIGHT -> {
                EventCardsCarouselTheme(
                    primary = SBTheme.getColors().primary,
                    onPrimary = SBTheme.getColors().onPrimary,
                    primarySurface = SBTheme.getColors().primarySurface,
                    onPrimarySurface = SBTheme.getColors().onPrimarySurface,
                    surface = SBTheme.getColors().surface,
                    onSurface = SBTheme.getColors().secondary,
                    selectedBackground = SBTheme.getColors().primarySurface,
                    selectedText = SBTheme.getColors().onSurface,
                    marketGroupBackground = SBTheme.getColors().secondary,
                    marketGroupDivisor = SBTheme.getColors().secondary,
                    oddBackground = SBTheme.getColors().onPrimary,
                    oddText = SBTheme.getColors().surface,
                    oddBadge = SBTheme.getColors().onPrimary,
                    oddBadgeText = SBTheme.getColors().surface
                )
            }

            // Same role mapping as the Sportsbook dark branch; a change to one dark palette must
            // be repeated in the other to keep the flavors matching.
            ThemeMode.DARK -> {
                EventCardsCarouselTheme(
                    primary = SBTheme.getColors().primary,
                    onPrimary = SBTheme.getColors().surface,
                    primarySurface = SBTheme.getColors().surfaceVariant,
                    onPrimarySurface = SBTheme.getColors().onPrimarySurface,
                    surface = SBTheme.getColors().surface,
                    onSurface = SBTheme.getColors().onSurfaceVariant,
                    selectedBackground = SBTheme.getColors().surfaceVariant,
                    selectedText = SBTheme.getColors().onPrimarySurface,
                    marketGroupBackground = SBTheme.getColors().surfaceVariant,
                    marketGroupDivisor = SBTheme.getColors().surface,
                    oddBackground = SBTheme.getColors().surface,
                    oddText = SBTheme.getColors().onSurfaceMuted,
                    oddBadge = SBTheme.getColors().surface,
                    oddBadgeText = SBTheme.getColors().onPrimary
                )
            }
        }
    }
}
