/*
 * Placement callback that passes the scope and the already measured placeables to the
 * RowMeasurePolicy, leaving it to that policy to decide where each child goes.
 */
package gr.dorberen.ui.presentation.main_activity.screens.myCoupons

import androidx.compose.ui.layout.Placeable
import unnamed.RowMeasurePolicy

/** Lambda-object containing placeChildren request **/
class PlaceChildrenLambda(
    private val measurePolicy: RowMeasurePolicy,
    private val placeables: List<Placeable>,
) :
    (Placeable.PlacementScope) -> Unit {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        measurePolicy.placeChildren(placementScope, placeables)
    }
}
