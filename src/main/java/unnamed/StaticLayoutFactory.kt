/*
 * Creates StaticLayout instances from a parameter bundle through StaticLayout.Builder, applying
 * newer options only on API levels that have them. It also answers whether a given layout is
 * supported.
 */
package unnamed

import android.os.Build
import android.text.StaticLayout

/** A [StaticLayoutFactory2] implementation based on [StaticLayout.Builder]. */
internal class StaticLayoutFactory : StaticLayoutFactory2 {
    override fun isLayoutSupported(
        layout: StaticLayout,
        useFallbackLineSpacing: Boolean
    ): Boolean = when {
        // From API 33 the layout itself is checked through the helper. Below that, the answer is
        // simply the fallback line spacing flag passed in.
        Build.VERSION.SDK_INT >= 33 -> StaticLayoutHelper33.isLayoutSupported(layout)
        else -> useFallbackLineSpacing
    }

    /**
     * Each call builds a fresh layout from params; nothing is kept between calls.
     */
    override fun createLayout(params: StaticLayoutParams): StaticLayout =
        StaticLayout.Builder.obtain(params.text, params.start, params.end, params.paint, params.width)
            .apply {
                setAlignment(params.alignment)
                setBreakStrategy(params.breakStrategy)
                setEllipsize(params.ellipsize)
                setEllipsizedWidth(params.ellipsizedWidth)
                setHyphenationFrequency(params.hyphenationFrequency)
                setIncludePad(params.includePadding)
                setIndents(params.leftIndent, params.rightIndent)
                setLineSpacing(params.lineSpacingAdd, params.lineSpacingMultiplier)
                setMaxLines(params.maxLines)
                setTextDirection(params.textDirection)
                JustificationHelper.applyJustificationMode(this, params.justificationMode)
                LineSpacingHelper.applyFallbackLineSpacing(this, params.useLineSpacingFromFallbacks)
                // Line break style and word style settings are skipped entirely below API 33, so
                // older devices use the builder's defaults.
                if (Build.VERSION.SDK_INT >= 33) {
                    StaticLayoutHelper33.applyLineBreakConfig(this, params.lineBreakStyle, params.lineBreakWordStyle)
                }
                // The bounds-for-width setting is touched only on API 35 and above, through its
                // helper.
                if (Build.VERSION.SDK_INT >= 35) {
                    BoundsWidthDisabler.disableUseBoundsForWidth(this)
                }
            }
            .build()
}
