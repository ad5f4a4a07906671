package gr.dorberen.ui.presentation.main_activity.screens.myCoupons

import androidx.compose.ui.text.input.TextFieldValue
import kotlin.jvm.internal.Ref.BooleanRef

/** Tracks whether the coupon-name field has any text, and forwards the value upward. */
internal class EditTextChangeHandler(
    private val hasText: BooleanRef,
    private val onValueChange: (TextFieldValue) -> Unit,
) : (TextFieldValue) -> Unit {
    override fun invoke(it: TextFieldValue) {
        // Set before forwarding the value. Whitespace-only text still counts as text, so the clear
        // icon shows.
        hasText.element = it.text.isNotEmpty()
        onValueChange(it)
    }
}
