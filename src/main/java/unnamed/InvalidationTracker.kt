package unnamed

/**
 * Keeps layout nodes in three queues: one for measuring, one for placing
 * and one for nodes that belong to a lookahead pass.
 */
internal class InvalidationTracker(extraAssertions: Boolean) {
    /**
     * Every queue receives the same extraAssertions flag.
     */
    private val measureQueue = LayoutNodeQueue(extraAssertions)
    private val lookaheadMeasureQueue = LayoutNodeQueue(extraAssertions)
    private val lookaheadPlaceQueue = LayoutNodeQueue(extraAssertions)

    /**
     * Adds [node] to the queues that match [invalidation].
     */
    fun invalidate(node: LayoutNode, invalidation: InvalidationKind) {
        when (invalidation) {
            InvalidationKind.Measurement -> {
                if (node.lookaheadRoot != null) {
                    measureQueue.add(node)
                } else {
                    lookaheadMeasureQueue.add(node)
                }
            }

            // Lookahead kinds always add the node to two queues, the matching lookahead queue and
            // measureQueue.
            InvalidationKind.LookaheadMeasurement -> {
                lookaheadMeasureQueue.add(node)
                measureQueue.add(node)
            }

            InvalidationKind.Placement -> {
                if (node.lookaheadRoot != null) {
                    measureQueue.add(node)
                } else {
                    lookaheadPlaceQueue.add(node)
                }
            }

            InvalidationKind.LookaheadPlacement -> {
                lookaheadPlaceQueue.add(node)
                measureQueue.add(node)
            }
        }
    }

    /**
     * Returns whether [node] is in any of the queues.
     */
    fun isPending(node: LayoutNode): Boolean {
        return lookaheadMeasureQueue.contains(node) ||
            lookaheadPlaceQueue.contains(node) ||
            measureQueue.contains(node)
    }

    /**
     * Returns whether [node] is queued in a way that matters for the pass selected by [affectsLookahead].
     */
    fun isAffectedBy(node: LayoutNode, affectsLookahead: Boolean): Boolean {
        // For the lookahead pass, only nodes with a lookahead root count. For the other pass,
        // measureQueue membership counts whatever the root.
        val isNonLookahead = node.lookaheadRoot == null
        val needsRemeasure = lookaheadMeasureQueue.contains(node) || lookaheadPlaceQueue.contains(node)
        return if (affectsLookahead) {
            !isNonLookahead && needsRemeasure
        } else {
            (isNonLookahead && needsRemeasure) || measureQueue.contains(node)
        }
    }

    fun isMeasureIdle(): Boolean {
        return measureQueue.isEmpty() && lookaheadMeasureQueue.isEmpty()
    }

    /**
     * Returns true when every queue is empty.
     */
    fun isIdle(): Boolean {
        // Each queue is checked, so a node left in any of them keeps the tracker busy.
        return lookaheadMeasureQueue.isEmpty() &&
            measureQueue.isEmpty() &&
            lookaheadPlaceQueue.isEmpty()
    }

    /**
     * Returns whether there are still things that need to be measured or laid out.
     *
     * @return whether there are things to be laid out.
     */
    fun hasPendingWork(): Boolean {
        return !isIdle()
    }

    /**
     * Runs [LayoutNodeQueue.remove] on all three queues, none skipped, and returns whether any of them matched.
     */
    fun isQueued(node: LayoutNode): Boolean {
        // These results are stored first so the short-circuiting || below cannot skip either
        // removal.
        val inLookaheadMeasure = lookaheadMeasureQueue.remove(node)
        val inLookaheadPlace = lookaheadPlaceQueue.remove(node)
        return measureQueue.remove(node) || inLookaheadMeasure || inLookaheadPlace
    }
}
