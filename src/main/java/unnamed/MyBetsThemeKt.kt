/*
 * Chooses the colour set for the my-bets screens by brand flavour, filling each MyBetsTheme slot
 * from AppTheme.colors, and exposes SBTheme's colours and text styles to the same composables.
 * Both branches pass 34 arguments by position, and the last two slots (scrim, shadow) are the same
 * in each.
 */
package unnamed

import androidx.compose.runtime.Composable

/**
 * Because the when is used as an expression, it must cover every BrandFlavor value, so a new
 * flavour needs its own branch here before the code compiles.
 */
@Composable
fun getMyBetsTheme() = when (AppTheme.flavor) {
    // Arguments bind by position, so inserting or reordering one shifts every later slot; in this
    // set, positions 21 to 28 all take primary.
    BrandFlavor.OpapStore -> MyBetsTheme(
        AppTheme.colors.primary,
        AppTheme.colors.primary,
        AppTheme.colors.secondary,
        AppTheme.colors.primary,
        AppTheme.colors.brand,
        AppTheme.colors.outlineVariant,
        AppTheme.colors.tertiary,
        AppTheme.colors.surface,
        AppTheme.colors.surfaceVariant,
        AppTheme.colors.divider,
        AppTheme.colors.primary,
        AppTheme.colors.surface,
        AppTheme.colors.primary,
        AppTheme.colors.surface,
        AppTheme.colors.primaryVariant,
        AppTheme.colors.brandVariant,
        AppTheme.colors.divider,
        AppTheme.colors.brandVariant,
        AppTheme.colors.surface,
        AppTheme.colors.outlineVariant,
        AppTheme.colors.primary,
        AppTheme.colors.primary,
        AppTheme.colors.primary,
        AppTheme.colors.primary,
        AppTheme.colors.primary,
        AppTheme.colors.primary,
        AppTheme.colors.primary,
        AppTheme.colors.primary,
        AppTheme.colors.accent,
        AppTheme.colors.accent,
        AppTheme.colors.accentVariant,
        AppTheme.colors.surface,
        AppTheme.colors.scrim,
        AppTheme.colors.shadow,
    )

    // This set differs from OpapStore slot by slot; for example, the fifth, sixth and thirteenth
    // slots take secondaryVariant instead of brand, outlineVariant and primary.
    BrandFlavor.Sportsbook -> MyBetsTheme(
        AppTheme.colors.primary,
        AppTheme.colors.primaryVariant,
        AppTheme.colors.secondary,
        AppTheme.colors.primary,
        AppTheme.colors.secondaryVariant,
        AppTheme.colors.secondaryVariant,
        AppTheme.colors.tertiary,
        AppTheme.colors.surface,
        AppTheme.colors.surfaceVariant,
        AppTheme.colors.divider,
        AppTheme.colors.primary,
        AppTheme.colors.surface,
        AppTheme.colors.secondaryVariant,
        AppTheme.colors.primary,
        AppTheme.colors.primaryVariant,
        AppTheme.colors.primaryVariant,
        AppTheme.colors.divider,
        AppTheme.colors.outline,
        AppTheme.colors.surface,
        AppTheme.colors.outlineVariant,
        AppTheme.colors.primary,
        AppTheme.colors.primary,
        AppTheme.colors.primaryVariant,
        AppTheme.colors.primaryVariant,
        AppTheme.colors.primary,
        AppTheme.colors.highlight,
        AppTheme.colors.outline,
        AppTheme.colors.primary,
        AppTheme.colors.muted,
        AppTheme.colors.outlineVariant,
        AppTheme.colors.inverseSurface,
        AppTheme.colors.primary,
        AppTheme.colors.scrim,
        AppTheme.colors.shadow,
    )
}

/** The sportsbook's colours as the my-bets composables read them (SBTheme's). */
@Composable
fun getColors(): StoreColors = SBTheme.colors

/** The sportsbook's text styles as the my-bets composables read them (SBTheme's). */
@Composable
fun getTypography(): StoreTextStyles = SBTheme.typography
