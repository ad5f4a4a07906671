/*
 * Exposes the platform's dark-theme check as a composable call.
 */
package unnamed

import androidx.compose.runtime.Composable

internal object DarkThemeUtil {
    @Composable
    fun isSystemInDarkTheme(): Boolean = platformIsSystemInDarkTheme()
}
