/*
 * Shows one text message centered in a box. By default the message is the generic error string
 * resource, and the color is unspecified, so the text style decides the color.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.Text

@Composable
fun GenericErrorMessage(
    modifier: Modifier = Modifier,
    message: String = stringResource(id = R.string.generic_error_message),
    color: Color = Color.Unspecified,
) {
    // The caller's modifier sets the box size, and the text stays centered inside it.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Text(
            text = message,
            color = color,
            style = TypographyStyles.labelMedium,
        )
    }
}
