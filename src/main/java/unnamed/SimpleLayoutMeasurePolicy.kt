/*
 * Measures every child with the parent's constraints unchanged and tracks the widest width and the
 * tallest height. It then places all children at the origin, so they overlap.
 */
package unnamed

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.util.fastForEach
import kotlin.math.max

// Sizes the layout to the largest child and places every child at the top-left corner.
internal object SimpleLayoutMeasurePolicy : MeasurePolicy {
	override fun MeasureScope.measure(
		measurables: List<Measurable>,
		constraints: Constraints,
	): MeasureResult {
		var maxHeight = 0
		var maxWidth = 0
		val placeables =
			ArrayList<Placeable>(measurables.size).apply {
				measurables.fastForEach { measurable ->
					val placeable = measurable.measure(constraints)
					maxWidth = max(maxWidth, placeable.width)
					maxHeight = max(maxHeight, placeable.height)
					add(placeable)
				}
			}
		// Width and height are maximised separately: children of 100x20 and 40x60 give 100x60, and
		// no children give 0x0.
		return layout(maxWidth, maxHeight) {
			placeables.place(this)
		}
	}

	/**
	 * Takes the placement scope from layout, because place can only be called inside it.
	 */
	private fun List<Placeable>.place(placementScope: Placeable.PlacementScope) {
		fastForEach {
			with(placementScope) { it.place(0, 0) }
		}
	}
}
