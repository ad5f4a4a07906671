/*
 * Shows a localized potential-return label above the given value string, in a top-aligned,
 * start-aligned column. The 4dp top padding is chained onto the caller's modifier, so it adds to
 * any padding the caller already set. Label and value take their own colors and typography styles,
 * so callers can set them apart.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gr.dorberen.store.R

@Composable
fun PotentialReturnSection(
    value: String,
    labelColor: Color,
    valueColor: Color,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.padding(top = 4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.potential_return),
            color = labelColor,
            style = MaterialTheme2.typography.label
        )
        // The value string is shown exactly as passed in, with no formatting applied here.
        Text(
            text = value,
            color = valueColor,
            style = MaterialTheme2.typography.value
        )
    }
}
