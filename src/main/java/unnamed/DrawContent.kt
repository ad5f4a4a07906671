/*
 * Implementers expose a content lambda that takes a g receiver.
 */
package unnamed

import androidx.compose.ui.graphics.g

internal interface DrawContent {
    val content: g.() -> Unit
}
