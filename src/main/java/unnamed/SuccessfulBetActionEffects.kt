/*
 * Routes each effect in the current SuccessfulBetSideEffects value to a callback the caller
 * supplies. QR-code copying is the one exception: it writes to the clipboard through the local
 * context. Reading sideEffects.value during composition ties these observers to that State.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.platform.LocalContext

@Composable
fun SuccessfulBetActionEffects(
    sideEffects: State<SuccessfulBetSideEffects>,
    handleNavigationEvent: (NavigationEvent) -> Unit,
    navigateToDeeplinkFromParentGraph: (Int) -> Unit,
    navigateBackToLobby: () -> Unit,
    navigateToLoyaltyRegistrationSuccess: () -> Unit,
    navigateToQrCode: (String) -> Unit,
    navigateToMicrosite: (String) -> Unit
) {
    val context = LocalContext.current
    sideEffects.value.apply {
        navigate.ObserveNavigation {
            handleNavigationEvent(it)
        }
        navigateToDeeplink.ObserveNavigation {
            navigateToDeeplinkFromParentGraph(it)
        }
        // The this qualifier selects the side-effect property, because the parameter with the same
        // name would otherwise shadow it; the same holds for the qualified calls below.
        this.navigateBackToLobby.ObserveNavigation {
            navigateBackToLobby()
        }
        this.navigateToLoyaltyRegistrationSuccess.ObserveNavigation {
            navigateToLoyaltyRegistrationSuccess()
        }
        copyQrCode.ObserveNavigation {
            context.copyToClipboard(it)
        }
        this.navigateToQrCode.ObserveNavigation {
            navigateToQrCode(it)
        }
        this.navigateToMicrosite.ObserveNavigation {
            navigateToMicrosite(it)
        }
    }
}
