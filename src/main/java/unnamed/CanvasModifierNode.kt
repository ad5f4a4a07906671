/*
 * Compose modifier node implementing YA4, whose lB4.y override does nothing.
 */
package unnamed

import androidx.compose.ui.Modifier

internal class CanvasModifierNode : Modifier.Node(), YA4 {
    override fun lB4.y() = Unit
}
