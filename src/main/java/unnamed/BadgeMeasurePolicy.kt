package unnamed

import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.layout.LastBaseline
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.Constraints

internal object BadgeMeasurePolicy : MeasurePolicy {

    /** Places [anchor] at the origin and [badge] at the anchor's right edge, raised by half its own height. */
    private fun Placeable.PlacementScope.placeAnchorAndBadge(
        anchor: Placeable,
        badge: Placeable,
    ) {
        anchor.place(0, 0)
        // A negative y lifts the badge above the layout's bounds, so a 16px badge sits at y = -8.
        // The layout size ignores the badge, so it draws outside.
        badge.place(anchor.width, -badge.height / 2)
    }

    /**
     * Both lookups use first, which throws if no child carries the "badge" or "anchor" id.
     */
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // Measure the badge without a minimum height
        val badge = measurables.first { it.layoutId == "badge" }
            .measure(constraints.copy(minHeight = 0))

        // Measure the anchor
        val anchor = measurables.first { it.layoutId == "anchor" }
            .measure(constraints)

        // Expose the anchor's baselines
        val firstLineCenter = anchor[FirstBaseline]
        val lastLineCenter = anchor[LastBaseline]

        // The layout takes the anchor's size
        return layout(anchor.width, anchor.height, mapOf(
            FirstBaseline to firstLineCenter,
            LastBaseline to lastLineCenter
        )) {
            placeAnchorAndBadge(anchor, badge)
        }
    }
}
