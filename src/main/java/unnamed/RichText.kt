/*
 * Builds a styled AnnotatedString from baseText and a list of TextElement annotations. indicesOf
 * finds where each annotation's text occurs. Each found range then gets a span style, a URL link
 * or a click handler, depending on the annotation's subtype.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import kotlinx.collections.immutable.ImmutableList
import unnamed.MatchOccurrence.FirstMatch
import unnamed.MatchOccurrence.NthMatch
import unnamed.TextElement.ClickableText
import unnamed.TextElement.PlainText
import unnamed.TextElement.UrlText

/**
 * Collects every start index of searchText and then keeps the requested one. The search resumes
 * one character after the last hit, so overlapping matches count. For "aaa" and "aa" the hits are
 * [0, 1]: FirstMatch gives [0], NthMatch(1) gives [1], and NthMatch(2) gives [].
 */
private fun indicesOf(text: String, searchText: String, occurrence: MatchOccurrence): List<Int> {
    // Guards against empty search text, which would otherwise match at every position.
    if (searchText.isEmpty() || text.isEmpty()) return emptyList()
    // A seed of null, when there is no first match, yields an empty sequence.
    val allMatches = generateSequence(text.indexOf(searchText).takeIf { it >= 0 }) { lastIndex ->
        val next = text.indexOf(searchText, lastIndex + 1)
        if (next == -1) null else next
    }.toList()
    return when (occurrence) {
        is FirstMatch -> allMatches.take(1)
        is NthMatch -> allMatches.getOrNull(occurrence.index)?.let { listOf(it) } ?: emptyList()
    }
}

@Composable
fun rememberAnnotatedText(
    baseText: String,
    annotations: ImmutableList<TextElement>,
    fontSize: TextUnit? = null,
    fontWeight: FontWeight? = null,
    color: Color? = null,
    textDecoration: TextDecoration? = null,
) = remember(baseText, annotations, fontSize, fontWeight, color, textDecoration) {
    buildAnnotatedString {
        append(baseText)
        for (annotation in annotations) {
            if (annotation.text.isBlank()) continue
            val indices = indicesOf(baseText, annotation.text, annotation.occurrence)
            // Values set on the annotation override the call's defaults. Font size and color fall
            // back to Unspecified, while weight and decoration may stay null.
            val textStyle = SpanStyle(
                 fontSize = annotation.fontSize ?: fontSize ?: TextUnit.Unspecified,
                 fontWeight = annotation.fontWeight ?: fontWeight,
                 color = annotation.color ?: color ?: Color.Unspecified,
                 textDecoration = annotation.textDecoration ?: textDecoration
             )
            // Both occurrence modes return at most one index, so each annotation marks at most one
            // range.
            for (start in indices) {
                // The end index is exclusive, so the range covers exactly the matched text.
                val end = start + annotation.text.length
                when (annotation) {
                    is PlainText -> {
                        addStyle(textStyle, start, end)
                    }
                    is UrlText -> {
                        addLink(
                            LinkAnnotation.Url(annotation.url, TextLinkStyles(textStyle)),
                            start, end,
                        )
                    }
                    is ClickableText -> {
                        // The link tag is contentDescription when present, otherwise the matched
                        // text. A click forwards the link annotation to onClicked.
                        addLink(
                            LinkAnnotation.Clickable(annotation.contentDescription ?: annotation.text, TextLinkStyles(
                                 textStyle
                            ), LinkInteractionListener { annotation.onClicked(it) }),
                            start, end
                        )
                    }
                }
            }
        }
    }
}
