/*
 * Maps a TextFieldModel to an AndroidTextFieldConfig, passing fields through and deriving platform
 * values. A SingleLine line mode sets the single-line flag. MultiLine supplies the min and max
 * lines, and any other mode gives 1 and 1. Secure fields get an empty list of copy, cut and share
 * ids. The mask state is read once and inverted for toInputType.
 */
package unnamed

import androidx.compose.runtime.State

fun TextFieldModel.toTextFieldState(
    maskInputState: State<Boolean>
): AndroidTextFieldConfig {
    val text = this.text ?: ""

    // Arguments are positional, so their order must match the AndroidTextFieldConfig constructor.
    // The last argument is always null.
    return AndroidTextFieldConfig(
            text,
            this.hint,

            this.lineMode is LineMode.SingleLine,
            if (this.lineMode is LineMode.MultiLine)
            (this.lineMode as LineMode.MultiLine).minLines
        else
            1,
            if (this.lineMode is LineMode.MultiLine)
            (this.lineMode as LineMode.MultiLine).maxLines
        else
            1,
            if (this.isSecure)
                emptyList<Int>()
        else
                listOf(android.R.id.copy, android.R.id.cut, android.R.id.shareText),
            this.isEnabled,

            toInputType(this.keyboardType, !maskInputState.value),
            toImeOptions(this.imeAction),
            toGravity(this.textAlignment),

            this.maxLength,
            this.textColor,
            this.keyboardType,
            this.style,

            null
        )
}
