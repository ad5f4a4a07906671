package unnamed

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/** A racing market's header: the runners' column title and the other column's, with the weights of the two columns. */
data class VirtualRacingMarketConfigurationModel(
    val title: String,
    val subtitle: String,
    val runnerWeight: Float,
    val zoneWeight: Float,
)

/** The header row over a racing market's columns, split as the market's rows are. */
@Composable
fun VirtualRacingMarketConfiguration(model: VirtualRacingMarketConfigurationModel) {
    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        Text(
            text = model.title,
            modifier = Modifier.weight(model.runnerWeight),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.body,
        )
        Text(
            text = model.subtitle,
            modifier = Modifier.weight(model.zoneWeight).padding(start = 16.dp),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.body,
            textAlign = TextAlign.Center,
        )
    }
}
