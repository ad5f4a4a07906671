package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.collections.immutable.ImmutableList

/**
 * The wallet screen's state: the balance and account number as shown (null until known), the
 * list categories and the selected one, and the screen's actions.
 */
data class WalletUiState(
    val balance: MutableState<String?>,
    val categories: ImmutableList<WalletCategoryType>,
    val selectedCategory: MutableState<WalletCategoryType>,
    val msisdn: MutableState<String?>,
    val onTopUpClicked: () -> Unit,
    val onWithdrawClicked: () -> Unit,
    val onDismissWalletDialog: () -> Unit,
    val onWalletCategoryClicked: (WalletCategoryType) -> Unit,
    val onTransactionViewQRClicked: (TransactionItem?) -> Unit,
    val onVoucherViewQRClicked: (VoucherItem?) -> Unit,
    val onShowQrCodeClicked: (String) -> Unit,
    val onCopyQrCodeClicked: (String) -> Unit,
    val onRegisterParticipationClicked: () -> Unit,
)
