package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Bundles the retail screen's flows and event callback. betSlipScannedDialog and maintenance
 * default to a new flow per instance, starting at null and false.
 */
data class RetailUiState(
    val userAccount: StateFlow<AccountState?>,
    val numberOfBets: StateFlow<Int?>,
    val allowLiveStreamUi: Flow<Boolean>,
    val successfulAuthenticatedUI: StateFlow<Boolean>,
    val toolbarUiItem: Flow<AppBarStyle>,
    val loginFlowAssistedFactory: OpenBetIdViewModel.OpenBetIdViewModelFactory,
    val loginNetworkConfig: PamWidgetRoutes,
    // The scanned bet slip's dialog waits with the bet slip (the sportsbook's second part):
    // val betSlipScannedDialog: MutableStateFlow<BetSlipScannedDialog?> = MutableStateFlow(null),
    val maintenance: MutableStateFlow<Boolean> = MutableStateFlow(false),
    val onEvent: (ScreenAction) -> Unit,
)
