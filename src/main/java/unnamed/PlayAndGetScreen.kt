/*
 * Shows the play-and-get offers from three LiveData streams of the view model, recomposing as each
 * one emits. The tip's button and the sort button call back into the view model, which decides
 * what comes next.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gr.dorberen.store.ui.loyalty.playandget.PlayAndGetViewModel

/**
 * The play-and-get offers (PlayAndGetFragment), the plainest its view model's state needs: the tip showing (with the
 * button that moves past it), a banned member's notice, the sort button, and each offer with the play left for its next
 * reward.
 */
@Composable
fun PlayAndGetScreen(viewModel: PlayAndGetViewModel) {
    // The starting values hide everything until data arrives: no offers, no tip and no banned
    // notice.
    val items = viewModel.items.observeAsState(emptyList())
    val tooltip = viewModel.tooltip.observeAsState()
    val banned = viewModel.isUserBanned.observeAsState(false)
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        tooltip.value?.let { tip ->
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // The weight gives the text the leftover width, which keeps the button at the end
                // of the row.
                Text(stringResource(tip.text), modifier = Modifier.weight(1f))
                TextButton(onClick = viewModel::advanceTooltip) { Text(stringResource(R.string.play_and_get_tooltip_next)) }
            }
        }
        if (banned.value) Text(stringResource(R.string.play_and_get_banned))
        TextButton(onClick = viewModel::onSortClicked) { Text(stringResource(R.string.play_and_get_sort)) }
        // Offers appear in the order the view model gives them.
        items.value.forEach { item ->
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(item.title, style = AppTheme.typography.bodyLarge)
                Text(item.description)
                // The value is copied to a local so that the null check smart-casts it for the
                // subtraction below.
                val target = item.nextTarget
                // A null target means every bar is reached. Otherwise the play left is the target
                // minus played, for example 20.0 - 12.5 = 7.5 formatted in euro, and a missing
                // reward shows as 0.
                Text(
                    if (target == null) stringResource(R.string.play_and_get_completed)
                    else stringResource(R.string.play_and_get_next, (target - item.played).formatAmountWithEuro(), item.nextReward ?: 0),
                )
            }
        }
    }
}
