/*
 * Builds seven font families from one font resource, each pinning the variable weight axis to a
 * different FontWeight. These are plugged into a Material 3 Typography, so the styles differ only
 * by weight. The file-wide opt-in lets every declaration here use ExperimentalTextApi members
 * without its own annotation. Private families are reachable only through typography.
 */
@file:OptIn(ExperimentalTextApi::class)

package unnamed

import androidx.compose.material3.Typography
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.FontWeight

/**
 * Sets the weight axis to ExtraLight (200), the lowest of the seven; typography uses it only for
 * bodyMedium.
 */
private val boldStyle =
    FontFamily(
        Font(
            resId = R.font.fontResourceId,
            variationSettings =
                FontVariation.Settings(
                    FontVariation.weight(FontWeight.ExtraLight.weight)
                )
        )
    )

/**
 * Medium (500); backs both headlineSmall and bodyLarge.
 */
val mediumStyle =
    FontFamily(
        Font(
            resId = R.font.fontResourceId,
            variationSettings =
                FontVariation.Settings(
                    FontVariation.weight(FontWeight.Medium.weight)
                )
        )
    )

/**
 * Light (300); shared by headlineMedium and titleLarge.
 */
val regularStyle =
    FontFamily(
        Font(
            resId = R.font.fontResourceId,
            variationSettings =
                FontVariation.Settings(
                    FontVariation.weight(FontWeight.Light.weight)
                )
        )
    )

/**
 * Normal (400); used only for headlineLarge.
 */
private val semiboldStyle =
    FontFamily(
        Font(
            resId = R.font.fontResourceId,
            variationSettings =
                FontVariation.Settings(
                    FontVariation.weight(FontWeight.Normal.weight)
                )
        )
    )

/**
 * Bold (700); used only for displaySmall.
 */
val lightStyle =
    FontFamily(
        Font(
            resId = R.font.fontResourceId,
            variationSettings =
                FontVariation.Settings(
                    FontVariation.weight(FontWeight.Bold.weight)
                )
        )
    )

/**
 * ExtraBold (800); used only for displayMedium.
 */
val captionStyle =
    FontFamily(
        Font(
            resId = R.font.fontResourceId,
            variationSettings =
                FontVariation.Settings(
                    FontVariation.weight(FontWeight.ExtraBold.weight)
                )
        )
    )

/**
 * Black (900), the heaviest here; used only for displayLarge.
 */
private val labelStyle =
    FontFamily(
        Font(
            resId = R.font.fontResourceId,
            variationSettings =
                FontVariation.Settings(
                    FontVariation.weight(FontWeight.Black.weight)
                )
        )
    )

/**
 * Only nine of the fifteen slots are passed: titleMedium, titleSmall, bodySmall and the three
 * label styles keep the Material 3 defaults. Each passed TextStyle replaces its slot's default
 * whole. Since only fontFamily is set, those slots carry no size, line height or letter spacing of
 * their own.
 */
val typography =
    Typography(
        displayLarge =
            TextStyle(
                fontFamily = labelStyle
            ),
        displayMedium =
            TextStyle(
                fontFamily = captionStyle,
            ),
        displaySmall =
            TextStyle(
                fontFamily = lightStyle
            ),
        headlineLarge =
            TextStyle(
                fontFamily = semiboldStyle
            ),
        headlineMedium =
            TextStyle(
                fontFamily = regularStyle
            ),
        headlineSmall =
            TextStyle(
                fontFamily = mediumStyle
            ),
        titleLarge =
            TextStyle(
                fontFamily = regularStyle
            ),
        bodyLarge =
            TextStyle(
                fontFamily = mediumStyle
            ),
        bodyMedium =
            TextStyle(
                fontFamily = boldStyle
            ),
    )
