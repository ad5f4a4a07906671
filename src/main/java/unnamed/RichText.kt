package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlinx.collections.immutable.ImmutableList
import unnamed.AnnotationTag.ClickTag
import unnamed.AnnotationTag.TtsTag
import unnamed.MatchOccurrence.FirstMatch
import unnamed.MatchOccurrence.NthMatch
import unnamed.TextElement.ClickableText
import unnamed.TextElement.PlainText
import unnamed.TextElement.UrlText

/**
 * Returns start offsets of searchText in text; an empty text or searchText gives an empty list.
 */
private fun indicesOf(text: String, searchText: String, occurrence: MatchOccurrence): List<Int> {
    if (searchText.isEmpty() || text.isEmpty()) return emptyList()
    // The search resumes one past the previous start, so matches may overlap: "aa" in "aaa" gives
    // [0, 1].
    val allMatches = generateSequence(text.indexOf(searchText).takeIf { it >= 0 }) { lastIndex ->
        val next = text.indexOf(searchText, lastIndex + 1)
        if (next == -1) null else next
    }.toList()
    // NthMatch.index is zero-based; an index past the last match yields no range.
    return when (occurrence) {
        is FirstMatch -> allMatches.take(1)
        is NthMatch -> allMatches.getOrNull(occurrence.index)?.let { listOf(it) } ?: emptyList()
    }
}

@Composable
fun rememberAnnotatedText(
    baseText: String,
    annotations: ImmutableList<TextElement>,
    fontSize: TextColor? = null,
    fontWeight: ColorPalette2? = null,
    color: Color2? = null,
    textDecoration: TextDecorationRef? = null,
) = remember {
    buildAnnotatedString {
        append(baseText)
        for (annotation in annotations) {
            // Blank annotation text is skipped so that it never matches.
            if (annotation.text.isBlank()) continue
            val indices = indicesOf(baseText, annotation.text, annotation.occurrence)
            // Each annotation's own value wins over the shared argument, which wins over
            // Unspecified.
            val textStyle = ParagraphStyleRef(
                 fontSize = annotation.fontSize ?: fontSize ?: TextColor.Unspecified,
                 fontWeight = annotation.fontWeight ?: fontWeight,
                 color = annotation.color ?: color ?: Color2.Unspecified,
                 textDecoration = annotation.textDecoration ?: textDecoration
             )
            // Every matched range gets the same style or tag; later annotations are layered over
            // earlier ones.
            for (start in indices) {
                val end = start + annotation.text.length
                when (annotation) {
                    is PlainText -> {
                        addStyle(textStyle, start, end)
                    }
                    is UrlText -> {
                        addAnnotation(
                            TtsTag(annotation.url, InteractiveStyles(textStyle)),
                            start, end,
                        )
                    }
                    is ClickableText -> {
                        addAnnotation(
                            ClickTag(annotation.contentDescription ?: annotation.text, InteractiveStyles(
                                 textStyle
                            ), annotation.onClicked),
                            start, end
                        )
                    }
                }
            }
        }
    }
}
