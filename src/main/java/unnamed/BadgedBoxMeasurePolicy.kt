/*
 * Sizes the badged box to its anchor child and hangs the badge child over the anchor's top end
 * corner, partly outside the bounds. measure finds both children by layoutId; placeBadge then
 * takes the measure scope to turn dp offsets into pixels.
 */
package unnamed

import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.layout.LastBaseline
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.Constraints

internal object BadgedBoxMeasurePolicy : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Only minHeight is reset, so a short badge is not stretched to the parent's minimum
        // height.
        val badgePlaceable: Placeable =
            measurables
                .first { it.layoutId == "badge" }
                .measure(constraints.copy(minHeight = 0))
        val anchorPlaceable: Placeable =
            measurables
                .first { it.layoutId == "anchor" }
                .measure(constraints)

        // Baselines come from the anchor so the box aligns with neighbouring text.
        val alignmentLines = mapOf(
            FirstBaseline to anchorPlaceable[FirstBaseline],
            LastBaseline to anchorPlaceable[LastBaseline],
        )
        return layout(
            anchorPlaceable.width,
            anchorPlaceable.height,
            alignmentLines
        ) {
            placeBadge(badgePlaceable, anchorPlaceable, this@measure)
        }
    }

    private fun Placeable.PlacementScope.placeBadge(
        badgePlaceable: Placeable,
        anchorPlaceable: Placeable,
        measureScope: MeasureScope,
    ) {
        with(measureScope) {
            // Wider badges are shifted further over the anchor's end.
            val horizontalOffset = if (badgePlaceable.width > BadgeHorizontalGap.roundToPx() * 2) {
                // At density 2 the threshold is 16px: a 20px-wide badge gets -12px, starting at x
                // 36 on a 48px anchor.
                BadgeOffsetX.roundToPx()
            } else {
                BadgeOffsetY.roundToPx()
            }

            // A 16px-tall badge gets y -8, centring it on the anchor's top edge.
            val badgeVerticalTopOffset = -badgePlaceable.height / 2

            anchorPlaceable.placeRelative(
                0,
                0
            )

            badgePlaceable.placeRelative(
                anchorPlaceable.width + horizontalOffset,
                badgeVerticalTopOffset
            )
        }
    }
}
