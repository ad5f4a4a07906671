/*
 * Node that hands itself to its parent as parent data, so a layout can read its mutable layoutId
 * to identify the child.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutIdParentData
import androidx.compose.ui.node.ParentDataModifierNode
import androidx.compose.ui.unit.Density

class LayoutIdModifier(
    layoutId: Any,
) : Modifier.Node(), ParentDataModifierNode, LayoutIdParentData {
    override var layoutId: Any = layoutId

    override fun Density.modifyParentData(parentData: Any?): Any = this@LayoutIdModifier
}
