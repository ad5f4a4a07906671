package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import kotlinx.collections.immutable.ImmutableList

/** A phrase to stand out in a text (rememberHighlightedText). */
data class TextHighlight(val text: String, val type: TextHighlightType = TextHighlightType.Highlighted) {
    companion object {
        fun create(text: String) = TextHighlight(text)
    }
}

/** [text] with each of [highlights] found in it set in [highlightFontWeight]. */
@Composable
fun rememberHighlightedText(
    text: String,
    highlights: ImmutableList<TextHighlight>,
    highlightFontWeight: FontWeight,
): AnnotatedString = remember(text, highlights, highlightFontWeight) {
    buildAnnotatedString {
        append(text)
        highlights.filter { it.type == TextHighlightType.Highlighted && it.text.isNotEmpty() }.forEach { highlight ->
            var start = text.indexOf(highlight.text)
            while (start >= 0) {
                addStyle(SpanStyle(fontWeight = highlightFontWeight), start, start + highlight.text.length)
                start = text.indexOf(highlight.text, start + highlight.text.length)
            }
        }
    }
}
