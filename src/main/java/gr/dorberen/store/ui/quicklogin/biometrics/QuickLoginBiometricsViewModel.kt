/*
 * Runs a quick login unlocked by biometrics. handleBiometricsCase stores the caller's navigation
 * arguments, waits briefly, then publishes a cipher for the UI's biometric prompt. The UI then
 * calls onBiometricsAuthenticated, onBiometricsCancelled or navigateToBiometricsDialog. A
 * successful unlock marks the session authenticated, resets PIN attempts, restores cookies,
 * refreshes player data, logs a Salesforce event, and then either signals success or navigates by
 * tracker status. The three stored fields connect the first call to the later ones, so
 * handleBiometricsCase should run before the others.
 */
package gr.dorberen.store.ui.quicklogin.biometrics

import androidx.lifecycle.LiveData
import androidx.navigation.NavDirections
import javax.crypto.Cipher
import kotlinx.coroutines.delay
import unnamed.AnalyticCaseUseCase
import unnamed.BaseViewModel
import unnamed.ValnevikProvider
import unnamed.GetBiometricsCipherUseCase
import unnamed.GetLastStoreStatusUseCase
import unnamed.GetTrackersStatusUseCase
import unnamed.LobbySetupBroadcast
import unnamed.LogEventParams
import unnamed.LogSalesforceEventUseCase
import unnamed.LogoutUseCase
import unnamed.QuickLoginBiometricsDirections
import unnamed.RefreshPlayerInfoUseCase
import unnamed.RefreshUserBalanceUseCase
import unnamed.ResetPinAttemptsUseCase
import unnamed.RestoreSavedCookiesUseCase
import unnamed.SalesforceBalanceEvent
import unnamed.SalesforceEvent
import unnamed.SalesforceLoginEvent
import unnamed.SessionHandler
import unnamed.SingleLiveEvent
import unnamed.UserBalanceBroadcast
import unnamed.toFlagValue

class QuickLoginBiometricsViewModel(
    private val sessionHandler: SessionHandler,
    private val logoutUseCase: LogoutUseCase,
    private val logEventUseCase: AnalyticCaseUseCase,
    private val resetPinAttemptsUseCase: ResetPinAttemptsUseCase,
    private val restoreSavedCookiesUseCase: RestoreSavedCookiesUseCase,
    private val getBiometricsCipherUseCase: GetBiometricsCipherUseCase,
    private val getTrackersStatusUseCase: GetTrackersStatusUseCase,
    private val refreshUserBalanceUseCase: RefreshUserBalanceUseCase,
    private val refreshPlayerInfoUseCase: RefreshPlayerInfoUseCase,
    private val getLastStoreStatusUseCase: GetLastStoreStatusUseCase,
    private val logSalesforceEventUseCase: LogSalesforceEventUseCase,
    private val userBalanceBroadcast: UserBalanceBroadcast,
    private val lobbySetupBroadcast: LobbySetupBroadcast,
    private val valnevikProvider: ValnevikProvider,
) : BaseViewModel() {

    private val mutableSuccessEvent = SingleLiveEvent<Unit>()
    val successEvent: LiveData<Unit> = mutableSuccessEvent

    private val mutableTrackersNavigation = SingleLiveEvent<NavDirections>()
    val trackersNavigation: LiveData<NavDirections> = mutableTrackersNavigation

    private val mutableBiometricsNavigation = SingleLiveEvent<NavDirections>()
    val biometricsNavigation: LiveData<NavDirections> = mutableBiometricsNavigation

    private val mutableCancelEvent = SingleLiveEvent<Unit>()
    val cancelEvent: LiveData<Unit> = mutableCancelEvent

    /**
     * Receives a value only when the cipher use case returns one.
     */
    private val mutableBiometricsCipher = SingleLiveEvent<Cipher>()
    val biometricsCipher: LiveData<Cipher> = mutableBiometricsCipher

    /**
     * These keep their defaults until handleBiometricsCase sets them. If that never happens,
     * fromLobby stays false and the tracker navigation path is taken.
     */
    private var fromLobby = false
    private var requestKey = ""
    private var popDestinationRes = 0

    /**
     * Stores the arguments before the async block starts, so the later callbacks see them even if
     * the block returns early.
     */
    fun handleBiometricsCase(fromLobby: Boolean, requestKey: String, popDestinationRes: Int) {
        this.fromLobby = fromLobby
        this.requestKey = requestKey
        this.popDestinationRes = popDestinationRes
        execute {
            delay(600)
            // A null cipher ends the block without emitting anything, so the UI receives no cipher
            // to prompt with.
            val cipher = getBiometricsCipherUseCase() ?: return@execute
            mutableBiometricsCipher.setValue(cipher)
        }
    }

    fun navigateToBiometricsDialog() {
        // Clears the authenticated flag before logging out. The stored arguments then travel with
        // the after-logout action so the next screen knows where to return.
        sessionHandler.setAuthenticated(false)
        logoutUseCase(true)
        val navDestination = QuickLoginBiometricsDirections.actionAfterLogout().apply {
            arguments.putBoolean("fromLobby", fromLobby)
            arguments.putString("requestKey", requestKey)
            arguments.putInt("popDestinationRes", popDestinationRes)
        }
        mutableBiometricsNavigation.setValue(navDestination)
    }

    /**
     * Runs the unlock steps in order: log the case, mark authenticated, reset PIN attempts,
     * restore cookies, then start the post-login work.
     */
    fun onBiometricsAuthenticated() {
        execute {
            logEventUseCase.logCase(LogEventParams())
            sessionHandler.setAuthenticated(true)
            resetPinAttemptsUseCase()
            restoreSavedCookiesUseCase()
            handleTrackersStatus()
        }
    }

    fun onBiometricsCancelled() {
        mutableCancelEvent.setValue(Unit)
    }

    /**
     * Refreshes player info and balance before logging, so the balance read in
     * logSalesforceLoginEvent reflects the refresh.
     */
    private fun handleTrackersStatus() {
        launch {
            delay(300)
            refreshPlayerInfoUseCase()
            refreshUserBalanceUseCase()
            logSalesforceLoginEvent()
            // When coming from the lobby, only the success event fires. Otherwise the tracker
            // status picks one of two navigation actions.
            if (!fromLobby) {
                val isTrackerReady = getTrackersStatusUseCase()
                if (isTrackerReady) {
                    mutableTrackersNavigation.setValue(QuickLoginBiometricsDirections.actionTrackersEnabled())
                } else {
                    mutableTrackersNavigation.setValue(QuickLoginBiometricsDirections.actionTrackersDisabled())
                }
            } else {
                mutableSuccessEvent.setValue(Unit)
            }
        }
    }

    private suspend fun logSalesforceLoginEvent() {
        getLastStoreStatusUseCase()
        val balance = userBalanceBroadcast.stateFlow().value

        // An exact 0.0 balance sends a login event. Any other value, for example 12.5, sends a
        // balance event with the balance text "12.5". A null customer id becomes an empty string
        // in both events.
        val event: SalesforceEvent = if (balance == 0.0) {
            SalesforceLoginEvent(
                customerId = lobbySetupBroadcast.stateFlow().value.customerId() ?: "",
                bestSpotId = valnevikProvider.valnevikId(),
            )
        } else {
            SalesforceBalanceEvent(
                customerId = lobbySetupBroadcast.stateFlow().value.customerId() ?: "",
                bestSpotId = valnevikProvider.valnevikId(),
                balance = balance.toString(),
                storeOnline = valnevikProvider.valnevikId().isNotEmpty().toFlagValue(),
            )
        }

        logSalesforceEventUseCase(event)
    }
}
