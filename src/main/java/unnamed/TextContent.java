/*
 * Stores every argument of a composable Text call so the call can be run later with a composer and
 * flags. invoke casts the first argument to Composer and the second to Integer, then forwards all
 * stored values to TextKt.Text in constructor order.
 */
package unnamed;

public final class TextContent implements SuspendFunction2 {
    public final String text;
    public final androidx.compose.ui.d modifier;
    public final long color;
    public final long fontSize;
    public final FontWeight fontWeight;
    public final ColorPalette2 colorPalette;
    public final BaseSwitch baseSwitch;
    public final long letterSpacing;
    public final TextDecorationRef textDecoration;
    public final TextAlignmentHelper textAlignment;
    public final long lineHeight;
    public final int overflow;
    public final boolean softWrap;
    public final int maxLines;
    public final int minLines;
    public final UnaryFunction onTextLayout;
    public final TextStyle style;
    public final int changed;
    public final int changed1;
    public final int defaultFlags;

    /**
     * The spareValue argument is accepted but not stored in any field.
     */
    public TextContent(String text, androidx.compose.ui.d modifier, long color, SpareValue spareValue, long fontSize, FontWeight fontWeight, ColorPalette2 colorPalette, BaseSwitch baseSwitch, long letterSpacing, TextDecorationRef textDecoration, TextAlignmentHelper textAlignment, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, UnaryFunction onTextLayout, TextStyle style, int changed, int changed1, int defaultFlags) {
        this.text = text;
        this.modifier = modifier;
        this.color = color;
        this.fontSize = fontSize;
        this.fontWeight = fontWeight;
        this.colorPalette = colorPalette;
        this.baseSwitch = baseSwitch;
        this.letterSpacing = letterSpacing;
        this.textDecoration = textDecoration;
        this.textAlignment = textAlignment;
        this.lineHeight = lineHeight;
        this.overflow = overflow;
        this.softWrap = softWrap;
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.onTextLayout = onTextLayout;
        this.style = style;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // null is passed in the fourth position, where spareValue sits in the constructor's order.
        // The change and default masks are passed through unchanged from construction.
        return TextKt.Text(this.text, this.modifier, this.color, null, this.fontSize, this.fontWeight, this.colorPalette, this.baseSwitch, this.letterSpacing, this.textDecoration, this.textAlignment, this.lineHeight, this.overflow, this.softWrap, this.maxLines, this.minLines, this.onTextLayout, this.style, this.changed, this.changed1, this.defaultFlags, (Composer)composer, (Integer)flags);
    }
}
