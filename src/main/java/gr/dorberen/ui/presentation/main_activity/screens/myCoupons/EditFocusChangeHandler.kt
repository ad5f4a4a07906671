/*
 * Reacts to a focus change of the name field by passing the new focused state to
 * MyCouponsScreen.setFlag, and on gaining focus sends the current value back with a selection
 * spanning the whole text.
 */
package gr.dorberen.ui.presentation.main_activity.screens.myCoupons

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import unnamed.ViewState

/** Couples text-field focus tracking (flag) with the "select all on gain" side effect. */
internal class EditFocusChangeHandler(
    private val onValueChange: (TextFieldValue) -> Unit,
    private val textState: State<TextFieldValue>,
    private val focusedState: MutableState<Boolean>,
) : (ViewState) -> Unit {
    override fun invoke(it: ViewState) {
        MyCouponsScreen.setFlag(focusedState, it.isFocused)
        if (it.isFocused) {
            // Example: text "abc" gives TextRange(0, 3), selecting all three characters; on focus
            // loss the value is left as it is.
            textState.value.let { value ->
                onValueChange(value.copy(selection = TextRange(0, value.text.length)))
            }
        }
    }
}
