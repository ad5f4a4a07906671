/*
 * Captures measured placeables and, when invoked in a placement scope, lets the row measure policy
 * position them.
 */
package unnamed

import androidx.compose.ui.layout.Placeable

class PlaceRowChildrenAction(
    private val rowMeasurePolicy: RowMeasurePolicy,
    private val placeables: List<Placeable>
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        rowMeasurePolicy.placeChildren(scope, placeables)
    }
}
