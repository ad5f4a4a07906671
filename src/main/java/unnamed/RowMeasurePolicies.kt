/*
 * Builds measure policies and constraints for a row, where the main axis is width and the cross
 * axis is height.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.Constraints

/**
 * One shared policy for the default start arrangement and vertically centred alignment, so the
 * common case needs no new object.
 */
private val DefaultRowMeasurePolicy: MeasurePolicy =
    RowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically)

// The main axis maps to width and the cross axis to height.
fun packConstraints(
    isPrioritizing: Boolean,
    mainAxisMin: Int,
    crossAxisMin: Int,
    mainAxisMax: Int,
    crossAxisMax: Int,
): Constraints = if (!isPrioritizing) {
    // Plain constraints use the bounds exactly as given.
    Constraints(
        minWidth = mainAxisMin,
        maxWidth = mainAxisMax,
        minHeight = crossAxisMin,
        maxHeight = crossAxisMax
    )
} else {
    // When the bounds are too large to store together, this Compose factory keeps the width exact
    // and gives way on the height.
    Constraints.fitPrioritizingWidth(
        minWidth = mainAxisMin,
        maxWidth = mainAxisMax,
        minHeight = crossAxisMin,
        maxHeight = crossAxisMax
    )
}

@Composable
internal fun rowMeasurePolicy(
    horizontalArrangement: Arrangement.Horizontal,
    verticalAlignment: Alignment.Vertical,
): MeasurePolicy =
    if (horizontalArrangement != Arrangement.Start || verticalAlignment != Alignment.CenterVertically) {
        // Keyed on both arguments, so a new policy is made only when one of them changes.
        remember(horizontalArrangement, verticalAlignment) {
            RowMeasurePolicy(
                horizontalArrangement,
                verticalAlignment,
            )
        }
    } else {
        // The default pair reuses the shared instance.
        DefaultRowMeasurePolicy
    }
