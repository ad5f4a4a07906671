package unnamed

/**
 * Whether this node has a lookahead root and acts as the outmost one: its parent has no
 * lookahead root, or this node's layout is pending.
 */
internal fun LayoutNode.isOutMostLookaheadRoot(): Boolean {
    // Returns false when this node has no lookahead root, whatever its parent has.
    return lookaheadRoot?.let {
        val parentRoot = parent?.lookaheadRoot
        parentRoot == null || layoutDelegate.isPending
    } ?: false
}
