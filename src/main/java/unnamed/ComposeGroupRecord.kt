/*
 * Holds a captured group of composed content with its slot table, anchor, locals and nested
 * records, and lets pending invalidations for that anchor be added later.
 */
package unnamed

class ComposeGroupRecord(
    val content: ComposableSlot<Any?>,
    val parameter: Any?,
    val composition: CompositionHandle,
    val slotTable: SlotTable,
    val anchor: SlotLocation,
    var invalidations: List<Pair<InvalidationScope, Any?>>,
    val locals: LocalsMap,
    val nestedReferences: List<ComposeGroupRecord>,
) {
    // Appends the invalidations the composition holds for this anchor.
    fun mergeInvalidations() {
        // Requires a CompositionImpl, since any other handle throws ClassCastException; the list
        // is replaced, not mutated.
        invalidations = invalidations + (composition as CompositionImpl).pendingInvalidationsFor(anchor)
    }
}
