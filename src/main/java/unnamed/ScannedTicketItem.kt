/*
 * Lays out one row of the scanned tickets' history from a prepared SavedTicketUiItem. Date and
 * cost are shown as the strings it already holds, while the game's title, the game's colour and
 * the status text come from the resource ids it carries.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource

/** One scanned ticket of the history: its game (in the game's colour), the day it was scanned, its cost and status; a tap opens it. */
@Composable
fun ScannedTicketItem(ticket: SavedTicketUiItem, onTicketClick: (SavedTicketUiItem) -> Unit) {
    // The click is on the outer column, so the divider under the row also takes the tap.
    Column(Modifier.fillMaxWidth().clickable { onTicketClick(ticket) }) {
        // SpaceBetween keeps game and date at the start and cost and status at the end.
        Row(
            Modifier.fillMaxWidth().padding(horizontal = Dimensions.size16, vertical = Dimensions.size12),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Column {
                Text(stringResource(ticket.game.gameTitleRes), color = colorResource(ticket.game.primaryColorRes))
                Text(ticket.date)
            }
            Column {
                Text(ticket.cost)
                Text(stringResource(ticket.status.descriptionRes))
            }
        }
        HorizontalDivider()
    }
}
