/*
 * Exposes dashboard UI state to observers: a loading flag, navigation and signal events as
 * LiveData, and a StateFlow of DashboardState. handleFunWheelEligibility collects the broadcast's
 * flow and turns each boolean into Loading or Idle. A scan-bet click logs an analytics event and
 * then emits a navigation direction.
 */
package gr.dorberen.store.ui.loyalty.dashboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavDirections
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.AnalyticCaseUseCase
import unnamed.BaseViewModel
import unnamed.DashboardState
import unnamed.LogScreenClassUseCase
import unnamed.LoyaltySetupBroadcast
import unnamed.ScanBetEvent
import unnamed.SingleLiveEvent

class LoyaltyDashboardViewModel(
    private val loyaltySetupBroadcast: LoyaltySetupBroadcast,
    private val logEventUseCase: AnalyticCaseUseCase,
    private val logScreenClassUseCase: LogScreenClassUseCase,
) : BaseViewModel() {
    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean> get() = _loading

    private val _navigation = SingleLiveEvent<NavDirections>()
    val navigation: LiveData<NavDirections> get() = _navigation

    private val _signal = SingleLiveEvent<Unit>()
    val signal: LiveData<Unit> get() = _signal

    private val _state = MutableStateFlow<DashboardState>(DashboardState.Idle)
    val state: StateFlow<DashboardState> = _state.asStateFlow()

    fun handleFunWheelEligibility() {
        launch {
            // Each call launches a separate collector, so calling this twice makes two collectors
            // update the same state.
            loyaltySetupBroadcast.funWheelEligibilityFlow().collect { isLoading ->
                _state.value = if (isLoading) DashboardState.Loading else DashboardState.Idle
            }
        }
    }

    fun logScreenClass(screenClass: CharSequence) {
        launch {
            logScreenClassUseCase(screenClass)
        }
    }

    fun showLoading() {
        _loading.value = true
    }

    fun onScanBetClicked() {
        // Logging runs in its own coroutine, so navigation is emitted without waiting for it to
        // finish.
        launch { logEventUseCase.logCase(ScanBetEvent()) }
        _navigation.value = LoyaltyDashboardNavigation.fromAction("FIND_WINNINGS_ACTION")
    }

    fun triggerSignal() {
        _signal.value = Unit
    }
}
