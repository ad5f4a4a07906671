package gr.dorberen.store.ui.loyalty.lobby.viewmodel

import unnamed.StoreDataState
import unnamed.SingleLiveEvent
import androidx.navigation.NavOptions
import androidx.navigation.NavDirections
import androidx.lifecycle.LiveData
import android.os.Bundle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.BaseViewModel
import unnamed.GetLoyaltyTiersUseCase
import unnamed.LoyaltyLobbyUiState
import unnamed.LoyaltyRoute
import unnamed.LoyaltySetupBroadcast
import unnamed.LoyaltyStateMapper

/**
 * The loyalty lobby's view model (the newer version, which fragment/LoyaltyLobbyFragment and
 * LoyaltyNavHost use), with the members its hosts call that act on its state: the member's tiers
 * card from the loyalty status last fetched (refreshed on each arrival at the lobby), the
 * redemption-info dialog, the action button, the missions' barcodes dialog, a route to open, and
 * that a login the lobby asked for has ended.
 */
class LoyaltyLobbyViewModel(
    private val loyaltySetupBroadcast: LoyaltySetupBroadcast,
    private val getLoyaltyTiersUseCase: GetLoyaltyTiersUseCase,
    private val loyaltyCoreUiMapper: LoyaltyStateMapper,
) : BaseViewModel() {
    private var loginRequested = false

    private val _uiState = MutableStateFlow(
        LoyaltyLobbyUiState(onNextTooltip = {}, onCloseTooltip = {}, onPullToRefresh = ::onPullToRefresh)
    )
    val uiStateFlow: StateFlow<LoyaltyLobbyUiState> = _uiState.asStateFlow()

    private val _navigation = SingleLiveEvent<Triple<Int, Bundle, NavOptions>>()
    /** A screen to open by id (its arguments, options) through the dashboard's host; posted by the lobby's login-gated sections, out with the missions. */
    val navigation: LiveData<Triple<Int, Bundle, NavOptions>> = _navigation

    private val _snackbar = SingleLiveEvent<NavDirections>()
    /** An action to take from the lobby fragment; posted by the lobby's sections, out with the missions. */
    val snackbar: LiveData<NavDirections> = _snackbar

    init {
        launch {
            loyaltySetupBroadcast.progress.collect { progress ->
                _uiState.value.loyaltyTiersCard.value = loyaltyCoreUiMapper.buildState(progress)
            }
        }
    }

    /**
     * The shop the player is in, as it changes (the dashboard's store). Only the lobby's store missions follow it, and
     * those wait out of the build with the missions (missionUiState stays empty), so nothing here changes with it yet.
     */
    fun handleOpapStoreUpdate(store: StoreDataState) {
    }

    fun markLoginRequested() {
        loginRequested = true
    }

    /** Fetches the member's loyalty status again; the tiers card follows it. */
    fun onPullToRefresh() {
        launch {
            _uiState.value.isLoading.value = true
            getLoyaltyTiersUseCase.invoke()
            _uiState.value.isLoading.value = false
        }
    }

    /** Shows (true) or closes (false) the redemption-info dialog. */
    fun setLoyaltyFlag(show: Boolean) {
        _uiState.value.showRedemptionInfo.value = show
    }

    fun setFabVisible(show: Boolean) {
        _uiState.value.showFab.value = show
    }

    /** Shows (true) or closes (false) the missions' barcodes dialog. */
    fun setScanInProgress(show: Boolean) {
        _uiState.value.showMissionsBarcodes.value = show
    }

    /** Opens [route] in the loyalty graph (LoyaltyNavHost observes navigateEvent). */
    fun onLobbyNavigate(route: LoyaltyRoute) {
        _uiState.value.navigateEvent.state.value = route.route
    }
}
