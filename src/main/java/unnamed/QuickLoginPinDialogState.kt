package unnamed

import javax.crypto.Cipher

/** One-off effects of the PIN login screen; each has its own slot. */
data class QuickLoginPinDialogState(
    val onBiometricsAuthenticated: () -> Unit,
    val navigationEvent: NavigationState<NavigationEvent> = NavigationState(),
    val cipher: NavigationState<Cipher> = NavigationState(),
    val confirmSignal: NavigationState<Unit> = NavigationState(),
    val dialogProperties: NavigationState<AlertDialogProperties> = NavigationState(),
)
