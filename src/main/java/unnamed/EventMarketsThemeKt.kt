/*
 * Chooses one of four EventMarketsTheme values: the outer branch is picked by the flavor that
 * SBTheme reports, and the inner branch by the ThemeMode2 the caller passes. Each call builds a
 * new EventMarketsTheme. Nearly all of its colours are read from SBTheme.getColors() at that
 * moment, while the arrow colours come partly from Color extensions. Both when blocks are
 * expressions with no else branch, so the compiler requires every BrandFlavor and ThemeMode2 case
 * to be covered. Adding a new flavour or mode therefore means adding a branch here.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Picks the event markets colours and icons for the current brand flavour and light/dark mode.
@Composable
public fun getEventMarketsTheme(theme: ThemeMode2) = when (SBTheme.getFlavor()) {
    // Sportsbook branches use the plain icon set, with a _dark suffix for dark mode, and the
    // generic accent and value colours.
    BrandFlavor.Sportsbook -> when (theme) {
        // The selected text uses the card background colour on an accent badge, so a selected
        // option reads as light text on an accent fill. Price text uses textOnLight whether or not
        // it is selected.
        ThemeMode2.LIGHT -> EventMarketsTheme(
            iconPlus = IconResources.ic_plus_small_outlined,
            iconMinus = IconResources.ic_minus_small_outlined,
            cardBackground = SBTheme.getColors().backgroundLight(),
            iconTint = SBTheme.getColors().iconLight(),
            textUnselected = SBTheme.getColors().textSecondary(),
            textSelected = SBTheme.getColors().backgroundLight(),
            badgeSelected = SBTheme.getColors().accent(),
            textUnavailable = SBTheme.getColors().textSecondary(),
            textNoResults = SBTheme.getColors().textSecondary(),
            textValueAfter = SBTheme.getColors().valueHighlight(),
            textValue = SBTheme.getColors().textOnLight(),
            redArrow = Color.arrowPrimary(),
            greenArrow = Color.arrowSecondary(),
            btnClear = SBTheme.getColors().accent(),
            textPlayerStatic = SBTheme.getColors().neutral(),
            textPlayerLive = SBTheme.getColors().liveText(),
            textPriceUnselected = SBTheme.getColors().textOnLight(),
            textPriceSelected = SBTheme.getColors().textOnLight(),
            bgDisabled = SBTheme.getColors().neutral(),
            textDisabled = SBTheme.getColors().disabledTextLight()
        )
        // This is the only branch of the four where greenArrow takes textSecondary instead of
        // Color.arrowSecondary. iconTint and textValue use accent here, and the selected text is
        // backgroundDark on a textSecondary badge.
        ThemeMode2.DARK -> EventMarketsTheme(
            iconPlus = IconResources.ic_plus_small_outlined_dark,
            iconMinus = IconResources.ic_minus_small_outlined_dark,
            cardBackground = SBTheme.getColors().backgroundDark(),
            iconTint = SBTheme.getColors().accent(),
            textUnselected = SBTheme.getColors().secondaryDark(),
            textSelected = SBTheme.getColors().backgroundDark(),
            badgeSelected = SBTheme.getColors().textSecondary(),
            textUnavailable = SBTheme.getColors().textSecondary(),
            textNoResults = SBTheme.getColors().textSecondary(),
            textValueAfter = SBTheme.getColors().valueHighlight(),
            textValue = SBTheme.getColors().accent(),
            redArrow = Color.arrowPrimary(),
            greenArrow = SBTheme.getColors().textSecondary(),
            btnClear = SBTheme.getColors().textSecondary(),
            textPlayerStatic = SBTheme.getColors().neutral(),
            textPlayerLive = SBTheme.getColors().liveText(),
            textPriceUnselected = SBTheme.getColors().mutedDark(),
            textPriceSelected = SBTheme.getColors().textOnDark(),
            bgDisabled = SBTheme.getColors().mutedDark(),
            textDisabled = SBTheme.getColors().disabledTextDark()
        )
    }
    // Store branches swap in the _store icon set and use store-specific accent and value colours.
    // Other slots keep the same choices as the matching Sportsbook mode.
    BrandFlavor.OpapStore -> when (theme) {
        // This branch differs from Sportsbook light only in its icons, in iconTint and
        // textUnselected (storeAccentLight), and in textValueAfter and textValue (store value
        // colours).
        ThemeMode2.LIGHT -> EventMarketsTheme(
            iconPlus = IconResources.ic_plus_small_outlined_store,
            iconMinus = IconResources.ic_minus_small_outlined_store,
            cardBackground = SBTheme.getColors().backgroundLight(),
            iconTint = SBTheme.getColors().storeAccentLight(),
            textUnselected = SBTheme.getColors().storeAccentLight(),
            textSelected = SBTheme.getColors().backgroundLight(),
            badgeSelected = SBTheme.getColors().accent(),
            textUnavailable = SBTheme.getColors().textSecondary(),
            textNoResults = SBTheme.getColors().textSecondary(),
            textValueAfter = SBTheme.getColors().storeValueHighlight(),
            textValue = SBTheme.getColors().storeValue(),
            redArrow = Color.arrowPrimary(),
            greenArrow = Color.arrowSecondary(),
            btnClear = SBTheme.getColors().accent(),
            textPlayerStatic = SBTheme.getColors().neutral(),
            textPlayerLive = SBTheme.getColors().liveText(),
            textPriceUnselected = SBTheme.getColors().textOnLight(),
            textPriceSelected = SBTheme.getColors().textOnLight(),
            bgDisabled = SBTheme.getColors().neutral(),
            textDisabled = SBTheme.getColors().disabledTextLight()
        )
        // This branch matches Sportsbook dark except for the store icons, the storeAccentDark
        // tint, the store value colours, and greenArrow, which here keeps Color.arrowSecondary.
        ThemeMode2.DARK -> EventMarketsTheme(
            iconPlus = IconResources.ic_plus_small_outlined_store_dark,
            iconMinus = IconResources.ic_minus_small_outlined_store_dark,
            cardBackground = SBTheme.getColors().backgroundDark(),
            iconTint = SBTheme.getColors().storeAccentDark(),
            textUnselected = SBTheme.getColors().storeAccentDark(),
            textSelected = SBTheme.getColors().backgroundDark(),
            badgeSelected = SBTheme.getColors().textSecondary(),
            textUnavailable = SBTheme.getColors().textSecondary(),
            textNoResults = SBTheme.getColors().textSecondary(),
            textValueAfter = SBTheme.getColors().storeValueHighlight(),
            textValue = SBTheme.getColors().storeValue(),
            redArrow = Color.arrowPrimary(),
            greenArrow = Color.arrowSecondary(),
            btnClear = SBTheme.getColors().textSecondary(),
            textPlayerStatic = SBTheme.getColors().neutral(),
            textPlayerLive = SBTheme.getColors().liveText(),
            textPriceUnselected = SBTheme.getColors().mutedDark(),
            textPriceSelected = SBTheme.getColors().textOnDark(),
            bgDisabled = SBTheme.getColors().mutedDark(),
            textDisabled = SBTheme.getColors().disabledTextDark()
        )
    }
}
