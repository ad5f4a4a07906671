/*
 * Holds the onboarding screen's side-effect states: navigation events, alert and info dialog
 * properties, and a bottom sheet fed a communication-preferences StateFlow.
 */
package unnamed

import kotlinx.coroutines.flow.StateFlow

data class OnboardingSideEffects(
    val navigate: NavigationState2<NavigationEvent> = NavigationState2(),
    val showAlertDialog: NavigationState<AlertDialogProperties> = NavigationState(),
    val showInfoDialog: NavigationState<InfoDialogProperties> = NavigationState(),
    val showBottomSheet: NavigationState<StateFlow<AdjustCommunicationPrefsUiState>> = NavigationState()
)
