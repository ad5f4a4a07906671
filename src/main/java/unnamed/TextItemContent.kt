/*
 * Wraps a V75 and returns its z() text during composition.
 */
package unnamed

import androidx.compose.runtime.Composable

class TextItemContent(
    private val text: V75
) {
    @Composable
    fun composeText(): String {
        return text.z()
    }
}
