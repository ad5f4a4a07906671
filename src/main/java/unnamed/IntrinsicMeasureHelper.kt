/*
 * Answers size queries for a layout node by forwarding them to a replaceable measure policy, along
 * with the node's measure scope. The min queries pass the children's measurables, and the max
 * queries pass the children's lookahead measurables to the same policy method. The policy is kept
 * in a snapshot MutableState, and every query reads the current policy at call time.
 */
package unnamed

class IntrinsicMeasureHelper(private val layoutNode: LayoutNode, policy: MeasurePolicy) {
    private val policyState: MutableState<MeasurePolicy>

    init {
        this.policyState = mutableStateOf(policy)
    }

    private val policy: MeasurePolicy
        get() = policyState.value

    private fun setPolicy(measurePolicy: MeasurePolicy) {
        policyState.value = measurePolicy
    }

    fun minHeightForWidth(width: Int): Int =
        policy.heightForWidth(
            layoutNode.measureScope(),
            layoutNode.childMeasurables(),
            width
        )

    fun minWidthForHeight(height: Int): Int =
        policy.widthForHeight(
            layoutNode.measureScope(),
            layoutNode.childMeasurables(),
            height
        )

    /**
     * Differs from minHeightForWidth only in the child list, which here is the lookahead
     * measurables. The same holds for each max and min pair below.
     */
    fun maxHeightForWidth(width: Int): Int =
        policy.heightForWidth(
            layoutNode.measureScope(),
            layoutNode.childLookaheadMeasurables(),
            width
        )

    fun maxWidthForHeight(height: Int): Int =
        policy.widthForHeight(
            layoutNode.measureScope(),
            layoutNode.childLookaheadMeasurables(),
            height
        )

    fun minIntrinsicHeight(width: Int): Int =
        policy.intrinsicHeight(
            layoutNode.measureScope(),
            layoutNode.childMeasurables(),
            width
        )

    fun minIntrinsicWidth(height: Int): Int =
        policy.intrinsicWidth(
            layoutNode.measureScope(),
            layoutNode.childMeasurables(),
            height
        )

    fun maxIntrinsicHeight(width: Int): Int =
        policy.intrinsicHeight(
            layoutNode.measureScope(),
            layoutNode.childLookaheadMeasurables(),
            width
        )

    fun maxIntrinsicWidth(height: Int): Int =
        policy.intrinsicWidth(
            layoutNode.measureScope(),
            layoutNode.childLookaheadMeasurables(),
            height
        )

    /**
     * Later queries read the new policy. Nothing is cached here, so nothing else needs clearing.
     */
    fun setMeasurePolicy(measurePolicy: MeasurePolicy) {
        setPolicy(measurePolicy)
    }
}
