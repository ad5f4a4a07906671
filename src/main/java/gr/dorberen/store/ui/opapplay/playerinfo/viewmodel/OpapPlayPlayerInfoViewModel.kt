/*
 * Loads the player's balance, limits and details into one UI state object, and exposes one-shot
 * refresh and logout signals. initPlayerInfo runs its work inside launch and reads the balance and
 * then the limits through the two use cases. It writes mapped results into the holders inside the
 * current PlayerInfoUiState value instead of assigning a new value to the flow. Observers of
 * uiState therefore depend on those holders. refreshEventLive and logoutEventLive carry Unit
 * events with no payload.
 */
package gr.dorberen.store.ui.opapplay.playerinfo.viewmodel

import androidx.lifecycle.LiveData
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.formatAmountWithEuro
import unnamed.BaseViewModel
import unnamed.GetPlayLimitsUseCase
import unnamed.GetPlayStatusUseCase
import unnamed.PlayBroadcast
import unnamed.PlayLimitsUiMapper
import unnamed.PlayerInfo
import unnamed.PlayerInfoUiMapper
import unnamed.PlayerInfoUiState
import unnamed.SetMembershipTierUseCase
import unnamed.SetSecurityTokenUseCase
import unnamed.SingleLiveEvent

class OpapPlayPlayerInfoViewModel(
    private val getOpapPlayStatusUseCase: GetPlayStatusUseCase,
    private val getOpapPlayLimitsUseCase: GetPlayLimitsUseCase,
    private val opapPlayLimitsUiMapper: PlayLimitsUiMapper,
    private val opapPlayPlayerInfoUiMapper: PlayerInfoUiMapper,
    private val setOpapPlaySecurityToken: SetSecurityTokenUseCase,
    private val setOpapPlayMembershipTierUseCase: SetMembershipTierUseCase,
    private val opapPlayBroadcast: PlayBroadcast,
) : BaseViewModel() {

    private val refreshEvent = SingleLiveEvent<Unit>()
    val refreshEventLive: LiveData<Unit> = refreshEvent

    private val logoutEvent = SingleLiveEvent<Unit>()
    val logoutEventLive: LiveData<Unit> = logoutEvent

    /**
     * The flow is never assigned a new state here, so every update goes through accessors of this
     * one instance, such as balance() and limits().
     */
    private val uiStateFlow = MutableStateFlow(PlayerInfoUiState())
    val uiState: StateFlow<PlayerInfoUiState> = this.uiStateFlow.asStateFlow()

    fun initPlayerInfo(isSwipeRefresh: Boolean) {
        launch {
            // Only a call with isSwipeRefresh true toggles the refreshing flag; a call with false
            // leaves it as it is.
            if (isSwipeRefresh) this@OpapPlayPlayerInfoViewModel.uiStateFlow.value.isRefreshing().setValue(true)
            try {
            // Every call waits 600 ms before fetching, whether or not it is a swipe refresh.
            delay(600)

            // The balance is fetched first, so the limits are not requested until the balance call
            // returns.
            val balance = this@OpapPlayPlayerInfoViewModel.getOpapPlayStatusUseCase.getBalance()
            val limits = this@OpapPlayPlayerInfoViewModel.getOpapPlayLimitsUseCase.getLimits()

            this@OpapPlayPlayerInfoViewModel.uiStateFlow.value.balance().setValue(balance.formatAmountWithEuro())
            this@OpapPlayPlayerInfoViewModel.uiStateFlow.value.playerInfo()
                .setValue(this@OpapPlayPlayerInfoViewModel.opapPlayPlayerInfoUiMapper.mapPlayerInfo(this@OpapPlayPlayerInfoViewModel.opapPlayBroadcast.playerState().value as PlayerInfo))
            // Clearing first makes each load replace the list; without it, a second call would
            // append a duplicate set of limits.
            this@OpapPlayPlayerInfoViewModel.uiStateFlow.value.limits().clear()
            this@OpapPlayPlayerInfoViewModel.uiStateFlow.value.limits()
                .addAll(this@OpapPlayPlayerInfoViewModel.opapPlayLimitsUiMapper.mapLimits(limits))

            } finally {
            // Runs whether the steps above complete or throw, so the flag is always reset.
            if (isSwipeRefresh) this@OpapPlayPlayerInfoViewModel.uiStateFlow.value.isRefreshing().setValue(false)
            }
        }
    }

    fun emitRefresh() {
        refreshEvent.setValue(Unit)
    }

    fun logout() {
        // Reset the stored token and tier before notifying observers.
        setOpapPlaySecurityToken.setToken(null)
        // The tier is reset to the literal "UNKNOWN", while the token is reset to null.
        setOpapPlayMembershipTierUseCase.setTier("UNKNOWN")
        logoutEvent.setValue(Unit)
    }

}
