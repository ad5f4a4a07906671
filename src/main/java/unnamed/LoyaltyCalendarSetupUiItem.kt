/*
 * Immutable card styling for a loyalty calendar setup: title, colors, gradient, image and icon
 * strings, with value equality written out by hand.
 */
package unnamed

import androidx.compose.ui.graphics.Color

class LoyaltyCalendarSetupUiItem(
    title: String,
    titleBackgroundColor: Color,
    cardBackgroundColor: Color,
    textLinkColor: Color,
    textColor: Color,
    gradient: Pair<Color, Color>,
    backgroundImage: String,
    dateIcon: String
) {
    val title: String
    val titleBackgroundColor: Color
    val cardBackgroundColor: Color
    /**
     * Private, yet still part of equals, hashCode and toString, so two items that differ only in
     * link color are not equal.
     */
    private val textLinkColor: Color
    val textColor: Color
    val gradient: Pair<Color, Color>
    val backgroundImage: String
    val dateIcon: String

    init {
        this.title = title
        this.titleBackgroundColor = titleBackgroundColor
        this.cardBackgroundColor = cardBackgroundColor
        this.textLinkColor = textLinkColor
        this.textColor = textColor
        this.gradient = gradient
        this.backgroundImage = backgroundImage
        this.dateIcon = dateIcon
    }

    /**
     * Compares all eight fields in declaration order and returns false at the first mismatch; any
     * field added here must also go into hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoyaltyCalendarSetupUiItem) return false

        if (title != other.title) return false
        if (titleBackgroundColor != other.titleBackgroundColor) return false
        if (cardBackgroundColor != other.cardBackgroundColor) return false
        if (textLinkColor != other.textLinkColor) return false
        if (textColor != other.textColor) return false
        if (gradient != other.gradient) return false
        if (backgroundImage != other.backgroundImage) return false
        if (dateIcon != other.dateIcon) return false

        return true
    }

    /**
     * Combines the eight field hashes with a multiply-by-31 chain over the same fields that equals
     * checks, so equal items hash alike.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = result * 31 + titleBackgroundColor.hashCode()
        result = result * 31 + cardBackgroundColor.hashCode()
        result = result * 31 + textLinkColor.hashCode()
        result = result * 31 + textColor.hashCode()
        result = result * 31 + gradient.hashCode()
        result = result * 31 + backgroundImage.hashCode()
        result = result * 31 + dateIcon.hashCode()
        return result
    }

    /**
     * Lists every field, including the private textLinkColor.
     */
    override fun toString(): String {
        return "LoyaltyCalendarSetupUiItem(title=$title, titleBackgroundColor=$titleBackgroundColor, " +
            "cardBackgroundColor=$cardBackgroundColor, textLinkColor=$textLinkColor, textColor=$textColor, " +
            "gradient=$gradient, backgroundImage=$backgroundImage, dateIcon=$dateIcon)"
    }
}
