package unnamed

import android.text.TextPaint
import android.text.style.CharacterStyle

/**
 * A [CharacterStyle] that styles a section of text as underlined and/or strikethrough.
 */
class UnderlineStrikethroughSpan(
    private val isUnderlineText: Boolean,
    private val isStrikethroughText: Boolean,
) : CharacterStyle() {
    /**
     * Both flags are written every time, so false clears underline or strikethrough left by an
     * earlier style.
     */
    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.isUnderlineText = isUnderlineText
        textPaint.isStrikeThruText = isStrikethroughText
    }
}
