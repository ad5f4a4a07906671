package unnamed

import android.content.Context
import android.os.Bundle
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavDirections
import androidx.paging.PagingData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * A Composable function that executes side effects for the WalletScreen.
 * This function is responsible for handling various events and actions based on the provided side effects.
 * The paged lists are also refreshed whenever the lifecycle owner resumes.
 *
 * @param sideEffects Wallet screen side effects
 * @param lazyListState A [LazyListState] instance for managing the scroll behavior of the wallet screen.
 * @param transactions A [Flow] of paged [TransactionItem]s to be displayed on the wallet screen, or null.
 * @param vouchers A [Flow] of paged [VoucherItem]s to be displayed on the wallet screen, or null.
 * @param bigWinnabilities A [Flow] of paged [BigWinnabilityItem]s to be displayed on the wallet screen, or null.
 * @param singleNavigateToScreen A callback function to navigate to a specific screen with a given screen ID and optional arguments.
 * @param dismissWalletDialog A callback function to dismiss the wallet dialog.
 * @param safeNavigateToScreen A callback function to navigate to a specific screen in a safe manner.
 * @param navigateToQrCode A callback function to navigate to the QR code screen.
 * @param navigateToMicrosite A callback function to navigate to a microsite page by navigating to the given URL.
 *
 * @see TransactionItem
 * @see VoucherItem
 * @see BigWinnabilityItem
 * @see NavDirections
 * @see PagedItems
 */
@Composable
public fun WalletScreenEffects(
    sideEffects: State<SEWalletScreen>,
    lazyListState: LazyListState,
    transactions: Flow<PagingData<TransactionItem>>?,
    vouchers: Flow<PagingData<VoucherItem>>?,
    bigWinnabilities: Flow<PagingData<BigWinnabilityItem>>?,
    singleNavigateToScreen: (Int, Bundle?) -> Unit,
    dismissWalletDialog: () -> Unit,
    safeNavigateToScreen: (NavDirections) -> Unit,
    navigateToQrCode: (String) -> Unit,
    navigateToMicrosite: (String) -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // A null flow yields null paged items, and every retry below skips it with a safe call.
    val transactionPagedItems = transactions?.collectAsPagedItems()
    val vouchersPagedItems = vouchers?.collectAsPagedItems()
    val bigWinnabilitiesPagedItems = bigWinnabilities?.collectAsPagedItems()

    val lifecycleOwner = LifecycleOwnerLocal.current
    // Keyed on the lifecycle owner, so a new owner gets a fresh observer and the previous one is
    // removed through dispose.
    DisposableEffect(lifecycleOwner) {
        registerLifecycleObserver(
            lifecycleOwner,
            transactionPagedItems,
            bigWinnabilitiesPagedItems,
            vouchersPagedItems,
        )
    }

    with(sideEffects.value) {
        // Each side-effect channel is observed on every recomposition of this screen; the handlers
        // only forward the value to the matching callback.
        cashIn.ObserveNavigation {
            safeNavigateToScreen(it)
        }

        scrollToStart.ObserveNavigation {
            // scrollToItem suspends, so it runs in the composition's scope and is cancelled if
            // this composable leaves the composition.
            scrollListTo(scope, lazyListState, it)
        }

        scrollRequest.ObserveNavigation {
            // A refresh request retries all three lists, the same work done on ON_RESUME.
            disposeEffects(transactionPagedItems, vouchersPagedItems, bigWinnabilitiesPagedItems)
        }

        dialogArgs.ObserveNavigation {
            handleNavigateToScreen(singleNavigateToScreen, it)
        }

        errorMessage.ObserveNavigation {
            openScreen(context, it)
        }

        dismissDialog.ObserveNavigation {
            onDismissDialog(dismissWalletDialog, it)
        }

        showQrCode.ObserveNavigation {
            handleQrCode(navigateToQrCode, it)
        }

        openUrl.ObserveNavigation {
            handleMicrositeUrl(navigateToMicrosite, it)
        }

        copyQrCode.ObserveNavigation {
            shareQrCode(context, it)
        }
    }
}

/**
 * The pair carries the screen id first and its optional arguments second.
 */
private fun handleNavigateToScreen(
    singleNavigateToScreen: (Int, Bundle?) -> Unit,
    destination: Pair<Int, Bundle?>,
) {
    val (screenId, bundle) = destination
    singleNavigateToScreen(screenId, bundle)
}

private fun openScreen(
    context: Context,
    screenType: Int,
) {
    context.showAlertDialog(screenType)
}

/**
 * The event carries no data; receiving it is the whole signal.
 */
private fun onDismissDialog(
    dismissWalletDialog: () -> Unit,
    it: Unit,
) {
    dismissWalletDialog()
}

private fun handleQrCode(
    navigateToQrCode: (String) -> Unit,
    qrCode: String,
) {
    navigateToQrCode(qrCode)
}

private fun handleMicrositeUrl(
    navigateToMicrosite: (String) -> Unit,
    url: String,
) {
    navigateToMicrosite(url)
}

private fun shareQrCode(
    context: Context,
    qrCode: String,
) {
    context.shareText(qrCode)
}

private fun scrollListTo(
    scope: CoroutineScope,
    lazyListState: LazyListState,
    i: Int,
) {
    scope.launch {
        lazyListState.scrollToItem(
            i,
        )
    }
}

private fun disposeEffects(
    transactionPagedItems: PagedItems<TransactionItem>?,
    vouchersPagedItems: PagedItems<VoucherItem>?,
    bigWinnabilitiesPagedItems: PagedItems<BigWinnabilityItem>?,
) {
    transactionPagedItems?.retry()
    vouchersPagedItems?.retry()
    bigWinnabilitiesPagedItems?.retry()
}

private fun DisposableEffectScope.registerLifecycleObserver(
    lifecycleOwner: LifecycleOwner,
    transactionPagedItems: PagedItems<TransactionItem>?,
    bigWinnabilitiesPagedItems: PagedItems<BigWinnabilityItem>?,
    vouchersPagedItems: PagedItems<VoucherItem>?,
): DisposableEffectResult {
    val observer =
        LifecycleEventObserver { _, event ->
            onLifecycleEvent(
                transactionPagedItems,
                bigWinnabilitiesPagedItems,
                vouchersPagedItems,
                event,
            )
        }
    // Lifecycle replays missed events on registration, so an owner that is already resumed
    // triggers one retry immediately.
    lifecycleOwner.lifecycle.addObserver(observer)

    return object : DisposableEffectResult {
        override fun dispose() {
            // Removing the observer here keeps it from outliving the composition and holding the
            // paged items.
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}

private fun onLifecycleEvent(
    transactionPagedItems: PagedItems<TransactionItem>?,
    bigWinnabilitiesPagedItems: PagedItems<BigWinnabilityItem>?,
    vouchersPagedItems: PagedItems<VoucherItem>?,
    event: Lifecycle.Event,
) {
    // All other lifecycle events are ignored; each resume retries every non-null list.
    if (event == Lifecycle.Event.ON_RESUME) {
        transactionPagedItems?.retry()
        vouchersPagedItems?.retry()
        bigWinnabilitiesPagedItems?.retry()
    }
}
