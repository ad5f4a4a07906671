/*
 * Bundles the back callback with navigation and alert-dialog states, each defaulting to a new
 * instance.
 */
package unnamed

data class PinSetupSideEffects(
    val onBack: () -> Unit,
    val navigate: NavigationState<NavigationEvent> = NavigationState<NavigationEvent>(),
    val showAlertDialog: NavigationState<AlertDialogProperties> = NavigationState<AlertDialogProperties>()
)
