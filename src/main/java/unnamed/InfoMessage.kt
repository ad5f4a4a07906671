/*
 * Shows a string resource as body text across the full width, with 16 above and 32 below.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

/** The text of an info sheet, under its header. */
@Composable
fun InfoMessage(text: Int) {
    // The text argument is a resource id, resolved in the current configuration.
    Text(
        text = stringResource(text),
        modifier = Modifier.fillMaxWidth().padding(top = Dimensions.size16, bottom = Dimensions.size32),
        color = appColors.bodyText,
        style = StoreTheme.typography.body,
    )
}
