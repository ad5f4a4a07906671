/*
 * Builds a preview of the wallet screen with no transaction or voucher data and an empty
 * instant-win page. It wires remembered sample state and no-op callbacks into a WalletUiState,
 * then renders it through showWalletScreenContent. Its setup matches WalletPreviewContent except
 * for the three cache arguments.
 */
package unnamed

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import kotlinx.collections.immutable.persistentListOf

object WalletEmptyPreviewContent {
    @Composable
    fun drawContent() {
        // remember keeps these MutableState holders across recompositions, so a value written
        // through them would persist while the preview is shown.
        val balance = remember { mutableStateOf("€120,00") }
        val phone = remember { mutableStateOf("+30 6900000000") }
        val selectedMethod = remember { mutableStateOf(PrizeKind.Transactions) }
        // This list is not remembered, so a new one is built on every recomposition; it always
        // holds the same three PrizeKind values in this order.
        val paymentMethods = persistentListOf<PrizeKind>(
            PrizeKind.Transactions,
            PrizeKind.Vouchers,
            PrizeKind.InstantWin,
        )
        // Every callback is a reference to a private function below with an empty body, so
        // interactions in the preview change nothing.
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
        // Here the transaction and voucher caches are null, while the instant-win cache holds a
        // page built from an empty list; this is the data difference from WalletPreviewContent.
        showWalletScreenContent(
            uiState = uiState,
            listState = rememberLazyListState(),
            transactionCache = null,
            voucherCache = null,
            instantWinCache = CacheOf.of(ItemPage.Companion.from(emptyList<VoucherItem>())),
            modifier = ScreenPadding.padded(Modifier),
        )
    }

    /**
     * Each handler from here down has an empty body and exists only so that its reference matches
     * the callback type expected by WalletUiState.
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
