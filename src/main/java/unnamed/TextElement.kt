/*
 * Describes styled text fragments in three variants: plain, clickable with an onClicked callback,
 * and linked to a URL. Each variant carries the text to match, which occurrence to target, and
 * optional font size, weight, color and decoration. createPlainText is the only factory and fills
 * the optional fields with FirstMatch and nulls.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit

/**
 * Sealed, so a when over PlainText, ClickableText and UrlText is exhaustive.
 */
public sealed interface TextElement {
    public val fontSize: TextUnit?
    public val fontWeight: FontWeight?
    public val occurrence: MatchOccurrence
    public val text: String
    public val color: Color?
    public val textDecoration: TextDecoration?

    public data class PlainText(override val text: String, override val occurrence: MatchOccurrence, override val fontSize: TextUnit?, override val fontWeight: FontWeight?, override val color: Color?, override val textDecoration: TextDecoration?) : TextElement
    /**
     * onClicked is the last parameter and has no default, so it can be passed as a trailing lambda
     * while the other fields keep their defaults.
     */
    public data class ClickableText(override val text: String, public val contentDescription: String? = null, override val occurrence: MatchOccurrence = MatchOccurrence.FirstMatch, override val fontSize: TextUnit? = null, override val fontWeight: FontWeight? = null, override val color: Color? = null, override val textDecoration: TextDecoration? = null, public val onClicked: (LinkAnnotation) -> kotlin.Unit) : TextElement

    /**
     * url is held apart from text, so the shown text and the link target can differ.
     */
    public data class UrlText(override val text: String, public val url: String, override val occurrence: MatchOccurrence = MatchOccurrence.FirstMatch, override val fontSize: TextUnit? = null, override val fontWeight: FontWeight? = null, override val color: Color? = null, override val textDecoration: TextDecoration? = null) : TextElement

    public companion object TextElementFactory {
        /**
         * Returns the interface type. Unlike the PlainText constructor, every argument after text
         * has a default.
         */
        public fun createPlainText(text: String, occurrence: MatchOccurrence = MatchOccurrence.FirstMatch, fontSize: TextUnit? = null, fontWeight: FontWeight? = null, color: Color? = null, textDecoration: TextDecoration? = null): TextElement {
            return PlainText(text, occurrence, fontSize, fontWeight, color, textDecoration)
        }
    }
}
