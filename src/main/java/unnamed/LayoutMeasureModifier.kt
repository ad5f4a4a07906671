/*
 * Wraps a caller-supplied measure lambda in a layout modifier node. Because measureBlock is a var,
 * each measure pass runs whichever lambda it holds at that moment.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

class LayoutMeasureModifier(
    var measureBlock: (MeasureScope.(Measurable, Constraints) -> MeasureResult)
) : Modifier.Node(), LayoutModifierNode {

    /**
     * The lambda runs with this MeasureScope as its receiver.
     */
    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        return measureBlock(measurable, constraints)
    }

    override fun toString(): String {
        return "LayoutModifierImpl(measureBlock=$measureBlock)"
    }
}
