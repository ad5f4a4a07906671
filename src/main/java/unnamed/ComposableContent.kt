/*
 * Single-method interface whose render composable receives the content to show.
 */
package unnamed

import androidx.compose.runtime.Composable

fun interface ComposableContent {
    @Composable
    fun render(content: @Composable () -> Unit)
}
