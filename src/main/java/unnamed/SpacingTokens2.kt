/*
 * Fixed dp spacing scale from zero to 12 dp, where the largest step is private.
 */
package unnamed

import androidx.compose.ui.unit.dp

object SpacingTokens2 {
    val spacingNone = 0.dp
    val spacingXxs = 1.dp
    val spacingXs = 3.dp
    val spacingS = 6.dp
    val spacingM = 8.dp
    private val spacingL = 12.dp
}
