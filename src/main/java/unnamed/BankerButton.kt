/*
 * Shows the localized banker label centred in a clickable box. When enabled is false, clicks are
 * ignored but the label is still drawn.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun BankerButton(
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {

    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .clickable(
                enabled = enabled,
                onClick = onClick,
            )
    ) {
        Text(
            stringResource(R.string.betslip_banker),
            modifier = Modifier.padding(8.dp),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.bankerLabel
        )
    }
}
