/*
 * Picks text selection colors for a Material Compose theme so that text on the tinted selection
 * keeps a contrast ratio of at least 4.5. rememberTextSelectionColors reads primary and background
 * from the theme, derives a medium-alpha foreground, and caches the result. selectionColorFor
 * tries alpha 0.4, then 0.2, and bisects between them only when 0.4 fails and 0.2 passes. Every
 * check goes through contrastWithAlpha, which composites the colors in layers and compares their
 * luminance with contrastWith.
 */
package unnamed

import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.Colors
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.luminance

object ContrastColors {

    @Composable
    fun rememberTextSelectionColors(colors: Colors): TextSelectionColors {
        val primaryColor = colors.primary
        val backgroundColor = colors.background
        // If the theme has no content color paired with the background, Unspecified comes back and
        // the ambient content color is used instead; either way its alpha is set to
        // ContentAlpha.medium.
        val selectionForeground = colors.contentColorFor(backgroundColor).let {
            if (it == Color.Unspecified) LocalContentColor.current else it
        }.copy(ContentAlpha.medium)
        // Keyed on all three inputs, so the selection alpha is worked out again only when one of
        // these colors changes.
        return remember(primaryColor, backgroundColor, selectionForeground) {
            TextSelectionColors(
                handleColor = primaryColor,
                backgroundColor = selectionColorFor(
                    selectionColor = primaryColor,
                    textColor = selectionForeground,
                    backgroundColor = backgroundColor
                )
            )
        }
    }

    /**
     * The minimum recommended contrast ratio between content and background colors.
     */
    private val MinimumRecommendedContrastRatio: Float = 4.5f

    /**
     * Default transparency level for selection colors.
     */
    private val SelectionColorAlpha: Float = 0.4f

    /**
     * Transparency level for selection colors to use specifically if the default does not make it
     * through contrast checks.
     */
    private val SelectionFallbackColorAlpha: Float = 0.2f

    /**
     * Keeps 0.4 when it meets the ratio. If even 0.2 falls short, 0.2 is used anyway, as the
     * lightest tint tried. Only the case where 0.4 fails and 0.2 passes reaches the search.
     */
    fun selectionColorFor(
        selectionColor: Color,
        textColor: Color,
        backgroundColor: Color
    ): Color {
        val defaultAlphaSelectionContrast = contrastWithAlpha(
            selectionColor = selectionColor,
            selectionColorAlpha = SelectionColorAlpha,
            textColor = textColor,
            backgroundColor = backgroundColor
        )
        val fallbackAlphaSelectionContrast = contrastWithAlpha(
            selectionColor = selectionColor,
            selectionColorAlpha = SelectionFallbackColorAlpha,
            textColor = textColor,
            backgroundColor = backgroundColor
        )
        // Only the alpha channel of the selection color is replaced; its other channels stay as they are.
        return selectionColor.copy(
            alpha = when {
                defaultAlphaSelectionContrast >= MinimumRecommendedContrastRatio -> {
                    SelectionColorAlpha
                }

                fallbackAlphaSelectionContrast < MinimumRecommendedContrastRatio -> {
                    SelectionFallbackColorAlpha
                }

                else -> {
                    searchAlpha(
                        selectionColor,
                        textColor,
                        backgroundColor
                    )
                }
            }
        )
    }

    // Bisects between the fallback and the default alpha for a contrast just above the minimum ratio.
    private fun searchAlpha(
        selectionColor: Color,
        textColor: Color,
        backgroundColor: Color
    ): Float {
        // Each pass halves the 0.2 wide range, so seven passes narrow it to about 0.0016.
        val iterationCount = 7
        var minAlpha = SelectionFallbackColorAlpha
        var maxAlpha = SelectionColorAlpha
        // The first pass checks 0.4, which is known to fail here. That sets max to 0.4 and moves
        // the next guess to 0.3.
        var bestAlpha = maxAlpha
        for (i in 0 until iterationCount) {
            val newContrast = contrastWithAlpha(selectionColor, bestAlpha, textColor, backgroundColor)
            val delta = (newContrast / MinimumRecommendedContrastRatio) - 1.0f
            // Accepts a contrast between 4.5 and 4.545, that is, from exactly the minimum to 1%
            // above it.
            if (delta >= 0.0f && delta <= 0.01f) {
                return bestAlpha
            } else {
                // Too little contrast means the tint is too strong, so the upper bound drops.
                // Otherwise the lower bound rises.
                if (delta < 0.0f) {
                    maxAlpha = bestAlpha
                } else {
                    minAlpha = bestAlpha
                }
                bestAlpha = (minAlpha + maxAlpha) / 2.0f
            }
        }
        // If no pass lands in the window, the last midpoint is returned without being checked.
        return bestAlpha
    }

    private fun contrastWithAlpha(
        selectionColor: Color,
        selectionColorAlpha: Float,
        textColor: Color,
        backgroundColor: Color,
    ): Float {
        val selectionColorOverBackground =
            selectionColor.copy(alpha = selectionColorAlpha).compositeOver(backgroundColor)
        // Text is layered over the tinted background, so the contrast is measured between the two
        // colors as they are drawn.
        val selectionColorOverAll = textColor.compositeOver(selectionColorOverBackground)
        return selectionColorOverAll.contrastWith(selectionColorOverBackground)
    }

    /**
     * The contrast ratio between this [Color] and the [Color] [other].
     */
    fun Color.contrastWith(other: Color): Float {
        val l1 = this.luminance()
        val l2 = other.luminance()
        val lighter = maxOf(l1, l2)
        val darker = minOf(l1, l2)

        // The 0.05 offsets keep the ratio finite and between 1 and 21. For example, white (1.0) on
        // black (0.0) gives 1.05 / 0.05 = 21.
        return (lighter + 0.05f) / (darker + 0.05f)
    }
}
