package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Selection, colours, counter and border are MutableState so they can change after construction;
 * clickability and display text stay fixed.
 */
open class SelectionOption(
    val isSelected: MutableState<Boolean>,
    val isClickable: Boolean = true,
    val color: MutableState<Color>,
    val textColor: MutableState<Color>,
    val displayValue: String,
    val valueTextSize: TextUnit = 12.sp,
    val displayValueRes: Int? = null,
    val displayValueIconRes: Int? = null,
    val displayValueIconColor: MutableState<Color> = mutableStateOf(ColorPalette.defaultIconColor()),
    val counterTextColor: MutableState<Color> = mutableStateOf(Color.f()),
    val counterValue: MutableState<String> = mutableStateOf(""),
    val borderStroke: MutableState<BorderStroke> = mutableStateOf(
        BorderStroke(0.dp, Brush.o(listOf(Color.f(), Color.f())))
    )
)
