package unnamed

/**
 * Only onBack must be supplied; each instance gets its own fresh navigation and dialog state.
 */
internal data class BiometricsSetupSideEffects(
    val onBack: () -> Unit,
    val navigate: NavigationState<NavigationDestination> = NavigationState(),
    val showAlertDialog: NavigationState<AlertDialogProperties> = NavigationState())
