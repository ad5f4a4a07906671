/*
 * Bundles the settings for one Android text field: placeholder, line and length limits, keyboard
 * and IME options, a provider that decides whether the IME action is enabled, and an optional
 * callback for that action.
 */
package unnamed

import androidx.compose.ui.text.input.KeyboardType

data class AndroidTextFieldConfig(
        val placeHolder: String,
        val isEnabled: Boolean,
        val singleLine: Boolean,
        val maxLines: Int,
        val minLines: Int,
        val actionsToDisable: List<Int>,
        val isTextPredictionEnabled: Boolean,
        val inputType: Int,
        val keyboardCapFlag: Int,
        val imeAction: Int,
        val isImeActionEnabled: ValueProvider2<Boolean>,
        val onImeAction: (() -> Unit)?,
        val keyboardType: KeyboardType,
        val maxLength: Int
)
