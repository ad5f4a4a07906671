package unnamed

import android.graphics.RectF
import android.text.Layout

object TextRangeFinder {
    /**
     * Computes the start and end positions on the text given a rectangle bounds using the
     * inclusion strategy for the text.
     *
     * @param textSource The TextSource from which to load the text and its layout.
     * @param layoutHelper The cached layout information.
     * @param layout The android layout of the text.
     * @param rect The rect for which to find the bounds.
     * @param granularity The granularity to consider when finding the boundaries.
     * @param inclusionStrategy Returns whether the character bounds are within the rectangle
     * bounds.
     * @return An array with the start and last selectable bounds of the layout, null if none.
     */
    fun getRangeForRect(
        textSource: TextSource,
        layout: Layout,
        layoutHelper: LayoutHelper,
        rect: RectF,
        granularity: Int,
        inclusionStrategy: (character: RectF, area: RectF) -> Boolean,
    ): IntArray? {
        // Granularity 1 splits on word boundaries; any other value uses StaticLayoutFactory3
        // segments.
        val segmentFinder =
            if (granularity == 1) {
                WordOffsetMapping(
                    textSource.text,
                    textSource.wordIterator,
                )
            } else {
                StaticLayoutFactory3.create(
                    textSource.text,
                    textSource.textPaint,
                )
            }

        // A rect top below the last line still maps to that line, so the check below moves past it
        // and returns null when no line is left.
        var startLine = layout.getLineForVertical(rect.top.toInt())
        if (rect.top > textSource.getLineBottom(startLine)) {
            startLine++
            if (startLine >= textSource.lineCount) {
                return null
            }
        }

        val lastLine = layout.getLineForVertical(rect.bottom.toInt())
        // The rect lies entirely above the first line, so no text can match.
        if (lastLine == 0 && rect.bottom < textSource.getLineTop(0)) {
            return null
        }

        var firstOffset =
            findLineOffset(
                textSource,
                layout,
                layoutHelper,
                startLine,
                rect,
                segmentFinder,
                inclusionStrategy,
                true,
            )
        // Lines with no matching segment are skipped downward, never past lastLine.
        while (firstOffset == -1 && startLine < lastLine) {
            startLine++
            firstOffset = findLineOffset(
                textSource,
                layout,
                layoutHelper,
                startLine,
                rect,
                segmentFinder,
                inclusionStrategy,
                true,
            )
        }
        // No line in the vertical span has a segment accepted by inclusionStrategy.
        if (firstOffset == -1) {
            return null
        }

        var lastOffset = findLineOffset(
            textSource,
            layout,
            layoutHelper,
            lastLine,
            rect,
            segmentFinder,
            inclusionStrategy,
            false,
        )
        var currentLastLine = lastLine
        // Searches upward from lastLine but never above the line where the start was found, so the
        // end cannot come before the start.
        while (lastOffset == -1 && startLine < currentLastLine) {
            currentLastLine--
            lastOffset = findLineOffset(
                textSource,
                layout,
                layoutHelper,
                currentLastLine,
                rect,
                segmentFinder,
                inclusionStrategy,
                false,
            )
        }
        if (lastOffset == -1) {
            return null
        }

        // Widens the match to whole segments. The +1 and -1 make a segment that starts at
        // firstOffset or ends at lastOffset count. For example, with words at [0,5) and [6,11),
        // offsets 6 and 11 give 6 and 11.
        return intArrayOf(
            segmentFinder.previousStartBoundary(firstOffset + 1),
            segmentFinder.nextEndBoundary(lastOffset - 1),
        )
    }

    /**
     * Finds the index of [layoutRun] to start searching for offsets matching the rectangle
     * bounds.
     *
     * @param layoutRun The run in the line for which to find the starting offset.
     * @param rect The rect to search the text against.
     * @param lineStart The starting line offset.
     * @param lineTop The top of the line.
     * @param lineBottom The bottom of the line.
     * @param runLeft The left boundary of the run.
     * @param runRight The right boundary of the run.
     * @param horizontalBounds Array containing numbers as lefts and rights.
     * @param segmentFinder The util to search for text segments with.
     * @param inclusionStrategy Returns whether the character bounds are within the rectangle
     * bounds.
     * @return Offset index within the layout matching the rect search, -1 if none.
     */
    private fun findStartOffset(
        layoutRun: LayoutHelper.Run,
        rect: RectF,
        lineStart: Int,
        lineTop: Int,
        lineBottom: Int,
        runLeft: Float,
        runRight: Float,
        horizontalBounds: FloatArray,
        segmentFinder: OffsetMapping2,
        inclusionStrategy: (character: RectF, area: RectF) -> Boolean,
    ): Int {
        // A run lying wholly outside the rect horizontally cannot contain a match.
        if (!overlapsHorizontally(rect, runLeft, runRight)) return -1

        // For RTL, the run's leading edge is its right side, so the comparison uses rect.right.
        val startOffset =
            if ((!layoutRun.isRtl && rect.left <= runLeft) ||
                (layoutRun.isRtl && rect.right >= runRight)
            ) {
                // If the run boundary from the left is contained in rectangle.left,
                // start right at the run.
                layoutRun.start
            } else {
                // Binary search over [start, end) that assumes left edges are in order within the
                // run. For LTR it ends on the last offset whose left edge is not right of
                // rect.left. For RTL it ends on the first offset whose left edge is left of
                // rect.right.
                var lowerOffset = layoutRun.start
                var upperOffset = layoutRun.end
                while (upperOffset - lowerOffset > 1) {
                    val middleOffset = (upperOffset + lowerOffset) / 2

                    val leftX = getLeftBound(middleOffset, lineStart, horizontalBounds)
                    if ((!layoutRun.isRtl && leftX > rect.left) ||
                        (layoutRun.isRtl && leftX < rect.right)
                    ) {
                        upperOffset = middleOffset
                    } else {
                        lowerOffset = middleOffset
                    }
                }
                if (layoutRun.isRtl) {
                    upperOffset
                } else {
                    lowerOffset
                }
            }

        // Going to the next segment end and back to its start gives the segment holding
        // startOffset. -1 means no segment ends after it.
        val segmentStart = segmentFinder.nextEndBoundary(startOffset)
        if (segmentStart == -1) return -1
        val characterAtIndexStart = segmentFinder.previousStartBoundary(segmentStart)
        // The segment begins at or after this run's end, so it belongs to a later run.
        if (characterAtIndexStart >= layoutRun.end) return -1

        // Clamping keeps the lookups inside this run's characters, even when a segment crosses a
        // run boundary.
        var startCharacterIndex =
            characterAtIndexStart.coerceAtLeast(layoutRun.start)
        var endCharacterIndex =
            segmentStart.coerceAtMost(layoutRun.end)

        // The bounds span the full line height, so inclusionStrategy sees each segment at line
        // height.
        val characterBounds = RectF(0f, lineTop.toFloat(), 0f, lineBottom.toFloat())
        do {
            // In RTL the last logical character is drawn leftmost, so the left edge comes from end
            // - 1 and the right edge from start.
            if (layoutRun.isRtl) {
                characterBounds.left =
                    getLeftBound(endCharacterIndex - 1, lineStart, horizontalBounds)
            } else {
                characterBounds.left =
                    getLeftBound(startCharacterIndex, lineStart, horizontalBounds)
            }

            if (layoutRun.isRtl) {
                characterBounds.right =
                    getRightBound(startCharacterIndex, lineStart, horizontalBounds)
            } else {
                characterBounds.right =
                    getRightBound(endCharacterIndex - 1, lineStart, horizontalBounds)
            }
            // Segments are tried in logical order, and the first accepted one gives the start. The
            // walk ends with -1 once it reaches the run's end.
            if (inclusionStrategy(characterBounds, rect)) {
                return startCharacterIndex
            } else {
                startCharacterIndex = segmentFinder.nextStartBoundary(startCharacterIndex)
                if (startCharacterIndex == -1 || startCharacterIndex >= layoutRun.end) {
                    return -1
                }
                endCharacterIndex = segmentFinder.nextEndBoundary(startCharacterIndex)
                    .coerceAtMost(layoutRun.end)
            }
        } while (true)
    }

    /**
     * Finds the end of the offsets in [layoutRun] matching the rectangle bounds.
     *
     * @param layoutRun The run in the line for which to find the ending offset.
     * @param rect The rect to search the text against.
     * @param lineStart The starting line offset.
     * @param lineTop The top of the line.
     * @param lineBottom The bottom of the line.
     * @param runLeft The left boundary of the run.
     * @param runRight The right boundary of the run.
     * @param horizontalBounds Array containing numbers as lefts and rights.
     * @param segmentFinder The util to search for text segments with.
     * @param inclusionStrategy Returns whether the character bounds are within the rectangle
     * bounds.
     * @return Offset index within the layout matching the rect search, -1 if none.
     */
    private fun findEndOffset(
        layoutRun: LayoutHelper.Run,
        rect: RectF,
        lineStart: Int,
        lineTop: Int,
        lineBottom: Int,
        runLeft: Float,
        runRight: Float,
        horizontalBounds: FloatArray,
        segmentFinder: OffsetMapping2,
        inclusionStrategy: (character: RectF, area: RectF) -> Boolean,
    ): Int {
        if (!overlapsHorizontally(rect, runLeft, runRight)) return -1

        val endOffset =
            if ((!layoutRun.isRtl && rect.right >= runRight) ||
                (layoutRun.isRtl && rect.left <= runLeft)
            ) {
                // Last character index; the exclusive end is returned further down.
                layoutRun.end - 1
            } else {
                var lowerOffset = layoutRun.start
                var upperOffset = layoutRun.end
                while (upperOffset - lowerOffset > 1) {
                    val middleOffset = (upperOffset + lowerOffset) / 2
                    val leftX = getLeftBound(middleOffset, lineStart, horizontalBounds)

                    if ((!layoutRun.isRtl && leftX > rect.right) ||
                        (layoutRun.isRtl && leftX < rect.left)
                    ) {
                        upperOffset = middleOffset
                    } else {
                        lowerOffset = middleOffset
                    }
                }
                if (layoutRun.isRtl) {
                    upperOffset
                } else {
                    lowerOffset
                }
            }

        // The +1 makes the segment that contains endOffset count even when endOffset is its first
        // character.
        val segmentStart = segmentFinder.previousStartBoundary(endOffset + 1)
        if (segmentStart == -1) return -1
        val segmentEnd = segmentFinder.nextEndBoundary(segmentStart)
        // The segment ends before this run begins, so nothing in the run matches.
        if (segmentEnd <= layoutRun.start) return -1

        var startCharacterIndex = segmentStart.coerceAtLeast(layoutRun.start)
        var endCharacterIndex = segmentEnd.coerceAtMost(layoutRun.end)

        val characterBounds = RectF(0f, lineTop.toFloat(), 0f, lineBottom.toFloat())
        do {
            if (layoutRun.isRtl) {
                characterBounds.left =
                    getLeftBound(endCharacterIndex - 1, lineStart, horizontalBounds)
            } else {
                characterBounds.left =
                    getLeftBound(startCharacterIndex, lineStart, horizontalBounds)
            }
            if (layoutRun.isRtl) {
                characterBounds.right =
                    getRightBound(startCharacterIndex, lineStart, horizontalBounds)
            } else {
                characterBounds.right =
                    getRightBound(endCharacterIndex - 1, lineStart, horizontalBounds)
            }

            if (inclusionStrategy(characterBounds, rect)) {
                // The returned end is exclusive.
                return endCharacterIndex
            } else {
                // Walks segments backward from the end and gives -1 once it reaches the run's
                // start.
                endCharacterIndex = segmentFinder.previousEndBoundary(endCharacterIndex)
                if (endCharacterIndex == -1 || endCharacterIndex <= layoutRun.start) {
                    return -1
                }
                startCharacterIndex = segmentFinder.previousStartBoundary(endCharacterIndex)
                    .coerceAtLeast(layoutRun.start)
            }
        } while (true)
    }

    /**
     * Finds the start or end offset in a line matching the rectangle boundaries and using the
     * rectangle inclusion strategy using the [segmentFinder].
     *
     * @param textSource The TextSource from which to load the text and its layout.
     * @param layoutHelper The cached layout information.
     * @param layout The android layout of the text.
     * @param lineIndex The index of the line to search.
     * @param rect The rect for which to find the bounds.
     * @param segmentFinder The util for searching the text with.
     * @param inclusionStrategy Returns whether the character bounds are within the rectangle
     * bounds.
     * @param getStart Whether to search for the start offset, walking the runs from the first;
     * otherwise the end offset is searched, walking the runs from the last.
     * @return Offset index within the layout matching the rect search, -1 if none.
     */
    private fun findLineOffset(
        textSource: TextSource,
        layout: Layout,
        layoutHelper: LayoutHelper,
        lineIndex: Int,
        rect: RectF,
        segmentFinder: OffsetMapping2,
        inclusionStrategy: (character: RectF, area: RectF) -> Boolean,
        getStart: Boolean,
    ): Int {
        val lineTop = layout.getLineTop(lineIndex)
        val lineBottom = layout.getLineBottom(lineIndex)
        val lineStart = layout.getLineStart(lineIndex)
        val lineEnd = layout.getLineEnd(lineIndex)
        // An empty line has no characters to test.
        if (lineStart == lineEnd) return -1

        // Two floats per character, left then right, indexed from lineStart. For example, offset
        // lineStart + 3 uses slots 6 and 7.
        val horizontalBounds = FloatArray((lineEnd - lineStart) * 2)
        textSource.fillLineHorizontalBounds(lineIndex, horizontalBounds)

        val runs = layoutHelper.getLineRuns(lineIndex)

        // Start searches take runs first to last and end searches last to first, so each takes the
        // outermost matching run.
        val range =
            if (getStart) {
                runs.indices
            } else {
                runs.lastIndex downTo 0
            }

        var i = range.first
        val last = range.last
        val step = range.step

        // An empty run list gives an empty progression, which skips the loop and falls through to
        // -1.
        if ((step > 0 && i <= last) || (step < 0 && last <= i)) {
            do {
                val run = runs[i]
                val runLeft =
                    if (run.isRtl) {
                        getLeftBound(
                            run.end - 1,
                            lineStart,
                            horizontalBounds,
                        )
                    } else {
                        getLeftBound(run.start, lineStart, horizontalBounds)
                    }
                val runRight =
                    if (run.isRtl) {
                        getRightBound(run.start, lineStart, horizontalBounds)
                    } else {
                        getRightBound(run.end - 1, lineStart, horizontalBounds)
                    }

                val offset =
                    if (getStart) {
                        findStartOffset(
                            run,
                            rect,
                            lineStart,
                            lineTop,
                            lineBottom,
                            runLeft,
                            runRight,
                            horizontalBounds,
                            segmentFinder,
                            inclusionStrategy,
                        )
                    } else {
                        findEndOffset(
                            run,
                            rect,
                            lineStart,
                            lineTop,
                            lineBottom,
                            runLeft,
                            runRight,
                            horizontalBounds,
                            segmentFinder,
                            inclusionStrategy,
                        )
                    }

                // The first run with a match wins and later runs are not examined.
                if (offset >= 0) {
                    return offset
                } else if (i == last) {
                    return -1
                }

                i += step
            } while (true)
        }

        return -1
    }

    private fun getLeftBound(
        offset: Int,
        lineStart: Int,
        horizontalBounds: FloatArray,
    ): Float = horizontalBounds[(offset - lineStart) * 2]

    private fun getRightBound(
        offset: Int,
        lineStart: Int,
        horizontalBounds: FloatArray,
    ): Float = horizontalBounds[(offset - lineStart) * 2 + 1]

    private fun overlapsHorizontally(
        rect: RectF,
        left: Float,
        right: Float,
    ): Boolean = right >= rect.left && left <= rect.right
}
