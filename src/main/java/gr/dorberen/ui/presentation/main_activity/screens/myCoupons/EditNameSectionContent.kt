/*
 * Renders the trailing button of the name field only while the shared hasText flag is true; a
 * click clears the text through ClearEditNameAction, and the button shows the search glyph from
 * SearchTrailingIconContent.
 */
package gr.dorberen.ui.presentation.main_activity.screens.myCoupons

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.input.TextFieldValue
import kotlin.jvm.internal.Ref.BooleanRef
import unnamed.LayoutWeightScope
import unnamed.TrailingIconButton

internal class EditNameSectionContent(
    private val hasText: BooleanRef,
    private val onValueChange: (TextFieldValue) -> Unit,
    private val textState: State<TextFieldValue>,
    private val weightScope: LayoutWeightScope,
) {
    @Composable
    fun renderEditNameSection() {
        if (hasText.element) {
            // Uses the same hasText reference, so a click sets the flag this branch checks to
            // false.
            val clearAction = ClearEditNameAction(onValueChange, textState, hasText)
            TrailingIconButton(
                onClick = { clearAction.clearText() },
            ) {
                SearchTrailingIconContent(weightScope)
                    .renderSearchIcon()
            }
        }
    }
}
