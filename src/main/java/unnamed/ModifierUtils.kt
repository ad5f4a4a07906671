package unnamed

import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.ui.Modifier

object ModifierUtils {
    /**
     * Keeps full-screen content below the status bar.
     */
    fun withDefaults(modifier: Modifier): Modifier = modifier.statusBarsPadding()
}
