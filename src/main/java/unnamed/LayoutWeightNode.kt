/*
 * A modifier node that writes a weight and a fill flag into the row/column parent data, which the
 * parent layout reads when it measures its children.
 */
package unnamed

import androidx.compose.foundation.layout.RowColumnParentData
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ParentDataModifierNode
import androidx.compose.ui.unit.Density

class LayoutWeightNode(
    var weight: Float,
    var fill: Boolean,
) : Modifier.Node(), ParentDataModifierNode {

    // Reuses the incoming row/column parent data when present, else starts from defaults
    override fun Density.modifyParentData(parentData: Any?): RowColumnParentData {
        val contentAlignment = (parentData as? RowColumnParentData) ?: RowColumnParentData()
        // Changing the existing instance keeps the other fields that earlier modifiers set.
        contentAlignment.weight = this@LayoutWeightNode.weight
        contentAlignment.fill = this@LayoutWeightNode.fill
        return contentAlignment
    }
}
