/*
 * Clears the name text: invoke and clearText both send the current value with its text emptied to
 * onValueChange, then set the shared hasText flag to false.
 */
package gr.dorberen.ui.presentation.main_activity.screens.myCoupons

import androidx.compose.runtime.State
import androidx.compose.ui.text.input.TextFieldValue
import kotlin.jvm.internal.Ref.BooleanRef

/** Clears the coupon-name field when the trailing "clear" icon is tapped. */
internal class ClearEditNameAction(
    private val onValueChange: (TextFieldValue) -> Unit,
    private val textState: State<TextFieldValue>,
    private val hasText: BooleanRef,
) : () -> Unit {

    override fun invoke() {
        clearText()
    }

    fun clearText() {
        onValueChange(textState.value.copy(text = ""))
        hasText.element = false
    }
}
