/*
 * Passes the screen state's one-off events to the callers: close goes back, bounty and URL strings
 * open the QR code and microsite, and copy writes to the clipboard.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

@Composable
fun BigWinnabilityWinSideEffects(
    screenState: BigWinnabilityWinSideEffectsState,
    navigateBack: () -> Unit,
    navigateToQrCode: (String) -> Unit,
    navigateToMicrosite: (String) -> Unit,
) {
    // Taken during composition so the copy callback below can reach the clipboard through it.
    val context = LocalContext.current
    screenState.close.ObserveNavigation { navigateBack() }
    screenState.openBounty.ObserveNavigation { navigateToQrCode(it) }

    screenState.goToUrl.ObserveNavigation { navigateToMicrosite(it) }

    screenState.copyCode.ObserveNavigation {
        context.copyToClipboard(it)
    }
}
