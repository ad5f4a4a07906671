/*
 * Renders the scanned-tickets screen: a row of two filter buttons above a lazy list of saved
 * tickets. ScanTicketsScreen observes the view model's LiveData and passes plain values and method
 * references down, so the private composables keep no state of their own. The list is fed either
 * by a paging source or by a plain list, depending on the view model's paging flag. Each filter
 * button shows a clear icon only while its filter has a value.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import gr.dorberen.store.ui.findsuccess.model.TicketUiGame
import gr.dorberen.store.ui.scannedtickets.ScannedTicketsViewModel
import gr.dorberen.store.ui.scannedtickets.model.ScannedTicketUiStatus

@Preview(showBackground = true)
@Composable
fun showScanTicketsList() {
    // Null paging items send the list to the plain-list branch, which renders the sample rows.
    ScanTicketsList(null, sampleTickets) { }
}

/**
 * Fixed preview rows that pair each of four games with a different status.
 */
private val sampleTickets: List<SavedTicketUiItem> =
    listOf(
        SavedTicketUiItem("1234", "€12", TicketUiGame.KINO, ScannedTicketUiStatus.WON, "28/04/2022"),
        SavedTicketUiItem("1234", "€12", TicketUiGame.TZOKER, ScannedTicketUiStatus.LOST, "29/04/2022"),
        SavedTicketUiItem("1234", "€12", TicketUiGame.HORSERACES, ScannedTicketUiStatus.WON_AND_OPEN, "30/04/2022"),
        SavedTicketUiItem("1234", "€12", TicketUiGame.POWERSPIN, ScannedTicketUiStatus.LOST_AND_OPEN, "31/04/2022"),
    )

@Composable
fun ScanTicketsScreen(viewModel: ScannedTicketsViewModel) {
    val allTickets by viewModel.paging.observeAsState()
    val tickets by viewModel.tickets.observeAsState()
    // titleRes carries a string resource id, and null means no game filter is set.
    val selectedGame by viewModel.titleRes.observeAsState(null)
    val selectedDate by viewModel.date.observeAsState(null)

    Column(
        Modifier
            .fillMaxWidth()
            .background(StoreTheme.colors.screenBackgroundColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The date button's main click goes to requestReset and the game button's to
        // navigateToDefault, while each clear icon calls its own clear method.
        ScanTicketsFiltersRow(selectedGame, selectedDate, viewModel::navigateToDefault, viewModel::clearGameFilter, viewModel::clearDateFilter, viewModel::requestReset)
        // collectAsLazyPagingItems is only called while the flag is true, so the paged flow is
        // collected only in that state; otherwise pagingList is null and the list falls back to
        // tickets.
        val pagingList = if (allTickets == true) viewModel.scannedTicketsFlow.collectAsLazyPagingItems() else null
        ScanTicketsList(pagingList, tickets, viewModel::navigateToTicketDetails)
    }
}

@Composable
private fun ScanTicketsFiltersRow(selectedGame: Int?, selectedDate: String?, onGameFilterClick: () -> Unit, onClearGameFilter: () -> Unit, onClearDateFilter: () -> Unit, onDateFilter: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(6f)
            .padding(horizontal = Dimensions.size2, vertical = Dimensions.size4),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ScanTicketFilterButton(modifier = Modifier
            .weight(0.5f)
            .fillMaxHeight()
            .background(StoreTheme.colors.surfaceColor),
            selectedGame?.let { stringResource(it) } ?: stringResource(R.string.game_filter_placeholder),
            selectedGame != null,
            onIconClick = onClearGameFilter,
            iconTint = StoreTheme.colors.accentColor,
            onClick = onGameFilterClick
        )
        ScanTicketFilterButton(
            modifier = Modifier
                .weight(0.5f)
                .fillMaxHeight()
                .background(StoreTheme.colors.accentColor),
            selectedDate?.let {
                it
            } ?: stringResource(R.string.date_filter_placeholder),
            !selectedDate.isNullOrEmpty(),
            onIconClick = onClearDateFilter,
            iconTint = StoreTheme.colors.mutedColor,
            onClick = onDateFilter
        )
    }
}

/**
 * The paging source wins when both sources are given; if both are null, the LazyColumn gets no
 * items and no empty placeholder either.
 */
@Composable
private fun ScanTicketsList(pagingItems: LazyPagingItems<SavedTicketUiItem>? = null, tickets: List<SavedTicketUiItem>? = null, onTicketClick: (SavedTicketUiItem) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(StoreTheme.colors.screenBackgroundColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LazyColumn {
            when {
                pagingItems != null -> {
                    when {
                        // A count of zero, including before the first page arrives, shows the
                        // empty placeholder as the only row.
                        pagingItems.itemCount == 0 -> {
                            item { EmptyListPlaceholder() }
                        }
                        else -> {
                            // Indexing through pagingItems[position] reports the access to the
                            // paging library; a null at that slot draws nothing for it.
                            items(
                                count = pagingItems.itemCount
                            ) { position ->
                                pagingItems[position]?.let { ticket ->
                                    ScannedTicketItem(ticket, onTicketClick)
                                }
                            }
                        }
                    }
                }
                tickets != null -> {
                    when {
                        tickets.isEmpty() -> {
                            item { EmptyListPlaceholder() }
                        }
                        else -> {
                            // Rows are keyed by barcode, so a key should appear only once in the
                            // list.
                            items(
                                tickets,
                                key = { item -> item.barcode }
                            ) { ticket ->
                                ScannedTicketItem(ticket, onTicketClick)
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun ScanTicketFilterButton(
    modifier: Modifier = Modifier,
    text: String,
    selected: Boolean,
    onIconClick: () -> Unit,
    iconTint: Color,
    onClick: () -> Unit
) {
    // TextButton content is laid out in a row, which is what makes weight available to the
    // children below.
    TextButton({ onClick() }, modifier) {
        // When selected, the text gets nine tenths of the row weight and the icon one tenth; when
        // not selected, the text has no weight.
        AutoSizeText(
            Modifier.thenIf(selected) { weight(0.9f) },
            text, 14.sp, iconTint, maxLines = 1, textAlign = TextAlign.Center,
            style = MaterialTheme.typography.labelLarge
        )
        // The clickable on the icon takes taps inside its square bounds and calls onIconClick
        // instead of onClick; the icon has no content description.
        if (selected) Icon(
            painterResource(R.drawable.ic_delete),
            null, Modifier
                .weight(0.1f)
                .aspectRatio(1f)
                .clickable(onClick = { onIconClick() }),
            iconTint
        )
    }
}
