/*
 * Holds the biometrics setup decisions and reports each outcome as a one-shot SingleLiveEvent for
 * the fragment to act on. setRequestParams should run before any user action, since emitSetupState
 * reads the stored flag, key and destination. Confirming activates biometrics, and also enables
 * quick login when no PIN is enrolled, before choosing where to go. Skipping without a PIN asks
 * for confirmation first.
 */
package gr.dorberen.store.ui.quicklogin.biometrics

import androidx.lifecycle.LiveData
import androidx.navigation.NavDirections
import gr.dorberen.store.R
import unnamed.ActivateBiometricsUseCase
import unnamed.AnalyticCaseUseCase
import unnamed.BaseViewModel
import unnamed.BiometricsActivated
import unnamed.BiometricsSkipped
import unnamed.EnableQuickLoginUseCase
import unnamed.GetTrackersStatusUseCase
import unnamed.HasPinEnrolledUseCase
import unnamed.NavigationDestinations
import unnamed.SalesforceEvent
import unnamed.SingleLiveEvent

class BiometricsSetupViewModel(
    private val hasPinEnrolledUseCase: HasPinEnrolledUseCase,
    private val enableQuickLoginUseCase: EnableQuickLoginUseCase,
    private val activateBiometricsUseCase: ActivateBiometricsUseCase,
    private val getTrackersStatusUseCase: GetTrackersStatusUseCase,
    private val logEventUseCase: AnalyticCaseUseCase,
) : BaseViewModel() {

    private val mutablePinResult = SingleLiveEvent<Pair<Int, String>>()
    val pinResult: LiveData<Pair<Int, String>> = mutablePinResult

    private val mutableNavigationEvent = SingleLiveEvent<NavDirections>()
    val navigationEvent: LiveData<NavDirections> = mutableNavigationEvent

    private val mutableDismissEvent = SingleLiveEvent<Unit>()
    val dismissEvent: LiveData<Unit> = mutableDismissEvent

    private val mutableSuccessEvent = SingleLiveEvent<Unit>()
    val successEvent: LiveData<Unit> = mutableSuccessEvent

    private var popDestinationRes: Int = 0
    private var requestKey: String = ""

    private var fromLobby: Boolean = false

    /**
     * fromLobby takes precedence over the trackers check. With fromLobby true, a stored
     * destination of R.id.H4 and key k, the result is pinResult (R.id.H4, k) and no navigation
     * event, even though the trackers status was already read.
     */
    private fun emitSetupState() {
        val hasTrackers = getTrackersStatusUseCase.isTrackersEnabled()
        if (fromLobby) {
            mutablePinResult.value = Pair(popDestinationRes, requestKey)
            return
        }
        if (hasTrackers) {
            mutableNavigationEvent.value = NavigationDestinations.trackersDestination()
        } else {
            mutableNavigationEvent.value = NavigationDestinations.defaultDestination()
        }
    }

    fun logEventAnalytics(analyticCase: SalesforceEvent) {
        launch {
            logEventUseCase.logCase(analyticCase)
        }
    }

    fun onBiometricsConfirmed() {
        logEventAnalytics(BiometricsActivated())
        activateBiometricsUseCase.activate()
        if (!hasPinEnrolledUseCase.hasPinEnrolled()) {
            enableQuickLoginUseCase.enable()
        }
        emitSetupState()
    }

    fun requestSuccess() {
        mutableSuccessEvent.value = Unit
    }

    fun requestDismiss() {
        mutableDismissEvent.value = Unit
    }

    fun onDialogConfirmed() {
        emitSetupState()
    }

    /**
     * Without an enrolled PIN, skipping goes through successEvent, so the fragment shows the
     * confirmation dialog before anything further is emitted. With a PIN it goes straight to
     * emitSetupState.
     */
    fun onBiometricsSkipped() {
        logEventAnalytics(BiometricsSkipped())
        if (!hasPinEnrolledUseCase.hasPinEnrolled()) {
            mutableSuccessEvent.value = Unit
        } else {
            emitSetupState()
        }
    }

    fun setRequestParams(
        fromLobby: Boolean,
        requestKey: String,
        popDestinationRes: Int,
    ) {
        this.fromLobby = fromLobby
        this.requestKey = requestKey
        // Zero means no destination was supplied, so R.id.H4 is used instead. For example, 0 is
        // stored as R.id.H4, while any other id is kept as given.
        this.popDestinationRes =
            if (popDestinationRes == 0) R.id.H4 else popDestinationRes
    }
}
