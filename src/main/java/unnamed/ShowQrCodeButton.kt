/*
 * Renders an underlined 12sp text button that calls onClicked when tapped. Its label defaults to
 * the show_qr_code string resource. Padding comes from the shared Dimensions values, and the text
 * colour is the textButton entry of the app colours.
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

@Composable
fun ShowQrCodeButton(
    buttonText: String = stringResource(R.string.show_qr_code),
    onClicked: () -> Unit
) {
    AppButtons.TextButton(
        text = buttonText,
        onClick = onClicked,
        fontSize = 12.sp,
        textStyle = MaterialTheme.typography.labelLarge.copy(textDecoration = TextDecoration.Underline),
        contentPadding = PaddingValues(
            horizontal = Dimensions.size2,
            vertical = Dimensions.size48
        ),
        textColor = getAppColors().textButton
    )
}
