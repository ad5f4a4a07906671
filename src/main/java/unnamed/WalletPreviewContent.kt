/*
 * Builds a preview of the wallet screen filled with sample transactions and vouchers. It creates
 * remembered sample state and no-op callbacks and bundles them into a WalletUiState. It then
 * passes that state to showWalletScreenContent together with three caches, each built with
 * CacheOf.of around an ItemPage made from a list. Only the cache arguments differ from
 * WalletEmptyPreviewContent.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.foundation.lazy.rememberLazyListState
import kotlinx.collections.immutable.persistentListOf

object WalletPreviewContent {
    @Composable
    fun drawContent() {
        // The remember calls keep these state holders alive across recompositions, so the balance,
        // phone and selection stay stable while the preview is shown.
        val balance = remember { mutableStateOf("€120,00") }
        val phone = remember { mutableStateOf("+30 6900000000") }
        // The initial selection is Transactions, the first of the three kinds in the list below.
        val selectedMethod = remember { mutableStateOf(PrizeKind.Transactions) }
        // This list is rebuilt on each recomposition because it is not wrapped in remember, but
        // its contents and order are fixed.
        val paymentMethods = persistentListOf<PrizeKind>(
            PrizeKind.Transactions,
            PrizeKind.Vouchers,
            PrizeKind.InstantWin,
        )
        // Every callback points at an empty private function below, so taps, selections and text
        // edits in the preview have no effect.
        val uiState = WalletUiState(
            balance = balance,
            paymentMethods = paymentMethods,
            selectedPayment = selectedMethod,
            phone = phone,
            onTopUp = ::onTopUpClick,
            onCashOut = ::onCashOutClick,
            onRedeem = ::onRedeemClick,
            onPaymentMethodSelected = ::onPaymentMethodSelected,
            onTransaction = ::onTransactionSelected,
            onTicket = ::onTicketSelected,
            onPhoneChange = ::onPhoneChanged,
            onBalanceChange = ::onBalanceChanged,
            onGenericActionClick = ::onDismissClick,
        )
        // The transaction page holds three entries of different TransactionType values, with times
        // descending from 12:30 to 10:30. The voucher page holds three entries with statuses
        // ACTIVE, CASHED_OUT and REDEEMED. Only the first voucher passes a third positional
        // argument, so the other two show how the item looks without it. The instant-win page is
        // built from an empty list, so that section gets a page with no entries rather than null.
        showWalletScreenContent(
            uiState = uiState,
            listState = rememberLazyListState(),
            transactionCache = CacheOf.of(ItemPage.Companion.from(listOf<TransactionItem>(
                TransactionItem(
                    TransactionType.TOP_UP,
                    "123459",
                    time = "12:30",
                    amount = "+€50,00",
                ),
                TransactionItem(
                    TransactionType.ACCOUNT_CLOSED,
                    "123457",
                    time = "11:30",
                    amount = "-€20,00",
                ),
                TransactionItem(
                    TransactionType.RESERVED,
                    "123458",
                    time = "10:30",
                    amount = "-€10,00",
                ),
            ))),
            voucherCache = CacheOf.of(ItemPage.Companion.from(listOf<VoucherItem>(
                VoucherItem(
                    VoucherDetails.ACTIVE,
                    "654321",
                    "10 Ιουνίου 2024",
                    store = "Κατάστημα Acme, Αθήνα",
                    time = "12:30",
                    amount = "€15,00",
                ),
                VoucherItem(
                    VoucherDetails.CASHED_OUT,
                    "654322",
                    store = "Κατάστημα Acme, Θεσσαλονίκη",
                    time = "11:30",
                    amount = "€10,00",
                ),
                VoucherItem(
                    VoucherDetails.REDEEMED,
                    "654323",
                    store = "Κατάστημα Acme, Πάτρα",
                    time = "10:30",
                    amount = "€5,00",
                ),
            ))),
            instantWinCache = CacheOf.of(ItemPage.Companion.from(emptyList<VoucherItem>())),
            modifier = ScreenPadding.padded(Modifier),
        )
    }

    /**
     * From here down, each handler has an empty body and exists only to satisfy a callback
     * parameter of WalletUiState.
     */
    private fun onPaymentMethodSelected(@Suppress("UNUSED_PARAMETER") paymentMethod: PrizeKind) {
    }

    private fun onTransactionSelected(@Suppress("UNUSED_PARAMETER") transaction: TransactionItem) {
    }

    private fun onTicketSelected(@Suppress("UNUSED_PARAMETER") ticket: VoucherItem) {
    }

    private fun onPhoneChanged(@Suppress("UNUSED_PARAMETER") newPhone: String) {
    }

    private fun onBalanceChanged(@Suppress("UNUSED_PARAMETER") newBalance: String) {
    }

    private fun onDismissClick() {
    }

    private fun onTopUpClick() {
    }

    private fun onCashOutClick() {
    }

    private fun onRedeemClick() {
    }
}
