package unnamed

import androidx.compose.ui.graphics.Color

/**
 * All seven colors are required; none has a default.
 */
data class GeneralTheme(
    val screenBackground: Color,
    val cardBackground: Color,
    val buttonTextColor: Color,
    val buttonBackgroundColor: Color,
    val loadingFullScreenBgColor: Color,
    val storiesBackgroundColor: Color,
    val genericTextColor: Color,
)

/** The sections' colours in a light or dark mode (the home's rows pick one whatever the system's). */
fun generalTheme(themeMode: ThemeMode): GeneralTheme = when (themeMode) {
    ThemeMode.LIGHT -> GeneralTheme(
        screenBackground = Color(0xFFFFFFFF), cardBackground = Color(0xFFEFF5F6), buttonTextColor = Color(0xFFFFFFFF),
        buttonBackgroundColor = Color(0xFF1D4757), loadingFullScreenBgColor = Color(0xFFFFFFFF),
        storiesBackgroundColor = Color(0xFFEFF5F6), genericTextColor = Color(0xFF1D4757),
    )
    ThemeMode.DARK -> GeneralTheme(
        screenBackground = Color(0xFF1D4757), cardBackground = Color(0xFF2A5A6B), buttonTextColor = Color(0xFF1D4757),
        buttonBackgroundColor = Color(0xFF27E2CC), loadingFullScreenBgColor = Color(0xFF1D4757),
        storiesBackgroundColor = Color(0xFF1D4757), genericTextColor = Color(0xFFFFFFFF),
    )
}
