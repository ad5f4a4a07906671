/*
 * Attaches slot-table context to a thrown error and moves a slot writer and node applier between
 * groups. The public functions only forward to the private ones. The context list holds the groups
 * collected at the writer's position, followed by a page from a PageSource. slotErrorContext
 * chains a PageSource that puts the writer's current parent groups ahead of an inner source's
 * page. countNodesBetween moves the writer with skipRemainingGroups, then counts nodes with
 * computeGroupNodes and its own loop, moving the applier down into node groups.
 */
package unnamed

fun wrapErrorContext(
    throwable: Throwable,
    errorContext: PageSource?,
    writer: SlotTable2,
    anchor: SlotLocation?,
): Throwable = wrapWithContext(throwable, errorContext, writer, anchor)

fun countNodes(writer: SlotTable2, anchor: SlotLocation, applier: NodeApplier<Any?>): Int =
    countNodesBetween(writer, anchor, applier)

fun skipToGroup(writer: SlotTable2, applier: NodeApplier<Any?>, index: Int) =
    skipRemainingGroups(writer, applier, index)

fun extendErrorContext(errorContext: PageSource, writer: SlotTable2): PageSource =
    slotErrorContext(errorContext, writer)

/**
 * With no errorContext the original throwable is returned as is; otherwise the lambda given to
 * ErrorWrapper.wrap builds the context list.
 */
private fun wrapWithContext(
    e: Throwable,
    errorContext: PageSource?,
    writer: SlotTable2,
    anchor: SlotLocation?,
): Throwable = if (errorContext == null) e else ErrorWrapper.wrap(e) {
    collectContextList(anchor, writer, errorContext)
}

private fun collectContextList(
    anchor: SlotLocation?,
    writer: SlotTable2,
    errorContext: PageSource,
): List<GroupInfo2> {
    // The writer is moved to the anchor first, so groups are collected at that location; a null
    // anchor leaves the writer where it is.
    anchor?.let(writer::seek)
    val written = GroupScanner.collectGroups(writer)
    val end = written.lastOrNull()?.end

    // The page is requested at the end of the last collected group, or with null when nothing was
    // collected.
    val slott = errorContext.fetchPage(end).toMutableList()
    if (end != null && slott.isNotEmpty()) {
        // Replace the first entry with a copy carrying the written end
        val first = slott.first()
        slott.removeFirst()
        slott.add(0, first.copy(end = end))
    }
    return written + slott
}

private fun computeGroupNodes(slots: SlotTable2): Int {
    val current = slots.currentGroup()
    var parent = slots.currentParent()
    // Climbs to the nearest ancestor that is a node, or to -1 when there is none, so the scan
    // starts just after it (index 0 at the root).
    while (parent >= 0 && !slots.isNode(parent)) parent = slots.parentOf(parent)
    var count = 0
    var i = parent + 1
    while (i < current) {
        // Groups that isOutside reports are entered one index at a time, and a node among them
        // restarts the count; any other group adds 1 if it is a node or its childCount if not, and
        // is skipped whole by groupSize.
        if (slots.isOutside(current, i)) {
            if (slots.isNode(i)) count = 0
            i++
        } else {
            count += if (slots.isNode(i)) 1 else slots.childCount(i)
            i += slots.groupSize(i)
        }
    }
    return count
}

private fun countNodesBetween(slots: SlotTable2, anchor: SlotLocation, applier: NodeApplier<Any?>): Int {
    val i = slots.indexOf(anchor)
    val current = slots.currentGroup()
    // The anchor must lie after the current group, or the check fails.
    if (current >= i) RuntimeChecks.throwIllegalState("Check failed")
    skipRemainingGroups(slots, applier, i)
    var count = computeGroupNodes(slots)
    while (slots.currentGroup() < i) {
        if (slots.isGroupAt(i)) {
            if (slots.hasNode()) {
                applier.down(slots.nodeAt(slots.currentGroup()))
                count = 0
            }
            slots.enter()
        } else {
            count += slots.nodeCount()
        }
    }
    if (slots.currentGroup() != i) RuntimeChecks.throwIllegalState("Check failed")
    return count
}

private fun skipRemainingGroups(slots: SlotTable2, applier: NodeApplier<Any?>, index: Int) {
    while (!slots.isAt(index)) {
        slots.enter()
        // Each step calls applier.up when the current parent is a node, so the applier's level
        // follows the writer.
        if (slots.isNode(slots.currentParent())) applier.up()
        slots.exit()
    }
}

private fun slotErrorContext(errorContext: PageSource, writer: SlotTable2): PageSource =
    object : PageSource {
        override fun fetchPage(currentOffset: Int?): List<GroupInfo2> {
            // The inner source is always asked with a null offset; currentOffset only reaches
            // collectGroupsAt.
            val slot = errorContext.fetchPage(null)
            val parent = writer.currentParent()
            // A negative parent means there is no enclosing group, so only the inner page is
            // returned.
            return if (parent >= 0) {
                GroupScanner.collectGroupsAt(writer, currentOffset, parent, writer.parentOf(parent)) + slot
            } else {
                slot
            }
        }
    }
