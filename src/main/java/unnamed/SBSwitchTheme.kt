/*
 * Holds the track background colour for a switch theme.
 */
package unnamed

import androidx.compose.ui.graphics.Color

data class SBSwitchTheme(
    val trackerBackgroundColor: Color
)
