package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

/** The app's colours for a screen drawn in [mode]: the sportsbook screens draw one palette, the light one. */
@Composable
@ReadOnlyComposable
fun themeColors(mode: ThemeMode2 = ThemeMode2.LIGHT): StoreColors = AppTheme.colors
