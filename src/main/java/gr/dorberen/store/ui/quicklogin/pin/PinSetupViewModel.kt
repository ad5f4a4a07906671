/*
 * Drives the PIN setup flow: an entered PIN is activated and quick login is enabled, and the flow
 * then either moves to a biometrics step or ends. The biometrics step gets fromLobby, requestKey
 * and popDestinationRes, so setArguments must run before any PIN or Continue event. The flow ends
 * in one of two ways. When opened from the lobby, it emits requestKey so the fragment can pop the
 * screen and return a result. Otherwise it moves to the trackers screen or the home screen,
 * depending on whether trackers are enabled. Navigation and the dialog use one-shot events.
 */
package gr.dorberen.store.ui.quicklogin.pin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavDirections
import gr.dorberen.store.R
import gr.dorberen.store.analytics.ContinueClickedEvent
import gr.dorberen.store.analytics.PinEnteredEvent
import gr.dorberen.store.analytics.SalesforceEvent
import gr.dorberen.store.domain.usecase.ActivatePinUseCase
import gr.dorberen.store.domain.usecase.DeviceBiometricsEnrolledUseCase
import gr.dorberen.store.domain.usecase.EnableQuickLoginUseCase
import unnamed.GetTrackersStatusUseCase
import gr.dorberen.store.ui.base.BaseViewModel
import kotlinx.coroutines.delay
import unnamed.AnalyticCaseUseCase
import unnamed.SingleLiveEvent

class PinSetupViewModel(
    private val activatePinUseCase: ActivatePinUseCase,
    private val enableQuickLoginUseCase: EnableQuickLoginUseCase,
    private val deviceBiometricsEnrolledUseCase: DeviceBiometricsEnrolledUseCase,
    private val getTrackersStatusUseCase: GetTrackersStatusUseCase,
    private val logEventUseCase: AnalyticCaseUseCase
) : BaseViewModel() {

    private val _focusPin = MutableLiveData<Unit>()
    val focusPin: LiveData<Unit> = _focusPin

    private val _navigate = SingleLiveEvent<NavDirections>()
    val navigate: LiveData<NavDirections> = _navigate

    /**
     * Carries requestKey to the fragment, which uses it as the key of the fragment result it sets
     * after popping.
     */
    private val _navigateUp = MutableLiveData<String>()
    val navigateUp: LiveData<String> = _navigateUp

    private val _showDialog = SingleLiveEvent<Unit>()
    val showDialog: LiveData<Unit> = _showDialog

    private var fromLobby = false
    private var popDestinationRes = 0
    private var requestKey = ""

    fun setArguments(fromLobby: Boolean, requestKey: String, popDestinationRes: Int) {
        this.fromLobby = fromLobby
        this.requestKey = requestKey
        // Zero means the caller supplied no destination. For example, 0 becomes R.id.H4, while any
        // nonzero id is kept as given.
        this.popDestinationRes =
            if (popDestinationRes != 0) popDestinationRes else R.id.H4
    }

    fun logEventAnalytics(analyticCase: SalesforceEvent) {
        launch {
            logEventUseCase.logCase(analyticCase)
        }
    }

    fun requestExit() {
        _showDialog.value = Unit
    }

    /**
     * Only the analytics call goes into launch. PIN activation and enabling quick login run
     * inline, so they finish before this method picks the next screen.
     */
    fun onPinEntered(pin: String) {
        launch {
            logEventUseCase.logCase(PinEnteredEvent())
        }
        activatePinUseCase(pin)
        enableQuickLoginUseCase()

        // Without enrolled biometrics, the biometrics step is skipped and the flow ends at once,
        // with no confirmation dialog.
        if (!deviceBiometricsEnrolledUseCase()) {
            updateNavigation()
        } else {
            _navigate.value = PinSetupDirections
                .builder()
                .apply {
                    setFromLobby(fromLobby)
                    setRequestKey(requestKey)
                    setPopDestinationRes(popDestinationRes)
                }
        }
    }

    fun onExitConfirmed() {
        updateNavigation()
    }

    fun onContinue() {
        logEventAnalytics(ContinueClickedEvent())
        // Continue behaves differently from entering a PIN: without biometrics it asks for
        // confirmation first, and the flow only ends through onExitConfirmed.
        if(!deviceBiometricsEnrolledUseCase()) {
            _showDialog.value = Unit
        } else {
            _navigate.value = PinSetupDirections
                .builder()
                .apply {
                    setFromLobby(fromLobby)
                    setRequestKey(requestKey)
                    setPopDestinationRes(popDestinationRes)
                }
        }
    }

    fun showKeyboardWithDelay() {
        launch {
            // Waits KEYBOARD_DELAY_MS (400 ms) before asking the fragment to focus the PIN field
            // and show the keyboard.
            delay(KEYBOARD_DELAY_MS)
            _focusPin.value = Unit
        }
    }

    private fun updateNavigation() {
        val hasTrackers = getTrackersStatusUseCase.isEnabled()
        // fromLobby takes priority over the tracker check. For example, with fromLobby true and
        // trackers enabled, only navigateUp fires with requestKey, and the return skips assigning
        // _navigate.
        _navigate.value = when {
            fromLobby -> {
                _navigateUp.value = requestKey
                return
            }
            hasTrackers -> PinSetupDirections.toTrackers()
            else -> PinSetupDirections.toHome()
        }
    }

    companion object {
        private const val KEYBOARD_DELAY_MS = 400L
    }
}
