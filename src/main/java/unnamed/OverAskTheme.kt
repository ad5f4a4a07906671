package unnamed

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * The bet slip's colours (getBetslipTheme builds one for each brand flavour). The slip's screens
 * read some roles under their own names: the slip's background, its cards, highlight strips,
 * errors, dividers, keypad keys and text.
 */
@Immutable
data class OverAskTheme(
    val background: Color,
    val surface: Color,
    val textPrimaryColor: Color,
    val textSecondaryColor: Color,
    val textTertiaryColor: Color,
    val textTertiaryContrastColor: Color,
    val darkOutlinedTextColor: Color,
    val lightOutlinedTextColor: Color,
    val darkSelectedTextColor: Color,
    val lightSelectedTextColor: Color,
    val primaryButtonTextColor: Color,
    val primaryButtonBgColor: Color,
    val primaryButtonDisabledBgColor: Color,
    val primaryButtonDisabledTextColor: Color,
    val secondaryButtonTextColor: Color,
    val secondaryButtonBgColor: Color,
    val secondaryButtonIconColor: Color,
    val tertiaryButtonTextColor: Color,
    val tertiaryButtonBgColor: Color,
    val brandTextColor: Color,
    val error: Color,
    val listItemBgColor: Color,
    val defaultBgColor: Color,
    val defaultTextColor: Color,
    val successTextColor: Color,
    val successBgColor: Color,
    val betItemBgColor: Color,
    val betItemBorderColor: Color,
    val betItemTextColor: Color,
    val warningBgColor: Color,
    val overlayColor: Color,
) {
    val backgroundColor: Color get() = background
    val primary: Color get() = primaryButtonBgColor
    val secondary: Color get() = primaryButtonTextColor
    val accent: Color get() = listItemBgColor
    val cardBgColor: Color get() = surface
    val highlightBgColor: Color get() = warningBgColor
    val errorColor: Color get() = error
    val divider: Color get() = betItemBorderColor
    val iconColor: Color get() = secondaryButtonIconColor
    val keyColor: Color get() = betItemBgColor
    val textColor: Color get() = textPrimaryColor
    val buttonBackground: Color get() = tertiaryButtonBgColor
    val border: Color get() = betItemBorderColor

    /** The tint of the slip's icons (a bet's delete icon). */
    fun iconTint(): Color = secondaryButtonIconColor
}
