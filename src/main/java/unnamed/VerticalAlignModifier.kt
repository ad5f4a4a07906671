/*
 * Parent-data modifier that sets a row or column child's cross-axis alignment from a vertical
 * alignment.
 */
package unnamed

import androidx.compose.ui.Modifier

internal class VerticalAlignModifier(
    var alignment: Alignment.Vertical
) : Modifier.Node(), ParentDataModifier {
    override fun Density.modifyParentData(parentData: Any?): RowColumnParentData {
        // Reuses existing row or column parent data when present, otherwise starts fresh, so other
        // settings survive.
        return (parentData as? RowColumnParentData ?: RowColumnParentData()).also {
            it.crossAxisAlignment = CrossAxisAlignment.vertical(alignment)
        }
    }
}
