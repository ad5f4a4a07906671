/*
 * Reads the first locale of the current Compose configuration, so composables get the user's top
 * locale and recompose when it changes.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalConfiguration
import java.util.Locale

internal class Locale24 {
    companion object {
        @Composable
        @ReadOnlyComposable
        fun defaultLocale(): Locale = LocalConfiguration.current.locales[0]
    }
}
