/*
 * A filled Material 3 button in the app's primary and disabled colours, whose content is a single
 * row holding one line of text with an optional icon after it.
 */
package unnamed

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/** The app's filled button; [icon], when given, follows the text. */
@Composable
fun AppButton(
    text: String,
    onClick: () -> kotlin.Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    textStyle: TextStyle = AppTheme.typography.button,
    icon: Painter? = null,
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            containerColor = appColors.buttonPrimary,
            contentColor = appColors.onButtonPrimary,
            disabledContainerColor = appColors.buttonDisabled,
            disabledContentColor = appColors.buttonDisabledText,
        ),
    ) {
        // leadingIcon is always null here, so only the trailing branch of ButtonContent can add an
        // icon.
        ButtonContent(text, textStyle, leadingIcon = null, trailingIcon = icon)
    }
}

@Composable
private fun ButtonContent(text: String, textStyle: TextStyle, leadingIcon: Painter?, trailingIcon: Painter?) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The 8 dp spacer is added only together with its icon, so a text-only button has no extra
        // gap.
        if (leadingIcon != null) {
            Icon(leadingIcon, contentDescription = null, modifier = Modifier.size(18.dp))
            Spacer(Modifier.width(8.dp))
        }
        // One line with an ellipsis keeps a long label from growing the button's height.
        Text(text = text, style = textStyle, maxLines = 1, overflow = TextOverflow.Ellipsis)
        if (trailingIcon != null) {
            Spacer(Modifier.width(8.dp))
            // Both icons are fixed at 18 dp and have no content description, so screen readers
            // announce only the text.
            Icon(trailingIcon, contentDescription = null, modifier = Modifier.size(18.dp))
        }
    }
}
