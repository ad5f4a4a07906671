/*
 * Wraps a TextLayoutInput so that equality and hashing look only at its text, the layout-affecting
 * part of its style, placeholders, line and overflow settings, density, direction, font resolver
 * and constraints. Other style attributes are ignored by both methods, which keeps equals and
 * hashCode consistent with each other.
 */
package unnamed

import androidx.compose.ui.text.TextLayoutInput

class TextLayoutCacheKey(private val textLayoutInput: TextLayoutInput) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TextLayoutCacheKey) {
            return false
        }
        if (textLayoutInput.text != other.textLayoutInput.text) {
            return false
        }
        // Style is compared with hasSameLayoutAffectingAttributes rather than full equality, so
        // styles that differ only in attributes outside that check still match.
        if(!textLayoutInput.style.hasSameLayoutAffectingAttributes(other.textLayoutInput.style)) {
            return false
        }
        if (textLayoutInput.placeholders != other.textLayoutInput.placeholders) {
            return false
        }

        if (textLayoutInput.maxLines != other.textLayoutInput.maxLines) {
            return false
        }

        if (textLayoutInput.softWrap != other.textLayoutInput.softWrap) {
            return false
        }

        if (textLayoutInput.overflow != other.textLayoutInput.overflow) {
            return false
        }

        if (textLayoutInput.density != other.textLayoutInput.density) {
            return false
        }

        if (textLayoutInput.layoutDirection != other.textLayoutInput.layoutDirection) {
            return false
        }

        // The font family resolver must be the very same instance; an equal but distinct resolver
        // makes the keys differ.
        if (textLayoutInput.fontFamilyResolver !== other.textLayoutInput.fontFamilyResolver) {
            return false
        }

        if (textLayoutInput.constraints != other.textLayoutInput.constraints) {
            return false
        }

        return true
    }

    /**
     * Hashes the same fields that equals checks, using hashForLayout for the style, so equal keys
     * get equal hashes. The resolver's hashCode fits the identity test because one instance always
     * yields one hash.
     */
    override fun hashCode(): Int {
        var result = textLayoutInput.text.hashCode()
        result = 31 * result + textLayoutInput.style.hashForLayout()
        result = 31 * result + textLayoutInput.placeholders.hashCode()
        result = 31 * result + textLayoutInput.maxLines
        result = 31 * result + textLayoutInput.softWrap.hashCode()
        result = 31 * result + textLayoutInput.overflow.hashCode()
        result = 31 * result + textLayoutInput.density.hashCode()
        result = 31 * result + textLayoutInput.layoutDirection.hashCode()
        result = 31 * result + textLayoutInput.fontFamilyResolver.hashCode()
        result = 31 * result + textLayoutInput.constraints.hashCode()
        return result
    }
}
