package unnamed

/**
 * Element that can be duplicated and merged with an overwriting element.
 */
interface MergeableNode<S> : tg5<S> {
    /**
     * Combines this element with overwritingElement and returns the merged result.
     */
    fun mergeElement(overwritingElement: fp0.b): fp0

    /**
     * Returns a copy of this element.
     */
    fun duplicate(): MergeableNode<S>
}
