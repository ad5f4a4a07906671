/*
 * Holds thirty text styles: display, headline, title, body and label, each in large, medium and
 * small, plus an emphasized twin of each. Every style starts from
 * SportsTextStyles.getDefaultTextStyle() and copies it with five attributes replaced by the
 * matching TypographyTokens values: font size, weight, family, letter spacing and line height. The
 * fields are private vals, set in declaration order when the object is first used, so each token
 * is read once. Callers reach the styles only through the get functions, which hand back the
 * stored instances unchanged.
 */
package unnamed

import androidx.compose.ui.text.TextStyle

/**
 * Text styles built from the theme's typography tokens on top of the default text style.
 */
object TypographyStyles2 {

    /**
     * Only font size, weight, family, letter spacing and line height are replaced; every other
     * attribute keeps what the default text style carries.
     */
    private val displayLarge: TextStyle = SportsTextStyles.getDefaultTextStyle().copy(
        fontSize = TypographyTokens.displayLargeFontSize(),
        fontWeight = TypographyTokens.displayLargeFontWeight(),
        fontFamily = TypographyTokens.displayLargeFontFamily(),
        letterSpacing = TypographyTokens.displayLargeLetterSpacing(),
        lineHeight = TypographyTokens.displayLargeLineHeight()
    )

    /**
     * Each field fetches its own default style before copying, so no style is derived from another
     * field.
     */
    private val displayMedium: TextStyle = SportsTextStyles.getDefaultTextStyle().copy(
        fontSize = TypographyTokens.displayMediumFontSize(),
        fontWeight = TypographyTokens.displayMediumFontWeight(),
        fontFamily = TypographyTokens.displayMediumFontFamily(),
        letterSpacing = TypographyTokens.displayMediumLetterSpacing(),
        lineHeight = TypographyTokens.displayMediumLineHeight()
    )

    /**
     * These token reads run in the object initializer, not inside a composable, so they execute
     * once and outside any composition.
     */
    private val displaySmall: TextStyle = SportsTextStyles.getDefaultTextStyle().copy(
        fontSize = TypographyTokens.displaySmallFontSize(),
        fontWeight = TypographyTokens.displaySmallFontWeight(),
        fontFamily = TypographyTokens.displaySmallFontFamily(),
        letterSpacing = TypographyTokens.displaySmallLetterSpacing(),
        lineHeight = TypographyTokens.displaySmallLineHeight()
    )

    /**
     * First of the headline group, filled from the headlineLarge tokens in the same five slots.
     */
    private val headlineLarge: TextStyle = SportsTextStyles.getDefaultTextStyle().copy(
        fontSize = TypographyTokens.headlineLargeFontSize(),
        fontWeight = TypographyTokens.headlineLargeFontWeight(),
        fontFamily = TypographyTokens.headlineLargeFontFamily(),
        letterSpacing = TypographyTokens.headlineLargeLetterSpacing(),
        lineHeight = TypographyTokens.headlineLargeLineHeight()
    )

    /**
     * Because the field is a val, the token values read here stay fixed for the life of the
     * object.
     */
    private val headlineMedium: TextStyle = SportsTextStyles.getDefaultTextStyle().copy(
        fontSize = TypographyTokens.headlineMediumFontSize(),
        fontWeight = TypographyTokens.headlineMediumFontWeight(),
        fontFamily = TypographyTokens.headlineMediumFontFamily(),
        letterSpacing = TypographyTokens.headlineMediumLetterSpacing(),
        lineHeight = TypographyTokens.headlineMediumLineHeight()
    )

    /**
     * Copies the default style with the headlineSmall size, weight, family, spacing and line
     * height.
     */
    private val headlineSmall: TextStyle = SportsTextStyles.getDefaultTextStyle().copy(
        fontSize = TypographyTokens.headlineSmallFontSize(),
        fontWeight = TypographyTokens.headlineSmallFontWeight(),
        fontFamily = TypographyTokens.headlineSmallFontFamily(),
        letterSpacing = TypographyTokens.headlineSmallLetterSpacing(),
        lineHeight = TypographyTokens.headlineSmallLineHeight()
    )

    /**
     * Title group starts here; titleLarge takes all five overrides from its matching tokens.
     */
    private val titleLarge: TextStyle = SportsTextStyles.getDefaultTextStyle().copy(
        fontSize = TypographyTokens.titleLargeFontSize(),
        fontWeight = TypographyTokens.titleLargeFontWeight(),
        fontFamily = TypographyTokens.titleLargeFontFamily(),
        letterSpacing = TypographyTokens.titleLargeLetterSpacing(),
        lineHeight = TypographyTokens.titleLargeLineHeight()
    )

    /**
     * Same recipe as titleLarge, with the titleMedium token values.
     */
    private val titleMedium: TextStyle = SportsTextStyles.getDefaultTextStyle().copy(
        fontSize = TypographyTokens.titleMediumFontSize(),
        fontWeight = TypographyTokens.titleMediumFontWeight(),
        fontFamily = TypographyTokens.titleMediumFontFamily(),
        letterSpacing = TypographyTokens.titleMediumLetterSpacing(),
        lineHeight = TypographyTokens.titleMediumLineHeight()
    )

    /**
     * Smallest title style, built from the titleSmall tokens.
     */
    private val titleSmall: TextStyle = SportsTextStyles.getDefaultTextStyle().copy(
        fontSize = TypographyTokens.titleSmallFontSize(),
        fontWeight = TypographyTokens.titleSmallFontWeight(),
        fontFamily = TypographyTokens.titleSmallFontFamily(),
        letterSpacing = TypographyTokens.titleSmallLetterSpacing(),
        lineHeight = TypographyTokens.titleSmallLineHeight()
    )

    /**
     * Body group starts here, built from the bodyLarge tokens.
     */
    private val bodyLarge: TextStyle = SportsTextStyles.getDefaultTextStyle().copy(
        fontSize = TypographyTokens.bodyLargeFontSize(),
        fontWeight = TypographyTokens.bodyLargeFontWeight(),
        fontFamily = TypographyTokens.bodyLargeFontFamily(),
        letterSpacing = TypographyTokens.bodyLargeLetterSpacing(),
        lineHeight = TypographyTokens.bodyLargeLineHeight()
    )

    /**
     * The bodyMedium tokens supply the five overridden attributes; the rest comes from the default
     * style.
     */
    private val bodyMedium: TextStyle = SportsTextStyles.getDefaultTextStyle().copy(
        fontSize = TypographyTokens.bodyMediumFontSize(),
        fontWeight = TypographyTokens.bodyMediumFontWeight(),
        fontFamily = TypographyTokens.bodyMediumFontFamily(),
        letterSpacing = TypographyTokens.bodyMediumLetterSpacing(),
        lineHeight = TypographyTokens.bodyMediumLineHeight()
    )

    /**
     * The bodySmall tokens are applied over a fresh copy of the default style.
     */
    private val bodySmall: TextStyle = SportsTextStyles.getDefaultTextStyle().copy(
        fontSize = TypographyTokens.bodySmallFontSize(),
        fontWeight = TypographyTokens.bodySmallFontWeight(),
        fontFamily = TypographyTokens.bodySmallFontFamily(),
        letterSpacing = TypographyTokens.bodySmallLetterSpacing(),
        lineHeight = TypographyTokens.bodySmallLineHeight()
    )

    /**
     * Label group starts here, built from the labelLarge tokens.
     */
    private val labelLarge: TextStyle = SportsTextStyles.getDefaultTextStyle().copy(
        fontSize = TypographyTokens.labelLargeFontSize(),
        fontWeight = TypographyTokens.labelLargeFontWeight(),
        fontFamily = TypographyTokens.labelLargeFontFamily(),
        letterSpacing = TypographyTokens.labelLargeLetterSpacing(),
        lineHeight = TypographyTokens.labelLargeLineHeight()
    )

    /**
     * The labelMedium token values fill the same five attributes.
     */
    private val labelMedium: TextStyle = SportsTextStyles.getDefaultTextStyle().copy(
        fontSize = TypographyTokens.labelMediumFontSize(),
        fontWeight = TypographyTokens.labelMediumFontWeight(),
        fontFamily = TypographyTokens.labelMediumFontFamily(),
        letterSpacing = TypographyTokens.labelMediumLetterSpacing(),
        lineHeight = TypographyTokens.labelMediumLineHeight()
    )

    /**
     * Last of the plain styles; the emphasized styles follow in the same group order.
     */
    private val labelSmall: TextStyle = SportsTextStyles.getDefaultTextStyle().copy(
        fontSize = TypographyTokens.labelSmallFontSize(),
        fontWeight = TypographyTokens.labelSmallFontWeight(),
        fontFamily = TypographyTokens.labelSmallFontFamily(),
        letterSpacing = TypographyTokens.labelSmallLetterSpacing(),
        lineHeight = TypographyTokens.labelSmallLineHeight()
    )

    /**
     * Emphasized styles are not derived from their plain counterparts: each reads its own
     * Emphasized tokens, so a plain and emphasized pair can differ in any of the five attributes.
     */
    private val displayLargeEmphasized: TextStyle = SportsTextStyles.getDefaultTextStyle().copy(
        fontSize = TypographyTokens.displayLargeEmphasizedFontSize(),
        fontWeight = TypographyTokens.displayLargeEmphasizedFontWeight(),
        fontFamily = TypographyTokens.displayLargeEmphasizedFontFamily(),
        letterSpacing = TypographyTokens.displayLargeEmphasizedLetterSpacing(),
        lineHeight = TypographyTokens.displayLargeEmphasizedLineHeight()
    )

    /**
     * Built from the displayMediumEmphasized tokens, independently of displayMedium.
     */
    private val displayMediumEmphasized: TextStyle = SportsTextStyles.getDefaultTextStyle().copy(
        fontSize = TypographyTokens.displayMediumEmphasizedFontSize(),
        fontWeight = TypographyTokens.displayMediumEmphasizedFontWeight(),
        fontFamily = TypographyTokens.displayMediumEmphasizedFontFamily(),
        letterSpacing = TypographyTokens.displayMediumEmphasizedLetterSpacing(),
        lineHeight = TypographyTokens.displayMediumEmphasizedLineHeight()
    )

    /**
     * Uses the displaySmallEmphasized tokens over the default style.
     */
    private val displaySmallEmphasized: TextStyle = SportsTextStyles.getDefaultTextStyle().copy(
        fontSize = TypographyTokens.displaySmallEmphasizedFontSize(),
        fontWeight = TypographyTokens.displaySmallEmphasizedFontWeight(),
        fontFamily = TypographyTokens.displaySmallEmphasizedFontFamily(),
        letterSpacing = TypographyTokens.displaySmallEmphasizedLetterSpacing(),
        lineHeight = TypographyTokens.displaySmallEmphasizedLineHeight()
    )

    /**
     * The emphasized headline group starts here with the headlineLargeEmphasized tokens.
     */
    private val headlineLargeEmphasized: TextStyle = SportsTextStyles.getDefaultTextStyle().copy(
        fontSize = TypographyTokens.headlineLargeEmphasizedFontSize(),
        fontWeight = TypographyTokens.headlineLargeEmphasizedFontWeight(),
        fontFamily = TypographyTokens.headlineLargeEmphasizedFontFamily(),
        letterSpacing = TypographyTokens.headlineLargeEmphasizedLetterSpacing(),
        lineHeight = TypographyTokens.headlineLargeEmphasizedLineHeight()
    )

    /**
     * Uses the headlineMediumEmphasized tokens; headlineMedium is not consulted.
     */
    private val headlineMediumEmphasized: TextStyle = SportsTextStyles.getDefaultTextStyle().copy(
        fontSize = TypographyTokens.headlineMediumEmphasizedFontSize(),
        fontWeight = TypographyTokens.headlineMediumEmphasizedFontWeight(),
        fontFamily = TypographyTokens.headlineMediumEmphasizedFontFamily(),
        letterSpacing = TypographyTokens.headlineMediumEmphasizedLetterSpacing(),
        lineHeight = TypographyTokens.headlineMediumEmphasizedLineHeight()
    )

    /**
     * Uses the headlineSmallEmphasized tokens for all five overridden attributes.
     */
    private val headlineSmallEmphasized: TextStyle = SportsTextStyles.getDefaultTextStyle().copy(
        fontSize = TypographyTokens.headlineSmallEmphasizedFontSize(),
        fontWeight = TypographyTokens.headlineSmallEmphasizedFontWeight(),
        fontFamily = TypographyTokens.headlineSmallEmphasizedFontFamily(),
        letterSpacing = TypographyTokens.headlineSmallEmphasizedLetterSpacing(),
        lineHeight = TypographyTokens.headlineSmallEmphasizedLineHeight()
    )

    /**
     * The emphasized title group starts here with the titleLargeEmphasized tokens.
     */
    private val titleLargeEmphasized: TextStyle = SportsTextStyles.getDefaultTextStyle().copy(
        fontSize = TypographyTokens.titleLargeEmphasizedFontSize(),
        fontWeight = TypographyTokens.titleLargeEmphasizedFontWeight(),
        fontFamily = TypographyTokens.titleLargeEmphasizedFontFamily(),
        letterSpacing = TypographyTokens.titleLargeEmphasizedLetterSpacing(),
        lineHeight = TypographyTokens.titleLargeEmphasizedLineHeight()
    )

    /**
     * Uses the titleMediumEmphasized tokens over a fresh default style.
     */
    private val titleMediumEmphasized: TextStyle = SportsTextStyles.getDefaultTextStyle().copy(
        fontSize = TypographyTokens.titleMediumEmphasizedFontSize(),
        fontWeight = TypographyTokens.titleMediumEmphasizedFontWeight(),
        fontFamily = TypographyTokens.titleMediumEmphasizedFontFamily(),
        letterSpacing = TypographyTokens.titleMediumEmphasizedLetterSpacing(),
        lineHeight = TypographyTokens.titleMediumEmphasizedLineHeight()
    )

    /**
     * Uses the titleSmallEmphasized tokens for size, weight, family, spacing and line height.
     */
    private val titleSmallEmphasized: TextStyle = SportsTextStyles.getDefaultTextStyle().copy(
        fontSize = TypographyTokens.titleSmallEmphasizedFontSize(),
        fontWeight = TypographyTokens.titleSmallEmphasizedFontWeight(),
        fontFamily = TypographyTokens.titleSmallEmphasizedFontFamily(),
        letterSpacing = TypographyTokens.titleSmallEmphasizedLetterSpacing(),
        lineHeight = TypographyTokens.titleSmallEmphasizedLineHeight()
    )

    /**
     * The emphasized body group starts here with the bodyLargeEmphasized tokens.
     */
    private val bodyLargeEmphasized: TextStyle = SportsTextStyles.getDefaultTextStyle().copy(
        fontSize = TypographyTokens.bodyLargeEmphasizedFontSize(),
        fontWeight = TypographyTokens.bodyLargeEmphasizedFontWeight(),
        fontFamily = TypographyTokens.bodyLargeEmphasizedFontFamily(),
        letterSpacing = TypographyTokens.bodyLargeEmphasizedLetterSpacing(),
        lineHeight = TypographyTokens.bodyLargeEmphasizedLineHeight()
    )

    /**
     * Uses the bodyMediumEmphasized tokens, independently of bodyMedium.
     */
    private val bodyMediumEmphasized: TextStyle = SportsTextStyles.getDefaultTextStyle().copy(
        fontSize = TypographyTokens.bodyMediumEmphasizedFontSize(),
        fontWeight = TypographyTokens.bodyMediumEmphasizedFontWeight(),
        fontFamily = TypographyTokens.bodyMediumEmphasizedFontFamily(),
        letterSpacing = TypographyTokens.bodyMediumEmphasizedLetterSpacing(),
        lineHeight = TypographyTokens.bodyMediumEmphasizedLineHeight()
    )

    /**
     * Uses the bodySmallEmphasized tokens over the default style.
     */
    private val bodySmallEmphasized: TextStyle = SportsTextStyles.getDefaultTextStyle().copy(
        fontSize = TypographyTokens.bodySmallEmphasizedFontSize(),
        fontWeight = TypographyTokens.bodySmallEmphasizedFontWeight(),
        fontFamily = TypographyTokens.bodySmallEmphasizedFontFamily(),
        letterSpacing = TypographyTokens.bodySmallEmphasizedLetterSpacing(),
        lineHeight = TypographyTokens.bodySmallEmphasizedLineHeight()
    )

    /**
     * The emphasized label group starts here with the labelLargeEmphasized tokens.
     */
    private val labelLargeEmphasized: TextStyle = SportsTextStyles.getDefaultTextStyle().copy(
        fontSize = TypographyTokens.labelLargeEmphasizedFontSize(),
        fontWeight = TypographyTokens.labelLargeEmphasizedFontWeight(),
        fontFamily = TypographyTokens.labelLargeEmphasizedFontFamily(),
        letterSpacing = TypographyTokens.labelLargeEmphasizedLetterSpacing(),
        lineHeight = TypographyTokens.labelLargeEmphasizedLineHeight()
    )

    /**
     * Uses the labelMediumEmphasized tokens for the five overridden attributes.
     */
    private val labelMediumEmphasized: TextStyle = SportsTextStyles.getDefaultTextStyle().copy(
        fontSize = TypographyTokens.labelMediumEmphasizedFontSize(),
        fontWeight = TypographyTokens.labelMediumEmphasizedFontWeight(),
        fontFamily = TypographyTokens.labelMediumEmphasizedFontFamily(),
        letterSpacing = TypographyTokens.labelMediumEmphasizedLetterSpacing(),
        lineHeight = TypographyTokens.labelMediumEmphasizedLineHeight()
    )

    /**
     * Last field initialized; every style exists once this line has run.
     */
    private val labelSmallEmphasized: TextStyle = SportsTextStyles.getDefaultTextStyle().copy(
        fontSize = TypographyTokens.labelSmallEmphasizedFontSize(),
        fontWeight = TypographyTokens.labelSmallEmphasizedFontWeight(),
        fontFamily = TypographyTokens.labelSmallEmphasizedFontFamily(),
        letterSpacing = TypographyTokens.labelSmallEmphasizedLetterSpacing(),
        lineHeight = TypographyTokens.labelSmallEmphasizedLineHeight()
    )

    /**
     * Returns the stored instance itself on every call; nothing is rebuilt or copied.
     */
    public fun getDisplayLarge(): TextStyle = displayLarge

    /**
     * Getters pair each plain style with its emphasized twin, while the fields above list all
     * plain styles first.
     */
    public fun getDisplayLargeEmphasized(): TextStyle = displayLargeEmphasized

    /**
     * Same instance on each call.
     */
    public fun getDisplayMedium(): TextStyle = displayMedium

    /**
     * Emphasized twin of getDisplayMedium.
     */
    public fun getDisplayMediumEmphasized(): TextStyle = displayMediumEmphasized

    /**
     * Returns the stored displaySmall style.
     */
    public fun getDisplaySmall(): TextStyle = displaySmall

    /**
     * Emphasized twin of getDisplaySmall.
     */
    public fun getDisplaySmallEmphasized(): TextStyle = displaySmallEmphasized

    /**
     * Returns the stored headlineLarge style.
     */
    public fun getHeadlineLarge(): TextStyle = headlineLarge

    /**
     * Emphasized twin of getHeadlineLarge.
     */
    public fun getHeadlineLargeEmphasized(): TextStyle = headlineLargeEmphasized

    /**
     * Returns the stored headlineMedium style.
     */
    public fun getHeadlineMedium(): TextStyle = headlineMedium

    /**
     * Emphasized twin of getHeadlineMedium.
     */
    public fun getHeadlineMediumEmphasized(): TextStyle = headlineMediumEmphasized

    /**
     * Returns the stored headlineSmall style.
     */
    public fun getHeadlineSmall(): TextStyle = headlineSmall

    /**
     * Emphasized twin of getHeadlineSmall.
     */
    public fun getHeadlineSmallEmphasized(): TextStyle = headlineSmallEmphasized

    /**
     * Returns the stored titleLarge style.
     */
    public fun getTitleLarge(): TextStyle = titleLarge

    /**
     * Emphasized twin of getTitleLarge.
     */
    public fun getTitleLargeEmphasized(): TextStyle = titleLargeEmphasized

    /**
     * Returns the stored titleMedium style.
     */
    public fun getTitleMedium(): TextStyle = titleMedium

    /**
     * Emphasized twin of getTitleMedium.
     */
    public fun getTitleMediumEmphasized(): TextStyle = titleMediumEmphasized

    /**
     * Returns the stored titleSmall style.
     */
    public fun getTitleSmall(): TextStyle = titleSmall

    /**
     * Emphasized twin of getTitleSmall.
     */
    public fun getTitleSmallEmphasized(): TextStyle = titleSmallEmphasized

    /**
     * Returns the stored bodyLarge style.
     */
    public fun getBodyLarge(): TextStyle = bodyLarge

    /**
     * Emphasized twin of getBodyLarge.
     */
    public fun getBodyLargeEmphasized(): TextStyle = bodyLargeEmphasized

    /**
     * Returns the stored bodyMedium style.
     */
    public fun getBodyMedium(): TextStyle = bodyMedium

    /**
     * Emphasized twin of getBodyMedium.
     */
    public fun getBodyMediumEmphasized(): TextStyle = bodyMediumEmphasized

    /**
     * Returns the stored bodySmall style.
     */
    public fun getBodySmall(): TextStyle = bodySmall

    /**
     * Emphasized twin of getBodySmall.
     */
    public fun getBodySmallEmphasized(): TextStyle = bodySmallEmphasized

    /**
     * Returns the stored labelLarge style.
     */
    public fun getLabelLarge(): TextStyle = labelLarge

    /**
     * Emphasized twin of getLabelLarge.
     */
    public fun getLabelLargeEmphasized(): TextStyle = labelLargeEmphasized

    /**
     * Returns the stored labelMedium style.
     */
    public fun getLabelMedium(): TextStyle = labelMedium

    /**
     * Emphasized twin of getLabelMedium.
     */
    public fun getLabelMediumEmphasized(): TextStyle = labelMediumEmphasized

    /**
     * Returns the stored labelSmall style.
     */
    public fun getLabelSmall(): TextStyle = labelSmall

    /**
     * Emphasized twin of getLabelSmall.
     */
    public fun getLabelSmallEmphasized(): TextStyle = labelSmallEmphasized
}
