/*
 * Holds a callback run after biometric authentication, plus separate navigation-state channels for
 * navigation, alerts, keyboard hiding and the cipher prompt.
 */
package unnamed

import javax.crypto.Cipher

class BiometricsActions(
    val onBiometricsAuthenticated: () -> Unit,
    val navigate: NavigationState<NavigationEvent> = NavigationState(),
    val showAlertDialog: NavigationState<AlertDialogProperties> = NavigationState(),
    val hideKeyboard: NavigationState<Unit> = NavigationState(),
    val showBiometricsPrompt: NavigationState<Cipher> = NavigationState()
)
