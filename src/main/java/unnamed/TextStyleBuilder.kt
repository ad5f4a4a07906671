/*
 * Collects text-style attributes in mutable fields and copies them into a ParagraphStyleRef on
 * build. Every field starts unspecified or null, and the setters may be called in any order, each
 * overwriting the earlier value. build can be called repeatedly and reflects the values current at
 * that moment. fontFamily and localeList have no setter, so they keep their constructor values.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit

private class TextStyleBuilder(
    private var color: Color = Color.Unspecified,
    private var fontSize: TextUnit = TextUnit.Unspecified,
    private var fontWeight: ColorPalette2? = null,
    private var fontStyle: FontStyle? = null,
    private var fontSynthesis: FontSynthesis? = null,
    private var fontFamily: BaseSwitch? = null,
    private var fontFeatureSettings: String? = null,
    private var letterSpacing: TextUnit = TextUnit.Unspecified,
    private var baselineShift: BaselineShift? = null,
    private var textGeometricTransform: TextGeometricTransform? = null,
    private var localeList: LocaleListHolder? = null,
    private var background: Color = Color.Unspecified,
    private var textDecoration: TextDecorationRef? = null,
    private var shadow: Shadow? = null
) {
    /**
     * Setters return Unit rather than the builder, so calls cannot be chained; each simply
     * replaces the stored value.
     */
    fun setColor(color: Color) {
        this.color = color
    }

    fun setFontSize(fontSize: TextUnit) {
        this.fontSize = fontSize
    }

    fun setFontWeight(fontWeight: ColorPalette2?) {
        this.fontWeight = fontWeight
    }

    fun setFontStyle(fontStyle: FontStyle?) {
        this.fontStyle = fontStyle
    }

    fun setFontSynthesis(fontSynthesis: FontSynthesis?) {
        this.fontSynthesis = fontSynthesis
    }

    fun setFontFeatureSettings(fontFeatureSettings: String?) {
        this.fontFeatureSettings = fontFeatureSettings
    }

    fun setLetterSpacing(letterSpacing: TextUnit) {
        this.letterSpacing = letterSpacing
    }

    fun setBaselineShift(baselineShift: BaselineShift?) {
        this.baselineShift = baselineShift
    }

    fun setTextGeometricTransform(textGeometricTransform: TextGeometricTransform?) {
        this.textGeometricTransform = textGeometricTransform
    }

    fun setBackground(background: Color) {
        this.background = background
    }

    fun setTextDecoration(textDecoration: TextDecorationRef?) {
        this.textDecoration = textDecoration
    }

    fun setShadow(shadow: Shadow?) {
        this.shadow = shadow
    }

    /**
     * Arguments are passed by position, so their order must match ParagraphStyleRef's constructor.
     * Reordering them could silently swap same-typed values, such as color and background, which
     * are both Color, or fontSize and letterSpacing, which are both TextUnit.
     */
    fun build(): ParagraphStyleRef {
        return ParagraphStyleRef(
            color,
            fontSize,
            fontWeight,
            fontStyle,
            fontSynthesis,
            fontFamily,
            fontFeatureSettings,
            letterSpacing,
            baselineShift,
            textGeometricTransform,
            localeList,
            background,
            textDecoration,
            shadow
        )
    }
}
