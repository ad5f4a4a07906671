/*
 * Draws the wallet screen in Compose: a title bar with a close button, the profile row, the
 * balance, top-up and withdraw buttons, a row of category tabs, and a lazy list for the selected
 * tab. All three paged flows are collected on every composition, but only the selected category's
 * items fill the list. Every tap goes to a callback held in WalletUiState. The list uses the
 * caller's LazyListState, so the caller controls its scroll position.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow

/**
 * The wallet: the balance and the masked account number, top up and withdraw, then the selected
 * category's paged list (transactions, vouchers, instant wins) under the category tabs. A list's
 * day headers are its rows with only a date; an empty list shows the wallet's hint.
 */
@Composable
fun WalletScreen(
    walletState: State<WalletUiState>,
    listState: LazyListState,
    transactions: Flow<PagingData<TransactionItem>>,
    vouchers: Flow<PagingData<VoucherItem>>,
    bigWinnabilityItems: Flow<PagingData<BigWinnabilityItem>>,
) {
    // Reading the State here makes the whole screen recompose when a new WalletUiState is set.
    val state = walletState.value
    // All three flows are collected whatever tab is selected.
    val transactionItems = transactions.collectAsPagedItems()
    val voucherItems = vouchers.collectAsPagedItems()
    val instantWins = bigWinnabilityItems.collectAsPagedItems()
    // Read once per composition; both the tab highlight and the list's when compare against this
    // value.
    val selected = state.selectedCategory.value
    Column(Modifier.fillMaxSize().background(Color.White)) {
        Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the title the row's spare width and pushes the close icon to the
            // end.
            Text(stringResource(ResourceIds.walletTitle), Modifier.weight(1f).padding(start = 8.dp), style = MaterialTheme.typography.titleLarge)
            IconButton(onClick = state.onDismissWalletDialog) { Icon(Icons.Default.Close, contentDescription = null) }
        }
        // Passes the msisdn MutableState itself, not its current value.
        WalletScreenProfilRow(state.msisdn, Modifier)
        // While the balance is still null, this shows an empty line.
        Text(state.balance.value.orEmpty(), Modifier.fillMaxWidth(), style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold)
        // Both buttons take weight(1f), so they split the width equally with 12dp between them.
        Row(Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            Button(onClick = state.onTopUpClicked, Modifier.weight(1f)) { Text(stringResource(R.string.wallet_top_up)) }
            OutlinedButton(onClick = state.onWithdrawClicked, Modifier.weight(1f)) { Text(stringResource(R.string.wallet_withdraw)) }
        }
        Row(Modifier.fillMaxWidth()) {
            // Each tab gets an equal share of the row. The selected one is drawn bold in the first
            // colour, and the rest at normal weight in the second.
            state.categories.forEach { category ->
                Text(
                    stringResource(category.labelRes),
                    Modifier.weight(1f).clickable { state.onWalletCategoryClicked(category) }.padding(12.dp),
                    color = if (category == selected) Color(0xFF1E4FC2) else Color(0xFF5F6368),
                    fontWeight = if (category == selected) FontWeight.Bold else FontWeight.Normal,
                )
            }
        }
        // weight(1f) gives the list the height left below the tabs, so it scrolls inside the
        // screen instead of growing it.
        LazyColumn(Modifier.fillMaxWidth().weight(1f), state = listState) {
            when (selected) {
                // A null item, such as a paging placeholder not yet loaded, draws nothing at that
                // index.
                WalletCategoryType.Transactions -> items(transactionItems.itemCount) { index ->
                    val item = transactionItems[index] ?: return@items
                    // Order matters here. A row with a header is always a day header, even if it
                    // also has a title. A row with neither draws the label text item. Only titled
                    // rows get WalletRow, with a QR button only when the title's viewQR allows it.
                    when {
                        item.header != null -> WalletDayHeader(item.header)
                        item.title == null -> with(WalletLabelTextItem) { drawItem() }
                        else -> WalletRow(stringResource(item.title.titleRes), item.subtitle.orEmpty(), item.amount.orEmpty(),
                            if (item.title.viewQR) ({ state.onTransactionViewQRClicked(item) }) else null)
                    }
                }
                WalletCategoryType.Vouchers -> items(voucherItems.itemCount) { index ->
                    val item = voucherItems[index] ?: return@items
                    // The same pattern as transactions, but keyed on date. A dated row is a day
                    // header, an untitled one draws the hint item, and every other voucher row
                    // always gets a QR button.
                    when {
                        item.date != null -> WalletDayHeader(item.date)
                        item.title == null -> with(WalletHintTextItem) { drawItem() }
                        else -> WalletRow(item.amount.orEmpty(), item.time.orEmpty(), item.status?.name.orEmpty(),
                            { state.onVoucherViewQRClicked(item) })
                    }
                }
                // Instant wins have no headers: every loaded item is a card wired to the QR, copy
                // and participation callbacks.
                WalletCategoryType.InstantWin -> items(instantWins.itemCount) { index ->
                    val item = instantWins[index] ?: return@items
                    BigWinnabilityItemCard(item, state.onShowQrCodeClicked, state.onCopyQrCodeClicked, state.onRegisterParticipationClicked)
                }
            }
        }
    }
}

/**
 * Bold full-width text for a day, with the same padding as WalletRow so the two line up.
 */
@Composable
private fun WalletDayHeader(date: String) =
    Text(date, Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), fontWeight = FontWeight.Bold)

/** A transaction or voucher: what, when, how much, and its QR code's button where it has one. */
@Composable
private fun WalletRow(title: String, subtitle: String, value: String, onViewQr: (() -> Unit)?) {
    // The text column takes the spare width, so the value and the optional QR button sit at the
    // end.
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(title, fontWeight = FontWeight.Bold)
            Text(subtitle, style = MaterialTheme.typography.bodySmall)
        }
        Text(value)
        // A null callback leaves the button out entirely.
        if (onViewQr != null) TextButton(onClick = onViewQr) { Text(stringResource(R.string.viewQr)) }
    }
}
