/*
 * Declares a composable hook that draws content from a DialogParams value.
 */
package unnamed

import androidx.compose.runtime.Composable

interface ContentRenderer {
    @Composable
    fun render(dialogParams: DialogParams)
}
