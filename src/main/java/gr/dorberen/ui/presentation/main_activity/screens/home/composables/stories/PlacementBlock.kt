/*
 * A placement lambda for a custom layout. with(measurer) brings the measurer's placeChildren into
 * scope on the placement scope, and the call then positions the already-measured placeables.
 */
package gr.dorberen.ui.presentation.main_activity.screens.home.composables.stories

import androidx.compose.ui.layout.Placeable

class PlacementBlock(
    private val measurer: RowMeasurePolicy,
    private val placeables: List<Placeable>
) : (Placeable.PlacementScope) -> Unit {
    override operator fun invoke(scope: Placeable.PlacementScope) = with(measurer) {
        scope.placeChildren(placeables)
    }
}
