/*
 * Holds the display data and state for a selectable option. Its MutableState fields let callers
 * change selection, colors, counter text and border after construction, and Compose readers of
 * those states recompose.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The defaults give an unspecified text color, a transparent counter color, empty counter text and
 * a zero-width transparent border, so only the selection, color and display value must be
 * supplied.
 */
open class SelectionOption(
    val isSelected: MutableState<Boolean>,
    val isClickable: Boolean = true,
    val color: MutableState<Color>,
    val textColor: MutableState<Color> = mutableStateOf(Color.Unspecified),
    val displayValue: String,
    val valueTextSize: TextUnit = 12.sp,
    val displayValueRes: Int? = null,
    val displayValueIconRes: Int? = null,
    val displayValueIconColor: MutableState<Color> = mutableStateOf(ColorPalette.defaultIconColor()),
    val counterTextColor: MutableState<Color> = mutableStateOf(Color.Transparent),
    val counterValue: MutableState<String> = mutableStateOf(""),
    val borderStroke: MutableState<BorderStroke> = mutableStateOf(
        BorderStroke(0.dp, Brush.verticalGradient(listOf(Color.Transparent, Color.Transparent)))
    )
)
