/*
 * Lists the seven kinds of content element, from paragraphs to plain strings.
 */
package unnamed

internal enum class ContentElementType {
    Paragraph,
    Span,
    VerbatimTts,
    Url,
    Link,
    Clickable,
    String
}
