/*
 * Holds thirteen text styles for headings, subtitles, body, button, caption and overline text. The
 * primary constructor stores them exactly as given. The secondary constructor supplies a default
 * scale and passes every style through TypographyDefaults.withFontFamily with one shared family
 * before delegating. equals and hashCode cover all thirteen styles, private ones included, so two
 * instances are equal only when every style matches. Only subtitle1, body1, body2, button and
 * caption are readable from outside.
 */
package unnamed

class Typography2 {
    /**
     * These private styles are stored, compared, hashed and printed, but nothing here exposes
     * them.
     */
    private val h1Style: TextStyle;
    private val h2Style: TextStyle;
    private val h3Style: TextStyle;
    private val h4Style: TextStyle;
    private val h5Style: TextStyle;
    private val h6Style: TextStyle;

    val subtitle1Style: TextStyle;
    private val subtitle2Style: TextStyle;

    val body1Style: TextStyle;
    val body2Style: TextStyle;

    val buttonStyle: TextStyle;

    val captionStyle: TextStyle;

    private val overlineStyle: TextStyle;


    /**
     * No font family is applied here, so each style keeps whatever family it already carries.
     */
    constructor(h1Style: TextStyle, h2Style: TextStyle, h3Style: TextStyle, h4Style: TextStyle, h5Style: TextStyle, h6Style: TextStyle, subtitle1Style: TextStyle, subtitle2Style: TextStyle, body1Style: TextStyle, body2Style: TextStyle, buttonStyle: TextStyle, captionStyle: TextStyle, overlineStyle: TextStyle) {
        this.h1Style = h1Style
        this.h2Style = h2Style
        this.h3Style = h3Style
        this.h4Style = h4Style
        this.h5Style = h5Style
        this.h6Style = h6Style
        this.subtitle1Style = subtitle1Style
        this.subtitle2Style = subtitle2Style
        this.body1Style = body1Style
        this.body2Style = body2Style
        this.buttonStyle = buttonStyle
        this.captionStyle = captionStyle
        this.overlineStyle = overlineStyle
    }

    /**
     * Each default copies TypographyDefaults.defaultStyle() and sets size, weight, letter spacing
     * and line height; h1 is 96sp with -1.5sp spacing and 112sp line height, down to overline at
     * 10sp with 16sp line height. Styles the caller passes in also go through withFontFamily with
     * defaultFontFamily.
     */
    constructor(
        defaultFontFamily: BaseSwitch = BaseSwitch.Default,
        h1: TextStyle = TypographyDefaults.defaultStyle().copy(
            fontSize = 96.sp, fontWeight = ColorPalette2.PrimaryFamily, letterSpacing = (-1.5).sp, lineHeight = 112.sp
        ),
        h2: TextStyle = TypographyDefaults.defaultStyle().copy(
            fontSize = 60.sp, fontWeight = ColorPalette2.PrimaryFamily, letterSpacing = (-0.5).sp, lineHeight = 72.sp
        ),
        h3: TextStyle = TypographyDefaults.defaultStyle().copy(
            fontSize = 48.sp, fontWeight = ColorPalette2.SecondaryFamily, letterSpacing = 0.sp, lineHeight = 56.sp
        ),
        h4: TextStyle = TypographyDefaults.defaultStyle().copy(
            fontSize = 34.sp, fontWeight = ColorPalette2.SecondaryFamily, letterSpacing = 0.25.sp, lineHeight = 36.sp
        ),
        h5: TextStyle = TypographyDefaults.defaultStyle().copy(
            fontSize = 24.sp, fontWeight = ColorPalette2.SecondaryFamily, letterSpacing = 0.sp, lineHeight = 24.sp
        ),
        h6: TextStyle = TypographyDefaults.defaultStyle().copy(
            fontSize = 20.sp, fontWeight = ColorPalette2.TertiaryFamily, letterSpacing = 0.15.sp, lineHeight = 24.sp
        ),
        subtitle1: TextStyle = TypographyDefaults.defaultStyle().copy(
            fontSize = 16.sp, fontWeight = ColorPalette2.SecondaryFamily, letterSpacing = 0.15.sp, lineHeight = 24.sp
        ),
        subtitle2: TextStyle = TypographyDefaults.defaultStyle().copy(
            fontSize = 14.sp, fontWeight = ColorPalette2.TertiaryFamily, letterSpacing = 0.1.sp, lineHeight = 24.sp
        ),
        body1: TextStyle = TypographyDefaults.defaultStyle().copy(
            fontSize = 16.sp, fontWeight = ColorPalette2.SecondaryFamily, letterSpacing = 0.5.sp, lineHeight = 24.sp
        ),
        body2: TextStyle = TypographyDefaults.defaultStyle().copy(
            fontSize = 14.sp, fontWeight = ColorPalette2.SecondaryFamily, letterSpacing = 0.25.sp, lineHeight = 20.sp
        ),
        button: TextStyle = TypographyDefaults.defaultStyle().copy(
            fontSize = 14.sp, fontWeight = ColorPalette2.TertiaryFamily, letterSpacing = 1.25.sp, lineHeight = 16.sp
        ),
        caption: TextStyle = TypographyDefaults.defaultStyle().copy(
            fontSize = 12.sp, fontWeight = ColorPalette2.SecondaryFamily, letterSpacing = 0.4.sp, lineHeight = 16.sp
        ),
        overline: TextStyle = TypographyDefaults.defaultStyle().copy(
            fontSize = 10.sp, fontWeight = ColorPalette2.SecondaryFamily, letterSpacing = 1.5.sp, lineHeight = 16.sp
        ),
    ) :
            this(
                h1Style = TypographyDefaults.withFontFamily(h1, defaultFontFamily),
                h2Style = TypographyDefaults.withFontFamily(h2, defaultFontFamily),
                h3Style = TypographyDefaults.withFontFamily(h3, defaultFontFamily),
                h4Style = TypographyDefaults.withFontFamily(h4, defaultFontFamily),
                h5Style = TypographyDefaults.withFontFamily(h5, defaultFontFamily),
                h6Style = TypographyDefaults.withFontFamily(h6, defaultFontFamily),
                subtitle1Style = TypographyDefaults.withFontFamily(subtitle1, defaultFontFamily),
                subtitle2Style = TypographyDefaults.withFontFamily(subtitle2, defaultFontFamily),
                body1Style = TypographyDefaults.withFontFamily(body1, defaultFontFamily),
                body2Style = TypographyDefaults.withFontFamily(body2, defaultFontFamily),
                buttonStyle = TypographyDefaults.withFontFamily(button, defaultFontFamily),
                captionStyle = TypographyDefaults.withFontFamily(caption, defaultFontFamily),
                overlineStyle = TypographyDefaults.withFontFamily(overline, defaultFontFamily),
            )


    /**
     * After the identity and type checks, the styles are compared one by one, and the first
     * mismatch returns false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Typography2) return false

        if (h1Style != other.h1Style) return false
        if (h2Style != other.h2Style) return false
        if (h3Style != other.h3Style) return false
        if (h4Style != other.h4Style) return false
        if (h5Style != other.h5Style) return false
        if (h6Style != other.h6Style) return false
        if (subtitle1Style != other.subtitle1Style) return false
        if (subtitle2Style != other.subtitle2Style) return false
        if (body1Style != other.body1Style) return false
        if (body2Style != other.body2Style) return false
        if (buttonStyle != other.buttonStyle) return false
        if (captionStyle != other.captionStyle) return false
        if (overlineStyle != other.overlineStyle) return false
        return true
    }
    /**
     * Folds the same thirteen styles in the same order as equals, multiplying by 31 each step, so
     * equal instances hash alike. With two styles of hashes a and b this gives 31*a + b. Int
     * overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = h1Style.hashCode()
        result = 31 * result + h2Style.hashCode()
        result = 31 * result + h3Style.hashCode()
        result = 31 * result + h4Style.hashCode()
        result = 31 * result + h5Style.hashCode()
        result = 31 * result + h6Style.hashCode()
        result = 31 * result + subtitle1Style.hashCode()
        result = 31 * result + subtitle2Style.hashCode()
        result = 31 * result + body1Style.hashCode()
        result = 31 * result + body2Style.hashCode()
        result = 31 * result + buttonStyle.hashCode()
        result = 31 * result + captionStyle.hashCode()
        result = 31 * result + overlineStyle.hashCode()
        return result
    }

    /**
     * The label is "Typography" and the fields drop the "Style" suffix, so the text does not match
     * the class or property names.
     */
    override fun toString(): String {
        return "Typography(h1=$h1Style, h2=$h2Style, h3=$h3Style, h4=$h4Style, h5=$h5Style, " +
                "h6=$h6Style, subtitle1=$subtitle1Style, subtitle2=$subtitle2Style, " +
                "body1=$body1Style, body2=$body2Style, button=$buttonStyle, caption=$captionStyle, " +
                "overline=$overlineStyle)"
    }


}
