/*
 * Draws an error message above a tappable button, both centered in one column. The label and value
 * form one centered text block. Below it, a box with top padding shows the button text and calls
 * onClick when tapped while enabled. Text styles and colours default to theme values and can be
 * overridden.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun MyBetsAutoCashoutError(
    enabled: Boolean,
    label: String,
    value: String,
    button: String,
    modifier: Modifier = Modifier,
    labelStyle: TextStyle = SBTheme.typography.errorText(),
    labelColor: Color = SBTheme.colors.errorText(),
    backgroundColor: Color = SBTheme.colors.buttonBackground(),
    valueStyle: TextStyle = SBTheme.typography.buttonText(),
    valueColor: Color = SBTheme.colors.buttonText(),
    onClick: () -> Unit
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Label and value are joined with a newline, so they render as two lines of one Text.
        val errorText = "$label\n$value"
        Text(
            text = errorText,
            style = labelStyle,
            color = labelColor,
            textAlign = TextAlign.Center
        )
        // The 16dp top padding comes before clickable, so that gap is outside the tappable area.
        // When enabled is false, the button is still drawn but taps are ignored.
        Box(
            modifier = Modifier
                .padding(top = 16.dp)
                .then(cashoutButtonModifier())
                .clickable(enabled = enabled, onClick = onClick)
                .background(backgroundColor),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = button,
                style = valueStyle,
                color = valueColor
            )
        }
    }
}
