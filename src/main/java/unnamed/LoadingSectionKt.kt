/*
 * Provides two full-screen loading views that center a LoadingCircle. One draws no background of
 * its own; the other sets its background from a light or dark theme mode.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun LoadingSection() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        LoadingCircle(modifier = Modifier.fillMaxHeight())
    }
}

@Composable
fun ThemableLoadingSection(theme: ThemeMode2 = ThemeMode2.LIGHT) {
    // Only DARK selects the inverse surface; every other ThemeMode2 value falls back to the screen
    // background.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = if (theme == ThemeMode2.DARK) SBTheme.colors.inverseSurface else SBTheme.colors.screenBackground
            ),
        contentAlignment = Alignment.Center,
    ) {
        LoadingCircle()
    }
}
