/*
 * Holds a flow layout's overflow mode and collapse thresholds. It builds the matching
 * FlowLayoutOverflowState and appends indicator composables to a child list. Each getter receives
 * the state, so an indicator can depend on it. A null getter or a null result adds nothing.
 */
package unnamed

import androidx.compose.runtime.Composable

internal sealed class CollapsibleIndicatorConfig(
    private val type: OverflowType,
    private val minLinesToShowCollapse: Int,
    private val minCrossAxisSizeToShowCollapse: Int,
    private val seeMoreGetter: ((FlowLayoutOverflowState) -> (@Composable () -> Unit)?)?,
    private val collapseGetter: ((FlowLayoutOverflowState) -> (@Composable () -> Unit)?)?
) {
    fun addIndicators(state: FlowLayoutOverflowState, children: MutableList<@Composable () -> Unit>) {
        // Both getters run for every mode, even when the type then discards their results.
        val seeMore = seeMoreGetter?.invoke(state)
        val collapse = collapseGetter?.invoke(state)
        // Visible and Clip add nothing. ExpandOrCollapseIndicator appends see-more before
        // collapse, so with both present the list grows by two with see-more first.
        when (type) {
            OverflowType.ExpandIndicator -> {
                seeMore?.let { children.add(it) }
            }
            OverflowType.ExpandOrCollapseIndicator -> {
                seeMore?.let { children.add(it) }
                collapse?.let { children.add(it) }
            }
            else -> {}
        }
    }

    fun createState(): FlowLayoutOverflowState {
        return FlowLayoutOverflowState(type, minLinesToShowCollapse, minCrossAxisSizeToShowCollapse)
    }

    enum class OverflowType {
        Visible,
        Clip,
        ExpandIndicator,
        ExpandOrCollapseIndicator
    }
}
