/*
 * Fills a CursorAnchorInfo for an input method from a text field's selection, composition and text
 * layout. updateCursorAnchorInfo resets the builder and sets the matrix and the selection. It then
 * adds the insertion marker, the composing characters' bounds, the editor bounds and the line
 * bounds, each only when its include flag is set, and builds the result. The private helpers turn
 * original offsets into layout offsets through the OffsetMapping before they read the layout. They
 * judge visibility against innerTextFieldBounds with the inclusive containsPoint test.
 */
package unnamed

import android.graphics.Matrix
import android.os.Build
import android.view.inputmethod.CursorAnchorInfo

@LocalAnnotation
fun updateCursorAnchorInfo(
    builder: CursorAnchorInfo.Builder,
    textFieldValue: BetSlipConfig,
    offsetMapping: OffsetMapping,
    textLayoutResult: TextLayoutResult,
    matrix: Matrix,
    innerTextFieldBounds: GeometryRect,
    decorationBoxBounds: GeometryRect,
    includeInsertionMarker: Boolean,
    includeCharacterBounds: Boolean,
    includeEditorBounds: Boolean,
    includeLineBounds: Boolean,
): CursorAnchorInfo {
    // Common properties.
    builder.reset()
    // Resetting clears whatever a reused builder held, so no marker or bounds from an earlier call
    // reach this result.
    builder.setMatrix(matrix)

    // Selection
    val selectionStart = textFieldValue.selection.start
    val selectionEnd = textFieldValue.selection.end
    // The selection is given in original offsets; only the layout lookups go through the offset
    // mapping.
    builder.setSelectionRange(selectionStart, selectionEnd)

    if (includeInsertionMarker) {
        addInsertionMarker(
            builder,
            selectionStart,
            offsetMapping,
            textLayoutResult,
            innerTextFieldBounds
        )
    }

    // Set the bounds of the composing text's characters if requested.
    if (includeCharacterBounds) {
        val composition = textFieldValue.composition
        // A missing composition gives -1 for both ends and fails the check below, as does an empty
        // one such as 3..3, so no composing text is reported.
        val compositionStart = composition?.start ?: -1
        val compositionEnd = composition?.end ?: -1
        if (compositionStart >= 0 && compositionStart < compositionEnd) {
            builder.setComposingText(
                compositionStart,
                textFieldValue.text.subSequence(compositionStart, compositionEnd)
            )
            addCharacterBounds(
                builder,
                compositionStart,
                compositionEnd,
                offsetMapping,
                textLayoutResult,
                innerTextFieldBounds
            )
        }
    }

    // Editor bounds are added only on API 33 (TIRAMISU) and above; on lower levels the flag has no
    // effect.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && includeEditorBounds) {
        CursorAnchorInfoUpdater.withEditorBounds(builder, decorationBoxBounds)
    }

    // Line bounds need API 34 (UPSIDE_DOWN_CAKE).
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && includeLineBounds) {
        LineBoundsUpdater.addLineBounds(builder, textLayoutResult, innerTextFieldBounds)
    }

    return builder.build()
}

/**
 * Edges count as inside, so a point on the right or bottom edge is contained.
 */
private fun containsPoint(rect: GeometryRect, x: Float, y: Float): Boolean =
    rect.left <= x && x <= rect.right && rect.top <= y && y <= rect.bottom

private fun addInsertionMarker(
    builder: CursorAnchorInfo.Builder,
    selectionStart: Int,
    offsetMapping: OffsetMapping,
    textLayoutResult: TextLayoutResult,
    innerTextFieldBounds: GeometryRect
) = builder.also {
    // A negative selection start leaves the builder as it was, with no marker set.
    if (selectionStart >= 0) {
        val offset = offsetMapping.originalToTransformed(selectionStart)
        val lineBox = textLayoutResult.getLineBoxForOffset(offset)
        // The width is read from the upper 32 bits of the packed layout size.
        val textWidth = (textLayoutResult.size.packedValue shr Int.SIZE_BITS).toInt().toFloat()
        // Keeps the marker within the text width: with a width of 200, a left of -3 becomes 0 and
        // a left of 250 becomes 200.
        val markerX = MathUtils.clamp(lineBox.left, 0f, textWidth)
        val containsStartXAndTop =
            containsPoint(innerTextFieldBounds, markerX, lineBox.top)
        val containsStartXAndBottom =
            containsPoint(innerTextFieldBounds, markerX, lineBox.bottom)
        val isTopLeftVisible = containsStartXAndTop
        val isBottomLeftVisible = containsStartXAndBottom
        val characterIsRtl = textLayoutResult.getBidiRunDirection(offset) == TextDirection.Rtl

        var flags = 0
        if (isTopLeftVisible || isBottomLeftVisible) {
            flags = flags or CursorAnchorInfo.FLAG_HAS_VISIBLE_REGION
        }
        // Both flags can be set together: with the top inside and the bottom outside, the marker
        // is both visible and invisible.
        if (!isTopLeftVisible || !isBottomLeftVisible) {
            flags = flags or CursorAnchorInfo.FLAG_HAS_INVISIBLE_REGION
        }
        if (characterIsRtl) {
            flags = flags or CursorAnchorInfo.FLAG_IS_RTL
        }

        // lineBox.bottom is passed both as the baseline and as the bottom.
        it.setInsertionMarkerLocation(
            markerX,
            lineBox.top,
            lineBox.bottom,
            lineBox.bottom,
            flags
        )
    }
}

private fun addCharacterBounds(
    builder: CursorAnchorInfo.Builder,
    startIndex: Int,
    endIndex: Int,
    offsetMapping: OffsetMapping,
    textLayoutResult: TextLayoutResult,
    innerTextFieldBounds: GeometryRect
) = builder.also {
    // Convert indices to transformed indexing.
    val startOffset = offsetMapping.originalToTransformed(startIndex)
    val endOffset = offsetMapping.originalToTransformed(endIndex)

    // Compute all the character boundaries
    val charBounds = FloatArray((endOffset - startOffset) * 4)
    // Writes left, top, right and bottom for each transformed character into charBounds from index
    // 0, four floats per character.
    textLayoutResult.multiParagraph.fillBoundingBoxes(
        TextRangeKt2.TextRange(
            start = startOffset,
            end = endOffset
        ), charBounds, 0
    )
    // The loop runs over original indices and reads bounds at transformed offsets. The reported
    // index is the original one.
    for (i in startIndex until endIndex) {
        val charOffset = offsetMapping.originalToTransformed(i)
        // Bounds sit at (charOffset - startOffset) * 4; with startOffset 10 and charOffset 12,
        // they are read from indices 8 to 11.
        val left = charBounds[(charOffset - startOffset) * 4]
        val top = charBounds[(charOffset - startOffset) * 4 + 1]
        val right = charBounds[(charOffset - startOffset) * 4 + 2]
        val bottom = charBounds[(charOffset - startOffset) * 4 + 3]
        val charRect = GeometryRect(left, top, right, bottom)

        var flags = 0
        val isRtl = textLayoutResult.getBidiRunDirection(charOffset) == TextDirection.Rtl
        if (isRtl) {
            flags = flags or CursorAnchorInfo.FLAG_IS_RTL
        }
        // Visible is set only when the whole rectangle lies inside the bounds.
        if (innerTextFieldBounds.containsRect(charRect)) {
            flags = flags or CursorAnchorInfo.FLAG_HAS_VISIBLE_REGION
        }
        // Only the top-left and bottom-right corners are tested, so a rectangle that crosses an
        // edge gets no visible flag and does get the invisible one.
        if (!containsPoint(innerTextFieldBounds, charRect.left, charRect.top) ||
            !containsPoint(innerTextFieldBounds, charRect.right, charRect.bottom)
        ) {
            // The character rect counts as invisible when its start or end is outside the bounds.
            flags = flags or CursorAnchorInfo.FLAG_HAS_INVISIBLE_REGION
        }

        // Report the character's index, rectangle and flags.
        builder.addCharacterBounds(
            i, charRect.left, charRect.top,
            charRect.right, charRect.bottom,
            flags
        )
    }
}
