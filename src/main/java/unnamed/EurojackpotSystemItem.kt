/*
 * Attaches a EurojackpotSystem to a SelectionOption. The selection state, colours and display
 * values pass unchanged to the superclass, so a UI option carries the system it stands for.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import gr.dorberen.store.domain.betting.play.entity.EurojackpotSystem

class EurojackpotSystemItem(
    val system: EurojackpotSystem,
    isSelected: MutableState<Boolean>,
    color: MutableState<Color>,
    textColor: MutableState<Color>,
    displayValue: String,
    displayValueRes: Int? = null,
    displayValueIconRes: Int? = null,
) : SelectionOption(
    isSelected = isSelected,
    color = color,
    textColor = textColor,
    displayValue = displayValue,
    displayValueRes = displayValueRes,
    displayValueIconRes = displayValueIconRes,
)
