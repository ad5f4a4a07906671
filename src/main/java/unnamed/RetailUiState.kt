package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Bundles the retail screen's flows and event callback. betSlipScannedDialog and maintenance
 * default to a new flow per instance, starting at null and false.
 */
data class RetailUiState(
    val userAccount: StateFlow<UserAccount?>,
    val numberOfBets: StateFlow<Int?>,
    val allowLiveStreamUi: Flow<Boolean>,
    val successfulAuthenticatedUI: StateFlow<Boolean>,
    val toolbarUiItem: Flow<ToolbarUiItem>,
    val loginFlowAssistedFactory: OpenBetIdViewModel.OpenBetIdViewModelFactory,
    val loginNetworkConfig: LoginNetworkConfig,
    val betSlipScannedDialog: MutableStateFlow<BetSlipScannedDialog?> = MutableStateFlow(null),
    val maintenance: MutableStateFlow<Boolean> = MutableStateFlow(false),
    val onEvent: (RetailEvent) -> Unit,
)
