/*
 * Sealed set of label styles, each fixing a text resource and two colours; both variants share the
 * same container colour and black content, differing only in text resource.
 */
package unnamed

import androidx.compose.ui.graphics.Color

sealed class LabelStyle(
    val textResId: Int,
    val containerColor: Color,
    val contentColor: Color
) {

    class PrimaryVariant : LabelStyle(
        textResId = ResourceIds.primaryVariantLabel,
        containerColor = Color.of(ColorPalette.labelContainer()),
        contentColor = Color.Black
    )

    class SecondaryVariant : LabelStyle(
        textResId = ResourceIds.secondaryVariantLabel,
        containerColor = Color.of(ColorPalette.labelContainer()),
        contentColor = Color.Black
    )
}
