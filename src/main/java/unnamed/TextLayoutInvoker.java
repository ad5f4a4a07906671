/*
 * Captures every argument of one text composable call so the call can be rerun later with a
 * composer and change flags. The constructor copies its arguments into final fields, and invoke
 * passes them to TextKt.text in constructor order. The constructor's parameter names do not match
 * the fields they fill: color goes to origin, fontStyle to extent, softWrap to lineHeight and
 * overflow to softWrap. In the same way, style, length and items go to flags, padding and
 * maxWidth.
 */
package unnamed;

import java.util.Map;

public final class TextLayoutInvoker implements BinaryFunction {
    public final TextContent owner;
    public final androidx.compose.ui.d modifier;
    public final long origin;
    public final long extent;
    public final TextFontStyle style;
    public final ColorPalette2 layout;
    public final BaseSwitch density;
    public final long width;
    public final TextDecorationRef textStyle;
    public final TextAlignmentHelper fontFamily;
    public final long lineHeight;
    public final int maxLines;
    public final boolean softWrap;
    public final int overflow;
    public final int minLines;
    public final Map placeholders;
    public final UnaryFunction onPlaceholderClick;
    public final TextStyle textMeasurer;
    public final int flags;
    public final int padding;
    public final int maxWidth;

    public TextLayoutInvoker(TextContent owner, androidx.compose.ui.d modifier, long color, ColorProducer fontSize, long fontStyle, TextFontStyle fontFeatureSettings, ColorPalette2 letterSpacing, BaseSwitch range, long spanStyles, TextDecorationRef annotatedString, TextAlignmentHelper paragraphStyles, long softWrap, int lines, boolean overflow, int maxLines, int minLines, Map inlineContent, UnaryFunction onClick, TextStyle value, int style, int length, int items) {
        this.owner = owner;
        this.modifier = modifier;
        this.origin = color;
        this.extent = fontStyle;
        this.style = fontFeatureSettings;
        this.layout = letterSpacing;
        this.density = range;
        this.width = spanStyles;
        this.textStyle = annotatedString;
        this.fontFamily = paragraphStyles;
        this.lineHeight = softWrap;
        this.maxLines = lines;
        this.softWrap = overflow;
        this.overflow = maxLines;
        this.minLines = minLines;
        this.placeholders = inlineContent;
        this.onPlaceholderClick = onClick;
        this.textMeasurer = value;
        this.flags = style;
        this.padding = length;
        this.maxWidth = items;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The fourth argument is always null rather than taken from a field, and changed is cast
        // to Integer, so any other type throws ClassCastException.
        return TextKt.text(this.owner, this.modifier, this.origin, null, this.extent, this.style, this.layout, this.density, this.width, this.textStyle, this.fontFamily, this.lineHeight, this.maxLines, this.softWrap, this.overflow, this.minLines, this.placeholders, this.onPlaceholderClick, this.textMeasurer, this.flags, this.padding, this.maxWidth, (Composer) composer, (Integer) changed);
    }
}
