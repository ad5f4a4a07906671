/*
 * Runs the quick-login PIN screen: it checks an entered PIN or a biometric success, counts failed
 * attempts, and tells the view what happened through one-shot LiveData events. Call initialize
 * first, since it stores the lobby flag, request key and pop destination that the navigation
 * methods and the post-login path read later. A valid PIN and a biometric success both mark the
 * session verified, reset the attempt counter and restore saved cookies. Then, after a short
 * delay, they refresh player data, log a Salesforce event and either emit proceed or a destination
 * chosen by tracker status.
 */
package gr.dorberen.store.ui.quicklogin.pin

import androidx.lifecycle.LiveData
import androidx.navigation.NavDirections
import javax.crypto.Cipher
import kotlinx.coroutines.delay
import unnamed.AnalyticCaseUseCase
import unnamed.BaseViewModel
import unnamed.GetBiometricsCipherUseCase
import unnamed.GetLastStoreStatusUseCase
import unnamed.GetRemainingPinAttemptsUseCase
import unnamed.GetTrackersStatusUseCase
import unnamed.GetUserLoginStatusUseCase
import unnamed.IncreasePinAttemptsUseCase
import unnamed.LobbySetupBroadcast
import unnamed.LogEventParams
import unnamed.LogSalesforceEventUseCase
import unnamed.LogoutUseCase
import unnamed.LoginMethod
import unnamed.PinNavigationFactory
import unnamed.PinValidationResult
import unnamed.RefreshPlayerInfoUseCase
import unnamed.RefreshUserBalanceUseCase
import unnamed.ResetPinAttemptsUseCase
import unnamed.RestoreSavedCookiesUseCase
import unnamed.SalesforceBalanceEvent
import unnamed.SalesforceLoginEvent
import unnamed.SessionHandler
import unnamed.SingleLiveEvent
import unnamed.UserBalanceBroadcast
import unnamed.ValidatePinUseCase
import unnamed.ValnevikProvider
import unnamed.eventFlag

class QuickLoginPinViewModel(
    private val sessionHandler: SessionHandler,
    private val getUserLoginStatus: GetUserLoginStatusUseCase,
    private val logoutUseCase: LogoutUseCase,
    private val logEventUseCase: AnalyticCaseUseCase,
    private val validatePinUseCase: ValidatePinUseCase,
    private val resetPinAttemptsUseCase: ResetPinAttemptsUseCase,
    private val restoreSavedCookiesUseCase: RestoreSavedCookiesUseCase,
    private val increasePinAttemptsUseCase: IncreasePinAttemptsUseCase,
    private val getRemainingPinAttemptsUseCase: GetRemainingPinAttemptsUseCase,
    private val getBiometricsCipherUseCase: GetBiometricsCipherUseCase,
    private val refreshPlayerInfoUseCase: RefreshPlayerInfoUseCase,
    private val refreshUserBalanceUseCase: RefreshUserBalanceUseCase,
    private val getTrackersStatusUseCase: GetTrackersStatusUseCase,
    private val getLastStoreStatusUseCase: GetLastStoreStatusUseCase,
    private val logSalesforceEventUseCase: LogSalesforceEventUseCase,
    private val userBalanceBroadcast: UserBalanceBroadcast,
    private val lobbySetupBroadcast: LobbySetupBroadcast,
    private val valnevikProvider: ValnevikProvider
) : BaseViewModel() {

    /**
     * These three hold their defaults (false, empty, 0) until initialize runs, and those defaults
     * are what navigation would forward if it ran earlier.
     */
    private var fromLobby = false
    private var requestKey = ""
    private var popDestinationRes = 0

    /**
     * Each event is private and mutable here but exposed only as read-only LiveData, so only this
     * class emits values.
     */
    private val proceedEvent = SingleLiveEvent<Unit>()
    val proceedEvents: LiveData<Unit> get() = proceedEvent

    private val pinDestinationEvent = SingleLiveEvent<NavDirections>()
    val pinDestinationEvents: LiveData<NavDirections> get() = pinDestinationEvent

    private val pinNavigationEvent = SingleLiveEvent<NavDirections>()
    val pinNavigationEvents: LiveData<NavDirections> get() = pinNavigationEvent

    private val cipherEvent = SingleLiveEvent<Cipher>()
    val cipherEvents: LiveData<Cipher> get() = cipherEvent

    private val biometricsUnavailableEvent = SingleLiveEvent<Unit>()
    val biometricsUnavailableEvents: LiveData<Unit> get() = biometricsUnavailableEvent

    private val remainingAttemptsEvent = SingleLiveEvent<Int>()
    val remainingAttemptsEvents: LiveData<Int> get() = remainingAttemptsEvent

    private val pinLockedEvent = SingleLiveEvent<Unit>()
    val pinLockedEvents: LiveData<Unit> get() = pinLockedEvent

    private val forgotPinEvent = SingleLiveEvent<Unit>()
    val forgotPinEvents: LiveData<Unit> get() = forgotPinEvent

    // Use Case Functions

    private fun onPinAttemptFailed() {
        // The counter is increased before the remaining count is read, so the count includes this
        // failure. If one attempt remained, the read now returns 0 and the lock branch runs.
        increasePinAttemptsUseCase.execute()

        val remainingAttempts = getRemainingPinAttemptsUseCase.execute()
        // Only an exact 0 locks. The session is marked unverified and logout is requested before
        // the view gets the locked event. Any other value, including a negative one, is sent to
        // the view as the remaining count.
        if (remainingAttempts == 0) {
            sessionHandler.setPinVerified(false)
            logoutUseCase.execute(makeRequest = true)
            pinLockedEvent.setValue(Unit)
        } else {
            remainingAttemptsEvent.setValue(remainingAttempts)
        }
    }

    /**
     * These are the same steps as the biometric path, but here they run directly on the caller
     * rather than inside a launched task.
     */
    private fun onPinValidated() {
        sessionHandler.setPinVerified(true)
        resetPinAttemptsUseCase.execute()
        restoreSavedCookiesUseCase.execute()
        handleTrackersStatus()
    }

    private fun handleTrackersStatus() {
        // The work runs in a coroutine after a 300 ms delay, so the events below arrive later than
        // the call that triggered them.
        launch {
            delay(300L)
            refreshPlayerInfoUseCase.execute()
            refreshUserBalanceUseCase.execute()
            logSalesforceLoginEvent()

            // A screen opened from the lobby just proceeds, while any other entry picks a
            // destination from the tracker setting.
            if (fromLobby) {
                proceedEvent.setValue(Unit)
            } else {
                val trackersStatus = getTrackersStatusUseCase.isEnabled()
                if (trackersStatus) {
                    pinDestinationEvent.setValue(PinNavigationFactory.successDestination())
                } else {
                    pinDestinationEvent.setValue(PinNavigationFactory.failureDestination())
                }
            }
        }
    }

    /**
     * A zero balance logs a plain login event. Any other balance logs a balance event, e.g. 12.5
     * is sent as "12.5", flagged by whether the valnevik id is non-empty.
     */
    private suspend fun logSalesforceLoginEvent() {
        getLastStoreStatusUseCase.execute()
        // The balance is read from the broadcast's current value after the refresh calls above
        // have run.
        val balance = userBalanceBroadcast.data().value.toDouble()

        // A null lobby name is sent as an empty username.
        val storeUsername = lobbySetupBroadcast.data().value.name.orEmpty()
        val valnevikId = valnevikProvider.valnevikId()

        val salesforceEvent = if (balance == 0.0) {
            SalesforceLoginEvent(storeUsername, valnevikId)
        } else {
            SalesforceBalanceEvent(storeUsername, valnevikId, balance.toString(), eventFlag(valnevikId.isNotEmpty()))
        }
        logSalesforceEventUseCase.execute(salesforceEvent)
    }

    // Public Functions

    fun initialize(fromLobby: Boolean, requestKey: String, popDestinationRes: Int) {
        // The values are stored before the biometrics check, so both navigation methods can use
        // them whichever branch runs.
        this.fromLobby = fromLobby
        this.requestKey = requestKey
        this.popDestinationRes = popDestinationRes
        // Biometrics are offered only when both login methods are enabled
        if (getUserLoginStatus.execute() == LoginMethod.BOTH) {
            // After 600 ms the cipher is fetched. If it is null the task returns early, and the
            // view gets neither a cipher nor an unavailable event.
            launchTask {
                delay(600L)
                val cryptoObject = getBiometricsCipherUseCase.execute() ?: return@launchTask
                cipherEvent.setValue(cryptoObject)
            }
        } else {
            biometricsUnavailableEvent.setValue(Unit)
        }
    }

    /**
     * This is the same navigation as navigateWithArguments, but it also requests a logout first.
     * The arguments go in under the keys fromLobby, requestKey and popDestinationRes.
     */
    fun logoutAndNavigate() {
        sessionHandler.setPinVerified(false)
        logoutUseCase.execute(makeRequest = true)
        pinNavigationEvent.setValue(PinNavigationFactory.pinNavigationDestination().apply {
            arguments.putBoolean("fromLobby", fromLobby)
            arguments.putString("requestKey", requestKey)
            arguments.putInt("popDestinationRes", popDestinationRes)
        })
    }

    fun onBiometricsAuthenticated() {
        launchTask {
            // The analytics case is logged with default parameters before the session is marked
            // verified.
            logEventUseCase.logCase(LogEventParams())

            sessionHandler.setPinVerified(true)
            resetPinAttemptsUseCase.execute()
            restoreSavedCookiesUseCase.execute()
            // handleTrackersStatus launches its own coroutine, so this task finishes before any
            // proceed or destination event is emitted.
            handleTrackersStatus()
        }
    }

    fun onForgotPin() {
        forgotPinEvent.setValue(Unit)
    }

    fun navigateWithArguments() {
        // Only verification is cleared here and no logout is requested, so the stored session
        // stays in place.
        sessionHandler.setPinVerified(false)
        pinNavigationEvent.setValue(PinNavigationFactory.pinNavigationDestination().apply {
            arguments.putBoolean("fromLobby", fromLobby)
            arguments.putString("requestKey", requestKey)
            arguments.putInt("popDestinationRes", popDestinationRes)
        })
    }

    fun onPinEntered(pin: String) {
        // A successful check resets the counter, while a failed one increases it and may lock the
        // screen.
        val validationResult = validatePinUseCase.execute(pin)
        when (validationResult) {
            PinValidationResult.SUCCESS -> onPinValidated()
            PinValidationResult.FAILURE -> onPinAttemptFailed()
        }
    }
}
