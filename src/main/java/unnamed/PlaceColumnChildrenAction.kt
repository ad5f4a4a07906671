/*
 * Deferred placement step: when layout runs, it passes the scope and the captured placeables to
 * rowMeasurePolicy.placeChildren.
 */
package unnamed

import androidx.compose.ui.layout.Placeable

class PlaceColumnChildrenAction(
    private val rowMeasurePolicy: RowMeasurePolicy,
    private val placeables: List<Placeable>
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        rowMeasurePolicy.placeChildren(scope, placeables)
    }
}
