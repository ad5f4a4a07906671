package unnamed

/**
 * Sealed, so a when over Plain, Clickable and Url is exhaustive.
 */
public sealed interface TextElement {
    public val fontSize: TextColor?
    public val fontWeight: ColorPalette2?
    public val occurrence: MatchOccurrence
    public val text: String
    public val color: Color2?
    public val textDecoration: TextDecorationRef?

    public data class Plain(override val text: String, override val occurrence: MatchOccurrence, override val fontSize: TextColor?, override val fontWeight: ColorPalette2?, override val color: Color2?, override val textDecoration: TextDecorationRef?) : TextElement
    /**
     * equals and hashCode include onClicked, which compares function instances. Two otherwise
     * identical elements with different lambdas are unequal.
     */
    public data class Clickable(override val text: String, public val contentDescription: String? = null, override val occurrence: MatchOccurrence = MatchOccurrence.FirstMatch, override val fontSize: TextColor? = null, override val fontWeight: ColorPalette2? = null, override val color: Color2? = null, override val textDecoration: TextDecorationRef? = null, public val onClicked: (AnnotationTag) -> Unit) : TextElement

    public data class Url(override val text: String, public val url: String, override val occurrence: MatchOccurrence = MatchOccurrence.FirstMatch, override val fontSize: TextColor? = null, override val fontWeight: ColorPalette2? = null, override val color: Color2? = null, override val textDecoration: TextDecorationRef? = null) : TextElement

    public companion object TextElementFactory {
        /**
         * Always returns a Plain element. Occurrence defaults to FirstMatch and all styling to
         * null.
         */
        public fun createPlainText(text: String, occurrence: MatchOccurrence = MatchOccurrence.FirstMatch, fontSize: TextColor? = null, fontWeight: ColorPalette2? = null, color: Color2? = null, textDecoration: TextDecorationRef? = null): TextElement {
            return Plain(text, occurrence, fontSize, fontWeight, color, textDecoration)
        }
    }
}
