/*
 * Builds the sportsbook's general colour set from SBTheme for light or dark mode, with light as
 * the default. Callers either read generalTheme directly or go through rememberGeneralTheme, which
 * keeps the same instance across recompositions while the colours stay equal.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

data class GeneralTheme(
    val screenBackground: Color,
    val cardBackground: Color,
    val buttonTextColor: Color,
    val buttonBackgroundColor: Color,
    val loadingFullScreenBgColor: Color,
    val storiesBackgroundColor: Color,
    val genericTextColor: Color,
)

/** The sportsbook screens' general colours in the given mode, read from the store theme. */
@Composable
fun generalTheme(themeMode: ThemeMode = ThemeMode.LIGHT): GeneralTheme {
    val colors = SBTheme.colors
    /**
     * Dark mode puts the light text colour in every background slot, uses constant white for text
     * and switches buttons to the accent pair, so a change to colors.genericTextColor affects both
     * modes.
     */
    return when (themeMode) {
        ThemeMode.LIGHT -> GeneralTheme(
            screenBackground = colors.screenBackground,
            cardBackground = colors.cardBackground,
            buttonTextColor = colors.buttonTextColor,
            buttonBackgroundColor = colors.buttonBackground,
            loadingFullScreenBgColor = colors.background,
            storiesBackgroundColor = colors.backgroundSecondary,
            genericTextColor = colors.genericTextColor,
        )
        ThemeMode.DARK -> GeneralTheme(
            screenBackground = colors.genericTextColor,
            cardBackground = colors.genericTextColor,
            buttonTextColor = colors.onAccent,
            buttonBackgroundColor = colors.accent,
            loadingFullScreenBgColor = colors.genericTextColor,
            storiesBackgroundColor = colors.genericTextColor,
            genericTextColor = colors.constantWhite,
        )
    }
}

/** The general colours of the given mode, kept across recompositions (the home, the virtual racing). */
@Composable
fun rememberGeneralTheme(themeMode: ThemeMode = ThemeMode.LIGHT): GeneralTheme {
    val theme = generalTheme(themeMode)
    // Keyed on the theme itself; as GeneralTheme is a data class, an equal set of colours keeps
    // the remembered instance and any changed colour replaces it.
    return androidx.compose.runtime.remember(theme) { theme }
}
