/*
 * Extension helpers on a finished text layout: one decides whether a previous result still matches
 * new layout inputs, the other finds the left x of the line holding a character offset.
 */
package unnamed

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * Reuse needs fresh resolved fonts and equal layout-affecting inputs. Min width must always match,
 * but max width and height are compared only when soft wrap is on or overflow is neither Clip nor
 * Visible. Example: softWrap false with Clip, maxWidth going from 100 to 200, still reuses.
 */
internal fun TextLayoutResult.canReuseLayout(
    text: AnnotatedString,
    style: TextStyle,
    placeholders: List<AnnotatedString.Range<Placeholder>>?,
    maxLines: Int,
    softWrap: Boolean,
    overflow: TextOverflow,
    density: Density,
    layoutDirection: LayoutDirection,
    fontFamilyResolver: FontFamily.Resolver,
    constraints: Constraints
): Boolean =
    layoutInput.let { prevLayoutInput ->
        !multiParagraph.intrinsics.hasStaleResolvedFonts &&
                prevLayoutInput.text == text &&
                prevLayoutInput.style.hasSameLayoutAffectingAttributes(style) &&
                prevLayoutInput.placeholders == placeholders &&
                prevLayoutInput.maxLines == maxLines &&
                prevLayoutInput.softWrap == softWrap &&
                prevLayoutInput.overflow == overflow &&
                (prevLayoutInput.density == density) &&
                (prevLayoutInput.layoutDirection == layoutDirection) &&
                (prevLayoutInput.fontFamilyResolver == fontFamilyResolver) &&
                (constraints.minWidth == prevLayoutInput.constraints.minWidth) &&
                ((!softWrap &&
                        (overflow == TextOverflow.Clip || overflow == TextOverflow.Visible)) || (
                        constraints.maxWidth ==
                                prevLayoutInput.constraints
                                    .maxWidth) && (constraints.maxHeight ==
                        prevLayoutInput.constraints.maxHeight))
    }

/**
 * Returns the left position of the line holding [offset], or 0 when the
 * offset is negative, the text is empty or the offset lies past that line's end.
 */
internal fun TextLayoutResult.getHorizontalPosition(
    offset: Int
): Float {
    if (offset < 0 || layoutInput.text.isEmpty()) {
        return 0f
    }

    // The line index is capped at both the last laid-out line and maxLines - 1. Example: 3 lines
    // with maxLines 2 gives at most index 1.
    val lineIndex = minOf(
        multiParagraph.getLineForOffset(offset),
        // clamp to the last available line
        minOf(multiParagraph.lineCount - 1, multiParagraph.maxLines - 1)
    )

    // An offset past the capped line's end, such as one in text cut off by maxLines, yields 0
    // instead of that line's left.
    return if (offset <= multiParagraph.getLineEnd(lineIndex)) {
        multiParagraph.getLineLeft(lineIndex)
    } else {
        0f
    }
}
