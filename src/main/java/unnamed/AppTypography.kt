/*
 * Bundles a fixed set of twenty-nine text styles and gives it value semantics by hand. Two
 * instances are equal only when every style compares equal, the hash mixes those same styles in
 * constructor order, and the string form prints each one by name. Nine styles are private, so they
 * still take part in equality, hashing and printing but cannot be read from outside. A style added
 * to the constructor must also be added to all three methods, or equal objects could hash or print
 * differently.
 */
package unnamed

class AppTypography(
    private val largeTitle: TextStyle,
    private val title1: TextStyle,
    private val title2: TextStyle,
    private val title3: TextStyle,
    private val title3Regular: TextStyle,
    private val headline1: TextStyle,
    val headline1Regular: TextStyle,
    val headline2: TextStyle,
    val headline3: TextStyle,
    val subtitle1: TextStyle,
    val subtitle1Bold: TextStyle,
    val subtitle1Black: TextStyle,
    val subtitle1Strike: TextStyle,
    val subtitle2: TextStyle,
    val subtitle2Bold: TextStyle,
    val body1: TextStyle,
    val body1Bold: TextStyle,
    val body2: TextStyle,
    val body2Bold: TextStyle,
    val body3: TextStyle,
    val body3Bold: TextStyle,
    val caption1: TextStyle,
    val caption1Bold: TextStyle,
    private val caption1Strike: TextStyle,
    val caption2: TextStyle,
    val caption2Bold: TextStyle,
    private val small: TextStyle,
    private val textLinkMedium: TextStyle,
    val textLinkSmall: TextStyle,
) {
    /**
     * Returns true at once for the same instance and false for anything that is not an
     * AppTypography, before any style is compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppTypography) return false

        // Each pair is compared with ==, so TextStyle's own equals decides, and && stops at the
        // first mismatch.
        return (this.largeTitle == other.largeTitle &&
                this.title1 == other.title1 &&
                this.title2 == other.title2 &&
                this.title3 == other.title3 &&
                this.title3Regular == other.title3Regular &&
                this.headline1 == other.headline1 &&
                this.headline1Regular == other.headline1Regular &&
                this.headline2 == other.headline2 &&
                this.headline3 == other.headline3 &&
                this.subtitle1 == other.subtitle1 &&
                this.subtitle1Bold == other.subtitle1Bold &&
                this.subtitle1Black == other.subtitle1Black &&
                this.subtitle1Strike == other.subtitle1Strike &&
                this.subtitle2 == other.subtitle2 &&
                this.subtitle2Bold == other.subtitle2Bold &&
                this.body1 == other.body1 &&
                this.body1Bold == other.body1Bold &&
                this.body2 == other.body2 &&
                this.body2Bold == other.body2Bold &&
                this.body3 == other.body3 &&
                this.body3Bold == other.body3Bold &&
                this.caption1 == other.caption1 &&
                this.caption1Bold == other.caption1Bold &&
                this.caption1Strike == other.caption1Strike &&
                this.caption2 == other.caption2 &&
                this.caption2Bold == other.caption2Bold &&
                this.small == other.small &&
                this.textLinkMedium == other.textLinkMedium &&
                this.textLinkSmall == other.textLinkSmall)
    }

    /**
     * Uses the usual 31-multiplier scheme, result = 31 * result + next, over the same styles
     * equals checks, so equal objects hash alike; with two styles hashing to 1 and 2 the result
     * would be 31 * 1 + 2 = 33.
     */
    override fun hashCode(): Int {
        // The seed is the first style's hash rather than a constant.
        var result = largeTitle.hashCode()
        result = 31 * result + title1.hashCode()
        result = 31 * result + title2.hashCode()
        result = 31 * result + title3.hashCode()
        result = 31 * result + title3Regular.hashCode()
        result = 31 * result + headline1.hashCode()
        result = 31 * result + headline1Regular.hashCode()
        result = 31 * result + headline2.hashCode()
        result = 31 * result + headline3.hashCode()
        result = 31 * result + subtitle1.hashCode()
        result = 31 * result + subtitle1Bold.hashCode()
        result = 31 * result + subtitle1Black.hashCode()
        result = 31 * result + subtitle1Strike.hashCode()
        result = 31 * result + subtitle2.hashCode()
        result = 31 * result + subtitle2Bold.hashCode()
        result = 31 * result + body1.hashCode()
        result = 31 * result + body1Bold.hashCode()
        result = 31 * result + body2.hashCode()
        result = 31 * result + body2Bold.hashCode()
        result = 31 * result + body3.hashCode()
        result = 31 * result + body3Bold.hashCode()
        result = 31 * result + caption1.hashCode()
        result = 31 * result + caption1Bold.hashCode()
        result = 31 * result + caption1Strike.hashCode()
        result = 31 * result + caption2.hashCode()
        result = 31 * result + caption2Bold.hashCode()
        result = 31 * result + small.hashCode()
        result = 31 * result + textLinkMedium.hashCode()
        result = 31 * result + textLinkSmall.hashCode()
        // Int arithmetic wraps silently on overflow, and the order of the steps above changes the
        // value, so keep it stable.
        return result
    }

    /**
     * Every style, private ones included, is printed in constructor order.
     */
    override fun toString(): String {
        return "AppTypography(largeTitle=$largeTitle, title1=$title1, title2=$title2, title3=$title3, title3Regular=$title3Regular, headline1=$headline1, headline1Regular=$headline1Regular, headline2=$headline2, headline3=$headline3, subtitle1=$subtitle1, subtitle1Bold=$subtitle1Bold, subtitle1Black=$subtitle1Black, subtitle1Strike=$subtitle1Strike, subtitle2=$subtitle2, subtitle2Bold=$subtitle2Bold, body1=$body1, body1Bold=$body1Bold, body2=$body2, body2Bold=$body2Bold, body3=$body3, body3Bold=$body3Bold, caption1=$caption1, caption1Bold=$caption1Bold, caption1Strike=$caption1Strike, caption2=$caption2, caption2Bold=$caption2Bold, small=$small, textLinkMedium=$textLinkMedium, textLinkSmall=$textLinkSmall)"
    }
}
