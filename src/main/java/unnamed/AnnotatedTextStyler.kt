/*
 * Rebuilds the initial annotated text with one paragraph-style range swapped for a new style, and
 * keeps the result in current.
 */
package unnamed

import androidx.compose.ui.text.AnnotatedString
import kotlin.jvm.internal.Ref

class AnnotatedTextStyler(private val initialText: AnnotatedString) {
    var current = initialText
        private set

    fun applyStyle(range: AnnotatedString.Range<AnnotationTag>, newStyle: ParagraphStyleRef?) {
        val applied = Ref.BooleanRef()
        // Always starts from initialText, not current, so each call discards the previous call's
        // change.
        current = initialText.q {
            mergeLinkStyle(applied, range, newStyle, it)
        }
    }

    private fun mergeLinkStyle(
        applied: Ref.BooleanRef,
        range: AnnotatedString.Range<AnnotationTag>,
        newLinkStyle: ParagraphStyleRef?,
        original: AnnotatedString.Range<Any?>
    ): AnnotatedString.Range<Any?> {
        val res = if (applied.element && original.item is ParagraphStyleRef && original.start == range.start && original.end == range.end) {
            AnnotatedString.Range(newLinkStyle ?: ParagraphStyleRef(), original.start, original.end)
        } else {
            original
        }
        // Set after res is computed, so each call tests the range visited before it: a swap
        // happens only right after an exact match of range, and only to a ParagraphStyleRef with
        // the same bounds.
        applied.element = range == original
        return res
    }
}
