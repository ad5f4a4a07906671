/*
 * Bundles the back callback with NavigationState channels for navigation, bottom sheets and alert
 * dialogs.
 */
package unnamed

data class QuickLoginSideEffects(
    val onBack: () -> Unit,
    val navigate: NavigationState<NavigationEvent> = NavigationState(),
    val showWebViewBottomSheet: NavigationState<LabelResolver> = NavigationState(),
    val showAlertDialog: NavigationState<AlertDialogProperties> = NavigationState()
)
