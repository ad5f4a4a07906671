/*
 * Lays out the consecutive-draw balls in a full-width, padded, wrapping row that centers its items
 * and holds at most five per row. Each ball renders itself through its own Draw call.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun FireBlazePlayConsecutiveDrawsSheet(
    consecutiveDrawsSelections: List<ConsecutiveDrawBallUiItem>,
) {
    FlowRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(Dimensions.size128),
        horizontalArrangement = Arrangement.spacedBy(Dimensions.size6, Alignment.CenterHorizontally),
        verticalArrangement = Arrangement.spacedBy(Dimensions.size6, Alignment.CenterVertically),
        maxItemsInEachRow = 5,
    ) {
        consecutiveDrawsSelections.forEach { ball ->
            ball.Draw(
                modifier = Modifier.fillMaxWidth(0.12f),
            )
        }
    }
}
