/*
 * Converts a text field style plus padding into an Android text field config. Colours become ARGB
 * ints, and paddings become whole pixels at the current density.
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection

@Composable
fun MaterialTextFieldStyle.toAndroidTextFieldConfig(
    paddingValues: PaddingValues
): AndroidTextFieldConfig {
    val density = LocalDensity.current

    return AndroidTextFieldConfig(
        textStyle.fontSize.value,
        (textStyle.fontWeight ?: FontWeight.Medium).weight,
        textStyle.color.toArgb(),
        textStyle.color.copy(alpha = 0.5f).toArgb(),
        keyboardType.toInputType(),
        cursorColor.toArgb(),
        with(density) { paddingValues.calculateStartPadding(LayoutDirection.Ltr).toPx().toInt() },
        with(density) { paddingValues.calculateEndPadding(LayoutDirection.Ltr).toPx().toInt() },
        with(density) { paddingValues.calculateTopPadding().toPx().toInt() },
        with(density) { paddingValues.calculateBottomPadding().toPx().toInt() }
    )
}
