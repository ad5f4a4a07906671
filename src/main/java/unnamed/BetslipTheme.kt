/*
 * Chooses the betslip color theme from AppTheme.flavor, returning an OverAskTheme whose every role
 * is filled from an AppTheme.colors token. Many roles reuse one token, so editing a single token
 * in AppTheme.colors can recolor several betslip parts at once, and some tokens are shared across
 * both flavors.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

/**
 * Read-only composable because it only reads AppTheme during composition and builds a plain theme
 * value, a new one on each call. In the Sportsbook branch, textTertiaryContrast feeds nine roles,
 * among them tertiary button background, brand text, default background and text, and bet item
 * background and border, while buttonSecondary feeds the secondary button, list item and warning
 * backgrounds.
 */
@Composable
@ReadOnlyComposable
internal fun getBetslipTheme() = when (AppTheme.flavor) {
    // Sportsbook maps several roles to one token. All four outlined and selected text colors use
    // outlinedText, so changing one token recolors every role
    // bound to it.
    BrandFlavor.Sportsbook -> OverAskTheme(
        background = AppTheme.colors.sportsbookBackground,
        surface = AppTheme.colors.sportsbookSurface,
        textPrimaryColor = AppTheme.colors.textPrimary,
        textSecondaryColor = AppTheme.colors.textSecondary,
        textTertiaryColor = AppTheme.colors.textTertiary,
        textTertiaryContrastColor = AppTheme.colors.textTertiaryContrast,
        darkOutlinedTextColor = AppTheme.colors.outlinedText,
        lightOutlinedTextColor = AppTheme.colors.outlinedText,
        darkSelectedTextColor = AppTheme.colors.outlinedText,
        lightSelectedTextColor = AppTheme.colors.outlinedText,
        primaryButtonTextColor = AppTheme.colors.textSecondary,
        primaryButtonBgColor = AppTheme.colors.buttonPrimary,
        primaryButtonDisabledBgColor = AppTheme.colors.buttonDisabled,
        primaryButtonDisabledTextColor = AppTheme.colors.textTertiaryContrast,
        secondaryButtonTextColor = AppTheme.colors.textTertiaryContrast,
        secondaryButtonBgColor = AppTheme.colors.buttonSecondary,
        secondaryButtonIconColor = AppTheme.colors.textTertiary,
        tertiaryButtonTextColor = AppTheme.colors.outlinedText,
        tertiaryButtonBgColor = AppTheme.colors.textTertiaryContrast,
        brandTextColor = AppTheme.colors.textTertiaryContrast,
        error = AppTheme.colors.error,
        listItemBgColor = AppTheme.colors.buttonSecondary,
        defaultBgColor = AppTheme.colors.textTertiaryContrast,
        defaultTextColor = AppTheme.colors.textTertiaryContrast,
        successTextColor = AppTheme.colors.textSecondary,
        successBgColor = AppTheme.colors.successBackground,
        betItemBgColor = AppTheme.colors.textTertiaryContrast,
        betItemBorderColor = AppTheme.colors.textTertiaryContrast,
        betItemTextColor = AppTheme.colors.textTertiary,
        warningBgColor = AppTheme.colors.buttonSecondary,
        overlayColor = AppTheme.colors.overlay,
    )
    // OpapStore swaps the button tokens relative to Sportsbook: primary buttons take
    // buttonSecondary, while secondary buttons, list items and warnings take buttonPrimary.
    // Selected text splits here, with darkSelectedText and tertiary button text on selectedText
    // but lightSelectedText still on outlinedText. Some roles borrow tokens named for other uses,
    // for example brand text from overlay, overlay from textTertiary and bet item text from
    // sportsbookBackground, so editing those tokens also changes this flavor.
    BrandFlavor.OpapStore -> OverAskTheme(
        background = AppTheme.colors.storeBackground,
        surface = AppTheme.colors.storeSurface,
        textPrimaryColor = AppTheme.colors.textPrimary,
        textSecondaryColor = AppTheme.colors.textSecondary,
        textTertiaryColor = AppTheme.colors.textTertiary,
        textTertiaryContrastColor = AppTheme.colors.textTertiaryContrast,
        darkOutlinedTextColor = AppTheme.colors.outlinedText,
        lightOutlinedTextColor = AppTheme.colors.outlinedText,
        darkSelectedTextColor = AppTheme.colors.selectedText,
        lightSelectedTextColor = AppTheme.colors.outlinedText,
        primaryButtonTextColor = AppTheme.colors.textPrimary,
        primaryButtonBgColor = AppTheme.colors.buttonSecondary,
        primaryButtonDisabledBgColor = AppTheme.colors.buttonDisabled,
        primaryButtonDisabledTextColor = AppTheme.colors.buttonDisabledText,
        secondaryButtonTextColor = AppTheme.colors.buttonSecondaryText,
        secondaryButtonBgColor = AppTheme.colors.buttonPrimary,
        secondaryButtonIconColor = AppTheme.colors.textTertiary,
        tertiaryButtonTextColor = AppTheme.colors.selectedText,
        tertiaryButtonBgColor = AppTheme.colors.storeBackground,
        brandTextColor = AppTheme.colors.overlay,
        error = AppTheme.colors.error,
        listItemBgColor = AppTheme.colors.buttonPrimary,
        defaultBgColor = AppTheme.colors.defaultBackground,
        defaultTextColor = AppTheme.colors.defaultBackground,
        successTextColor = AppTheme.colors.textSecondary,
        successBgColor = AppTheme.colors.successBackground,
        betItemBgColor = AppTheme.colors.betItemBackground,
        betItemBorderColor = AppTheme.colors.error,
        betItemTextColor = AppTheme.colors.sportsbookBackground,
        warningBgColor = AppTheme.colors.buttonPrimary,
        overlayColor = AppTheme.colors.textTertiary,
    )
}
