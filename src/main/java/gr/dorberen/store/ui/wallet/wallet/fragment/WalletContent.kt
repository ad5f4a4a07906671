/*
 * Composable body of the wallet fragment. It collects the view model's two state flows with
 * lifecycle awareness. It then hands the same list state and paging flows to a side-effect
 * composable and to the visible screen. Navigation callbacks are adapters over the fragment, so
 * the effects can trigger parent-level navigation, QR sheets, microsite navigation, dialog
 * dismissal and directions-based navigation.
 */
package gr.dorberen.store.ui.wallet.wallet.fragment

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import unnamed.WalletScreen
import unnamed.WalletScreenEffects

@Composable
internal fun WalletContent(fragment: WalletFragment) {
    val walletState = fragment.viewModel.walletState.collectAsStateWithLifecycle()
    val wallet = fragment.viewModel.screenState.collectAsStateWithLifecycle()
    val listState = rememberLazyListState()
    val walletTransactions = fragment.viewModel.transactionsPagingFlow
    val walletVouchers = fragment.viewModel.vouchersPagingFlow
    val bigWinnabilityItems = fragment.viewModel.bigWinnabilityItemsPagingFlow
    // Keyed on the fragment, so each callback keeps one instance across recompositions and is
    // rebuilt only when a different fragment is passed in.
    val singleNavAction = remember(fragment) { SingleNavigateAdapter(fragment) }
    val qrCodeAction = remember(fragment) { QrCodeNavigateAdapter(fragment) }
    val micrositeAction = remember(fragment) { MicrositeNavigateAdapter(fragment) }
    val closeDialogAction = remember(fragment) { { fragment.closeParentDialog() } }

    WalletScreenEffects(
        wallet,
        listState,
        walletTransactions,
        walletVouchers,
        bigWinnabilityItems,
        singleNavAction,
        closeDialogAction,
        { directions ->
            fragment.findNavController().navigate(directions)
        },
        qrCodeAction,
        micrositeAction,
    )
    WalletScreen(
        walletState,
        listState,
        walletTransactions,
        walletVouchers,
        bigWinnabilityItems
    )
}
