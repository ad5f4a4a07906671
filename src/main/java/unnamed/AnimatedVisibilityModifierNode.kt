/*
 * Holds fade-in, placement and fade-out specs on a modifier node and gives the node itself to the
 * parent layout as parent data. The parent can then read each child's specs.
 */
package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ParentDataModifierNode
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize

class AnimatedVisibilityModifierNode(
    var fadeInSpec: AnimationSpec<Float>,
    var placementSpec: AnimationSpec<IntSize>,
    var fadeOutSpec: AnimationSpec<Float>,
) : Modifier.Node(), ParentDataModifierNode {
    /**
     * Ignores any parent data from outer modifiers and replaces it with this node.
     */
    override fun Density.modifyParentData(parentData: Any?): Any {
        return this@AnimatedVisibilityModifierNode
    }
}
