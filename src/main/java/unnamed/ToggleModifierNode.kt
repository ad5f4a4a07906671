/*
 * Modifier node with a mutable enabled flag and one traverse key shared by all instances.
 */
package unnamed

import androidx.compose.ui.Modifier

class ToggleModifierNode(var enabled: Boolean) : Modifier.Node(), TraverseKeyed {
    private val key: Any = Companion
    override fun traverseKey(): Any = key

    companion object
}
