package unnamed

/**
 * Maps a proposed cursor position to a packed cursor position with its boundary type,
 * depending on how the text around it is transformed.
 */
fun mapCursorPosition(
    proposedCursor: Int,
    cursor: Int,
    transformedTextFieldState: DK5
): Long {
    // -1 means no proposed position. The current cursor is packed without a boundary type.
    if (proposedCursor == -1) {
        return CursorPosition.pack(cursor)
    }
    // An unchanged position counts as backward.
    val isForward = proposedCursor > cursor
    // Round trip from transformed to original and back. Whether each range is collapsed tells what
    // kind of transformation covers the proposed position.
    val mapToOriginal = transformedTextFieldState.mapToOriginal(proposedCursor)
    val mapToTransformed = transformedTextFieldState.mapToTransformed(mapToOriginal)

    // Both collapsed means untransformed, neither collapsed means replacement, only the original
    // collapsed means insertion, and otherwise deletion.
    val actionType =
        if (mapToOriginal.isCollapsed && mapToTransformed.isCollapsed) EditKind.Untransformed
        else if (!mapToOriginal.isCollapsed && !mapToTransformed.isCollapsed) EditKind.Replacement
        else if (mapToOriginal.isCollapsed && !mapToTransformed.isCollapsed) EditKind.Insertion
        else EditKind.Deletion

    return when (actionType) {
        EditKind.Untransformed ->
            CursorPosition.pack(
                proposedCursor,
                if (isForward) BoundaryType.Start else BoundaryType.End
            )

        EditKind.Deletion -> CursorPosition.pack(proposedCursor)
        // The cursor never stays inside a replacement. Moving forward it goes to the range end,
        // moving backward to the range start.
        EditKind.Replacement -> {
            if (isForward) {
                CursorPosition.pack(mapToTransformed.rangeEnd, BoundaryType.Start)
            } else {
                CursorPosition.pack(mapToTransformed.rangeStart, BoundaryType.End)
            }
        }

        // A cursor already at the edge of the insertion it moves toward stays there. Otherwise it
        // is moved to the opposite edge.
        EditKind.Insertion -> {
            if (isForward) {
                if (proposedCursor == mapToTransformed.rangeEnd) {
                    CursorPosition.pack(proposedCursor, BoundaryType.Start)
                } else {
                    CursorPosition.pack(mapToTransformed.rangeStart, BoundaryType.End)
                }
            } else {
                if (proposedCursor == mapToTransformed.rangeStart) {
                    CursorPosition.pack(proposedCursor, BoundaryType.End)
                } else {
                    CursorPosition.pack(mapToTransformed.rangeEnd, BoundaryType.Start)
                }
            }
        }
    }
}
