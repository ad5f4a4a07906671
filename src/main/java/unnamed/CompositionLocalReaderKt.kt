package unnamed

/**
 * Returns the current value of [local] as read from the composition locals of this node's owner.
 * The modifier node has to be attached.
 */
public fun <T> IndicationNode.currentValueOf(local: ProvidableCompositionLocal<T>): T {
    // Only an attached node has an owner to read locals from, so a detached read throws.
    if (!node.isAttached) {
        throwIllegalState(
            "Cannot read CompositionLocal because the Modifier node is not currently attached."
        )
    }
    return requireOwner()
        .compositionLocalMap.read(local)
}
