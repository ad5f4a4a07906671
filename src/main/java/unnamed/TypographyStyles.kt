/*
 * Defines the app's Compose text styles, each built at most once on first read and then reused.
 * TypographyStyles exposes one getter per style, and each getter reads the matching Lazy in the
 * private Holders object. That Lazy calls its create function, which pairs a font family from
 * TextStyles with a size and line height in sp. Three more getters, amountStyle, subtitleStyle and
 * buttonStyle, forward to existing styles, so they change whenever those styles change.
 */
package unnamed

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

/**
 * Holds every style as a Kotlin lazy in the default synchronized mode, so concurrent first reads
 * still run each create function once. Initialising this object only builds the 29 wrappers; no
 * TextStyle or font family is requested until a getter reads its value.
 */
private object Holders {
    val displayLarge: Lazy<TextStyle> = lazy(::createDisplayLarge)
    val displayMedium: Lazy<TextStyle> = lazy(::createDisplayMedium)
    val displaySmall: Lazy<TextStyle> = lazy(::createDisplaySmall)
    val headlineLarge: Lazy<TextStyle> = lazy(::createHeadlineLarge)
    val headlineMedium: Lazy<TextStyle> = lazy(::createHeadlineMedium)
    val titleLarge: Lazy<TextStyle> = lazy(::createTitleLarge)
    val titleMedium: Lazy<TextStyle> = lazy(::createTitleMedium)
    val titleSmall: Lazy<TextStyle> = lazy(::createTitleSmall)
    val bodyLarge: Lazy<TextStyle> = lazy(::createBodyLarge)
    val bodyMedium: Lazy<TextStyle> = lazy(::createBodyMedium)
    val bodyEmphasis: Lazy<TextStyle> = lazy(::createBodyEmphasis)
    val bodyStrong: Lazy<TextStyle> = lazy(::createBodyStrong)
    val labelLarge: Lazy<TextStyle> = lazy(::createLabelLarge)
    val labelMedium: Lazy<TextStyle> = lazy(::createLabelMedium)
    val labelSmall: Lazy<TextStyle> = lazy(::createLabelSmall)
    val captionLarge: Lazy<TextStyle> = lazy(::createCaptionLarge)
    val captionMedium: Lazy<TextStyle> = lazy(::createCaptionMedium)
    val captionSmall: Lazy<TextStyle> = lazy(::createCaptionSmall)
    val overlineLarge: Lazy<TextStyle> = lazy(::createOverlineLarge)
    val overlineMedium: Lazy<TextStyle> = lazy(::createOverlineMedium)
    val overlineSmall: Lazy<TextStyle> = lazy(::createOverlineSmall)
    val buttonLarge: Lazy<TextStyle> = lazy(::createButtonLarge)
    val buttonMedium: Lazy<TextStyle> = lazy(::createButtonMedium)
    val buttonSmall: Lazy<TextStyle> = lazy(::createButtonSmall)
    val footnoteLarge: Lazy<TextStyle> = lazy(::createFootnoteLarge)
    val footnoteMedium: Lazy<TextStyle> = lazy(::createFootnoteMedium)
    val footnoteSmall: Lazy<TextStyle> = lazy(::createFootnoteSmall)
    val subtitleLarge: Lazy<TextStyle> = lazy(::createSubtitleLarge)
    val subtitleSmall: Lazy<TextStyle> = lazy(::createSubtitleSmall)
}

/**
 * These getters add no caching of their own; once a holder has computed its style, every read
 * returns that same instance.
 */
object TypographyStyles {
val displayLarge: TextStyle
    get() = Holders.displayLarge.value
val displayMedium: TextStyle
    get() = Holders.displayMedium.value
val displaySmall: TextStyle
    get() = Holders.displaySmall.value

val headlineLarge: TextStyle
    get() = Holders.headlineLarge.value
val headlineMedium: TextStyle
    get() = Holders.headlineMedium.value

val titleLarge: TextStyle
    get() = Holders.titleLarge.value
val titleMedium: TextStyle
    get() = Holders.titleMedium.value
val titleSmall: TextStyle
    get() = Holders.titleSmall.value

val bodyLarge: TextStyle
    get() = Holders.bodyLarge.value
val bodyMedium: TextStyle
    get() = Holders.bodyMedium.value
val bodyEmphasis: TextStyle
    get() = Holders.bodyEmphasis.value
val bodyStrong: TextStyle
    get() = Holders.bodyStrong.value

val labelLarge: TextStyle
    get() = Holders.labelLarge.value
val labelMedium: TextStyle
    get() = Holders.labelMedium.value
val labelSmall: TextStyle
    get() = Holders.labelSmall.value

val captionLarge: TextStyle
    get() = Holders.captionLarge.value
val captionMedium: TextStyle
    get() = Holders.captionMedium.value
val captionSmall: TextStyle
    get() = Holders.captionSmall.value

val overlineLarge: TextStyle
    get() = Holders.overlineLarge.value
val overlineMedium: TextStyle
    get() = Holders.overlineMedium.value

val overlineSmall: TextStyle
    get() = Holders.overlineSmall.value

val buttonLarge: TextStyle
    get() = Holders.buttonLarge.value
val buttonMedium: TextStyle
    get() = Holders.buttonMedium.value
val buttonSmall: TextStyle
    get() = Holders.buttonSmall.value


val footnoteLarge: TextStyle
    get() = Holders.footnoteLarge.value
val footnoteMedium: TextStyle
    get() = Holders.footnoteMedium.value

val footnoteSmall: TextStyle
    get() = Holders.footnoteSmall.value

val subtitleLarge: TextStyle
    get() = Holders.subtitleLarge.value

val subtitleSmall: TextStyle
    get() = Holders.subtitleSmall.value

/** The stories' amount, subtitle and call-to-action texts. */
val amountStyle: TextStyle
    get() = displaySmall
/**
 * Resolves to subtitleLarge, so it follows any change to that style: currently the subtitle family
 * at 14sp on a 20sp line.
 */
val subtitleStyle: TextStyle
    get() = subtitleLarge
/**
 * Resolves to buttonLarge: caption family, 12sp on a 16sp line, with no explicit decoration,
 * unlike buttonSmall.
 */
val buttonStyle: TextStyle
    get() = buttonLarge
}

/**
 * Line height equals font size here and in the other display styles, so lines get no extra leading
 * (72sp text on a 72sp line). The negative letter spacing is in sp, so it does not scale with font size.
 */
private fun createDisplayLarge(): TextStyle =
    TextStyle(
        fontFamily = TextStyles.getTitleStyle(),
        fontSize = 72.sp,
        letterSpacing = (-1.5).sp,
        lineHeight = 72.sp
    )

/**
 * Keeps displayLarge's zero-leading rule without the negative tracking: 60sp text on a 60sp line.
 */
private fun createDisplayMedium(): TextStyle =
    TextStyle(
        fontFamily = TextStyles.getTitleStyle(),
        fontSize = 60.sp,
        lineHeight = 60.sp
    )

/**
 * Backs amountStyle, so resizing this style also resizes the amount text.
 */
private fun createDisplaySmall(): TextStyle =
    TextStyle(
        fontFamily = TextStyles.getTitleStyle(),
        fontSize = 48.sp,
        lineHeight = 48.sp
    )

/**
 * The two headline styles share 34sp on a 40sp line and differ only in font family (title here,
 * caption in headlineMedium).
 */
private fun createHeadlineLarge(): TextStyle =
    TextStyle(
        fontFamily = TextStyles.getTitleStyle(),
        fontSize = 34.sp,
        lineHeight = 40.sp
    )

private fun createHeadlineMedium(): TextStyle =
    TextStyle(
        fontFamily = TextStyles.getCaptionStyle(),
        fontSize = 34.sp,
        lineHeight = 40.sp
    )

/**
 * Titles add 8sp of line spacing at 22sp, a ratio of about 1.36; titleMedium repeats these values
 * with the caption family.
 */
private fun createTitleLarge(): TextStyle =
    TextStyle(
        fontFamily = TextStyles.getTitleStyle(),
        fontSize = 22.sp,
        lineHeight = 30.sp
    )

private fun createTitleMedium(): TextStyle =
    TextStyle(
        fontFamily = TextStyles.getCaptionStyle(),
        fontSize = 22.sp,
        lineHeight = 30.sp
    )

private fun createTitleSmall(): TextStyle =
    TextStyle(
        fontFamily = TextStyles.getTitleStyle(),
        fontSize = 20.sp,
        lineHeight = 24.sp
    )

/**
 * Body text uses a 1.5 line-height ratio: 16sp text on a 24sp line leaves 8sp of leading.
 */
private fun createBodyLarge(): TextStyle =
    TextStyle(
        fontFamily = TextStyles.getTitleStyle(),
        fontSize = 16.sp,
        lineHeight = 24.sp
    )

private fun createBodyMedium(): TextStyle =
    TextStyle(
        fontFamily = TextStyles.getCaptionStyle(),
        fontSize = 16.sp,
        lineHeight = 24.sp
    )

private fun createBodyEmphasis(): TextStyle =
    TextStyle(
        fontFamily = TextStyles.getSubtitleStyle(),
        fontSize = 16.sp,
        lineHeight = 24.sp
    )

/**
 * Has the same family, size and line height as bodyLarge, yet the two are separate instances held
 * by separate lazies.
 */
private fun createBodyStrong(): TextStyle =
    TextStyle(
        fontFamily = TextStyles.getTitleStyle(),
        fontSize = 16.sp,
        lineHeight = 24.sp
    )

/**
 * Has the same values as captionLarge plus an explicit TextDecoration.None. When this style is
 * merged over one that underlines, the explicit None removes the underline, whereas an unset
 * decoration would keep it.
 */
private fun createLabelLarge(): TextStyle =
    TextStyle(
        fontFamily = TextStyles.getCaptionStyle(),
        fontSize = 16.sp,
        lineHeight = 24.sp,
        textDecoration = TextDecoration.None
    )

/**
 * Matches captionSmall: caption family at 14sp on a 20sp line.
 */
private fun createLabelMedium(): TextStyle =
    TextStyle(
        fontFamily = TextStyles.getCaptionStyle(),
        fontSize = 14.sp,
        lineHeight = 20.sp
    )

/**
 * Uses the same subtitle-family 14sp-on-20sp values as overlineLarge and subtitleLarge.
 */
private fun createLabelSmall(): TextStyle =
    TextStyle(
        fontFamily = TextStyles.getSubtitleStyle(),
        fontSize = 14.sp,
        lineHeight = 20.sp
    )

private fun createCaptionLarge(): TextStyle =
    TextStyle(
        fontFamily = TextStyles.getCaptionStyle(),
        fontSize = 16.sp,
        lineHeight = 24.sp
    )

private fun createCaptionMedium(): TextStyle =
    TextStyle(
        fontFamily = TextStyles.getSubtitleStyle(),
        fontSize = 16.sp,
        lineHeight = 24.sp
    )

private fun createCaptionSmall(): TextStyle =
    TextStyle(
        fontFamily = TextStyles.getCaptionStyle(),
        fontSize = 14.sp,
        lineHeight = 20.sp
    )

private fun createOverlineLarge(): TextStyle =
    TextStyle(
        fontFamily = TextStyles.getSubtitleStyle(),
        fontSize = 14.sp,
        lineHeight = 20.sp
    )

/**
 * The 13sp overline styles sit on a 24sp line, so each line carries 11sp of leading, far more than
 * the 6sp that overlineLarge gets from 14sp on 20sp.
 */
private fun createOverlineMedium(): TextStyle =
    TextStyle(
        fontFamily = TextStyles.getCaptionStyle(),
        fontSize = 13.sp,
        lineHeight = 24.sp
    )

private fun createOverlineSmall(): TextStyle =
    TextStyle(
        fontFamily = TextStyles.getSubtitleStyle(),
        fontSize = 13.sp,
        lineHeight = 24.sp
    )

private fun createButtonLarge(): TextStyle =
    TextStyle(
        fontFamily = TextStyles.getCaptionStyle(),
        fontSize = 12.sp,
        lineHeight = 16.sp
    )

private fun createButtonMedium(): TextStyle =
    TextStyle(
        fontFamily = TextStyles.getSubtitleStyle(),
        fontSize = 12.sp,
        lineHeight = 16.sp
    )

/**
 * Differs from buttonLarge only by the explicit TextDecoration.None.
 */
private fun createButtonSmall(): TextStyle =
    TextStyle(
        fontFamily = TextStyles.getCaptionStyle(),
        fontSize = 12.sp,
        lineHeight = 16.sp,
        textDecoration = TextDecoration.None
    )

/**
 * footnoteMedium and footnoteLarge share 10sp on a 14sp line and differ only in family. The order
 * of the create functions has no effect, because Holders refers to them by function reference.
 */
private fun createFootnoteMedium(): TextStyle =
    TextStyle(
        fontFamily = TextStyles.getSubtitleStyle(),
        fontSize = 10.sp,
        lineHeight = 14.sp
    )

private fun createFootnoteLarge(): TextStyle =
    TextStyle(
        fontFamily = TextStyles.getCaptionStyle(),
        fontSize = 10.sp,
        lineHeight = 14.sp
    )

/**
 * Smallest style: 8sp text on a 12sp line.
 */
private fun createFootnoteSmall(): TextStyle =
    TextStyle(
        fontFamily = TextStyles.getCaptionStyle(),
        fontSize = 8.sp,
        lineHeight = 12.sp
    )

private fun createSubtitleLarge(): TextStyle =
    TextStyle(
        fontFamily = TextStyles.getSubtitleStyle(),
        fontSize = 14.sp,
        lineHeight = 20.sp
    )

/**
 * Shares 12sp on 16sp with the button styles and uses the subtitle family, like buttonMedium.
 */
private fun createSubtitleSmall(): TextStyle =
    TextStyle(
        fontFamily = TextStyles.getSubtitleStyle(),
        fontSize = 12.sp,
        lineHeight = 16.sp
    )
