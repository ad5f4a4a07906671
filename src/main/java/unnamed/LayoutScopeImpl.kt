/*
 * Supplies column weight and horizontal alignment modifiers by chaining layout elements onto the
 * receiving modifier.
 */
package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

internal object LayoutScopeImpl : ColumnScope {
    override fun Modifier.weight(
        weight: Float,
        fill: Boolean,
    ): Modifier {
        // The negated comparison also catches NaN, since NaN > 0.0 is false. Infinite weights are
        // clamped to Float.MAX_VALUE below.
        if (!(weight > 0.0)) {
            ArgumentChecks.fail("invalid weight; must be greater than zero")
        }
        return this.then(LayoutWeightElement(weight.coerceAtMost(Float.MAX_VALUE), fill))
    }

    override fun Modifier.align(alignment: Alignment.Horizontal): Modifier =
        this.then(HorizontalAlignElement(alignment))
}
