/*
 * Groups a back callback with navigation-event and alert-dialog navigation states.
 */
package unnamed

data class BiometricsSetupSideEffects(
    val onBack: () -> Unit,
    val navigate: NavigationState<NavigationEvent> = NavigationState(),
    val showAlertDialog: NavigationState<AlertDialogProperties> = NavigationState())
