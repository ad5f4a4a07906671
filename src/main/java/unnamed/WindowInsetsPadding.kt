/*
 * Pads a layout by the part of its insets that ancestors have not already consumed, and passes the
 * union of the ancestors' insets and its own down to descendants. consume reads the
 * consumed-insets local under the same key that getKey returns, and stores both results in
 * snapshot state. getValue exposes the outer set to descendants, and measure pads by the inner
 * set.
 */
package unnamed

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth
import androidx.compose.ui.unit.offset

class WindowInsetsPadding(private val insets: Insets2) : LayoutModifier, LocalConsumer, ModifierLocalProvider<Insets2?> {

    private var innerInsets by mutableStateOf(insets)
    private var outerInsets by mutableStateOf(insets)

    override fun consume(scope: ConsumerScope) {
        val incomingInsets = scope.read(InsetsLocals.consumedInsets())
        innerInsets = InsetsOps.exclude(insets, incomingInsets)
        outerInsets = InsetsOps.union(incomingInsets, insets)
    }

    override fun getValue(): Insets2 {
        return outerInsets
    }

    override fun getKey(): LocalKey<Insets2?> {
        return InsetsLocals.consumedInsets()
    }

    /**
     * Equality and hashing use only the constructor insets, not the derived inner or outer state,
     * so two instances built from equal insets compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WindowInsetsPadding) return false

        return other.insets == insets
    }

    override fun hashCode(): Int {
        return insets.hashCode()
    }

    override fun measure(
        scope: MeasureScope,
        measurable: Measurer,
        constraints: Constraints
    ): MeasureResult {
        val left = innerInsets.getLeft(scope, scope.layoutDirection)
        val top = innerInsets.getTop(scope)
        val right = innerInsets.getRight(
            scope, scope.layoutDirection
        )
        val bottom = innerInsets.getBottom(scope)
        val horizontalSum = left + right
        val verticalSum = top + bottom
        // The child's constraints shrink by the padding sums, and the reported size is the child's
        // size plus the padding, clamped to the constraints. For example, with left 16, right 16
        // and a child 300 wide, the layout is 332 wide, capped at the maximum width.
        val placeable = measurable.measure(constraints.offset(-horizontalSum, -verticalSum))
        return scope.layout(
            constraints.constrainWidth(placeable.width + horizontalSum),
            constraints.constrainHeight(placeable.height + verticalSum)
        ) {
            // Offsetting the child by left and top leaves the padding on those sides, with the
            // rest falling to the right and bottom.
            placeable.place(
                left, top
            )
        }
    }
}
