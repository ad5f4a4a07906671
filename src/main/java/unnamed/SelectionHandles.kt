/*
 * Builds the selection that follows a handle drag and decides whether a selection covers nothing.
 * createSelection rebuilds the previous packed range as a Selection on selectable 1L, or passes
 * null at the start of a selection, and hands it with the raw offsets and layout to oI4.
 * isSelectionEmpty checks the anchors first and only then walks the layout's entries.
 */
@file:JvmName("SelectionHandles")

package unnamed

fun createSelection(
    layoutResult: TextLayoutResult,
    rawStartHandleOffset: Int,
    rawEndHandleOffset: Int,
    rawPreviousHandleOffset: Int,
    previousSelectionRange: Long,
    isStartOfSelection: Boolean,
    isStartHandle: Boolean,
): nA4 {
    // The start anchor's offset is Oe5.n of previousSelectionRange and the end anchor's is Oe5.i,
    // each with a direction from mA4.a on that offset.
    val newSelectionRange = oI4(
        isStartHandle,
        1,
        1,
        if (isStartOfSelection) null else Selection(
            start = Selection.AnchorInfo(
                direction = mA4.a(
                    layoutResult,
                    Oe5.n(previousSelectionRange)
                ),
                offset = Oe5.n(previousSelectionRange),
                selectableId = 1L,
            ),
            end = Selection.AnchorInfo(
                direction = mA4.a(
                    layoutResult,
                    Oe5.i(previousSelectionRange)
                ),
                offset = Oe5.i(previousSelectionRange),
                selectableId = 1L,
            ),
            handlesCrossed = Oe5.m(previousSelectionRange)
        ),
        Cz4(1L, 1, rawStartHandleOffset, rawEndHandleOffset, rawPreviousHandleOffset, layoutResult)
    )
    return newSelectionRange
}

private fun clearFlagIfNonEmpty(info: Cz4): Boolean {
    return info.c().isNotEmpty()
}

fun Selection?.isSelectionEmpty(layout: nA4?): Boolean {
    if (this == null || layout == null) {
        return true
    }
    // Within one selectable, empty means equal offsets: start 3 and end 3 give true, start 3 and
    // end 5 give false.
    if (start.selectableId == end.selectableId) {
        return start.offset == end.offset
    }
    // Across selectables the first anchor must sit at offset 0 and the last at layout.c().l();
    // otherwise something is selected.
    val firstAnchor = if (handlesCrossed) start else end
    if (firstAnchor.offset != 0) {
        return false
    }
    val lastAnchor = if (handlesCrossed) end else start
    if (layout.c().l() != lastAnchor.offset) {
        return false
    }
    // Covering whole texts, the selection is empty only if every text in between is empty
    var nothingSelected = true
    layout.d { info ->
        if (clearFlagIfNonEmpty(info)) {
            nothingSelected = false
        }
    }
    return nothingSelected
}
