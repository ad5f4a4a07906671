/*
 * Builds resource fonts through two overloads that differ only in the font variation settings
 * passed on.
 */
package unnamed

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontLoadingStrategy
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.ResourceFont

/**
 * Variation settings default to ones derived from the given weight and style, so a variable font
 * follows them unless settings are passed explicitly.
 */
fun createFont(
    resId: Int, weight: FontWeight = FontWeight.Normal, style: FontStyle = FontStyle.Normal,
    loadingStrategy: FontLoadingStrategy = FontLoadingStrategy.Blocking,
    variationSettings: FontVariation.Settings = FontVariation.Settings(weight, style)
): Font {
    return ResourceFont(resId, weight, style, variationSettings, loadingStrategy)
}

/**
 * Always passes empty variation settings.
 */
fun createFont(
    resId: Int, weight: FontWeight = FontWeight.Normal,
    style: FontStyle = FontStyle.Normal, loadingStrategy: FontLoadingStrategy = FontLoadingStrategy.Blocking
): Font {
    return ResourceFont(resId, weight, style, FontVariation.Settings(), loadingStrategy)
}
