/*
 * Runs a quick-login screen where a returning user unlocks the app with a four-digit PIN or, when
 * both methods are set up, with biometrics. The state lives in two flows. One holds the PIN input
 * state, with callbacks wired to this view model's methods. The other holds the dialog, cipher,
 * confirm-signal and navigation-event holders that the UI observes. A successful PIN or biometric
 * check marks the session logged in, calls the attempt-reset and cookie-restore use cases,
 * refreshes player data, logs a login event and then navigates. A failed PIN check either shows
 * how many attempts remain or, when none remain, clears the session and forces a dialog back to
 * login.
 */
package gr.dorberen.store.ui.quicklogin.pin.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.core.os.bundleOf
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.AlertDialogProperties
import unnamed.AnalyticCaseUseCase
import unnamed.AuthStateResolver
import unnamed.ValnevikProvider
import unnamed.BiometricCipherProvider
import unnamed.ContextAwareComponent
import unnamed.DefaultFactory
import unnamed.InboxRefresher
import unnamed.IsUserInStoreUseCase
import unnamed.LobbySetupBroadcast
import unnamed.LogSalesforceEventUseCase
import unnamed.LoginAnalyticsEvent
import unnamed.LoginBiometricsEvent
import unnamed.LoginMethod
import unnamed.LoginRoute
import unnamed.NavigationEvent
import unnamed.Outcome
import unnamed.PendingRequestCounter
import unnamed.PluralResTextBuilder
import unnamed.QuickLoginPinRoute
import unnamed.QuickLoginPinDialogState
import unnamed.QuickLoginPinUiState
import unnamed.R
import unnamed.RefreshPlayerInfoUseCase
import unnamed.RefreshUserBalanceUseCase
import unnamed.RepositoryStopper
import unnamed.RestoreSavedCookiesUseCase
import unnamed.ResourceText
import unnamed.SessionHandler
import unnamed.SessionResetter
import unnamed.GetTrackersStatusUseCase
import unnamed.TrackersNavigationRoute
import unnamed.UserBalanceBroadcast
import unnamed.ValidatePinUseCase
import unnamed.ZeroBalanceLoyaltyState
import unnamed.toOnOffString

@Suppress("LongParameterList")
class QuickLoginPinViewModel constructor(
    private val sessionHandler: SessionHandler,
    getUserLoginStatus: AuthStateResolver,
    private val logoutUseCase: SessionResetter,
    private val logEventUseCase: AnalyticCaseUseCase,
    private val validatePinUseCase: ValidatePinUseCase,
    private val resetPinAttemptsUseCase: RepositoryStopper,
    private val restoreSavedCookiesUseCase: RestoreSavedCookiesUseCase,
    private val increasePinAttemptsUseCase: InboxRefresher,
    private val getRemainingPinAttemptsUseCase: PendingRequestCounter,
    private val getBiometricsCipherUseCase: BiometricCipherProvider,
    private val refreshPlayerInfoUseCase: RefreshPlayerInfoUseCase,
    private val refreshUserBalanceUseCase: RefreshUserBalanceUseCase,
    private val getTrackersStatusUseCase: GetTrackersStatusUseCase,
    private val getLastStoreStatusUseCase: IsUserInStoreUseCase,
    private val logSalesforceEventUseCase: LogSalesforceEventUseCase,
    private val userBalanceBroadcast: UserBalanceBroadcast,
    private val lobbySetupBroadcast: LobbySetupBroadcast,
    private val valnevikProvider: ValnevikProvider,
) : ContextAwareComponent() {

    /**
     * The flow's value is never replaced; every update writes into the Compose mutable states
     * inside it, so observers react through those states rather than through new flow emissions.
     */
    private val _stateFlow = MutableStateFlow(
        QuickLoginPinUiState(
            onForgetPinClicked = ::showLogoutDialog,
            remainingAttempts = mutableStateOf(null),
            onPinEntered = ::validatePin,
            pinIncorrect = mutableStateOf(false),
            onPinErrorConsumed = ::completeError,
            pinInputShouldRequestFocus = mutableStateOf(false),
            onFocusRequestCompleted = ::onFocusRequestCompleted,
        )
    )

    val stateFlow: StateFlow<QuickLoginPinUiState> = _stateFlow.asStateFlow()

    /**
     * Follows the same pattern as the UI state: dialogs, the cipher, confirm signals and
     * navigation are all delivered by writing into holders on this single value.
     */
    private val _dialogStateFlow = MutableStateFlow(
        QuickLoginPinDialogState(
            onBiometricsAuthenticated = ::onBiometricsAuthenticated,
        )
    )

    val dialogStateFlow: StateFlow<QuickLoginPinDialogState> = _dialogStateFlow.asStateFlow()

    /**
     * The resolved login method decides what the user sees first: with BOTH, a biometric prompt is
     * prepared, and otherwise the PIN field takes focus at once.
     */
    init {
        val loginMethod = getUserLoginStatus.resolveAuthState()
        if (loginMethod == LoginMethod.BOTH) {
            launch {
                _dialogStateFlow.value.confirmSignal.state.value = Unit
                // If createCipher returns null, the cipher state is left untouched.
                getBiometricsCipherUseCase.createCipher()?.let { cipher ->
                    _dialogStateFlow.value.cipher.state.value = cipher
                }
            }
        } else {
            _stateFlow.value.pinInputShouldRequestFocus.value = true
        }
    }

    /**
     * Passed to the UI as onPinErrorConsumed, so the incorrect-PIN flag is cleared once the UI has
     * shown the error.
     */
    private fun completeError() {
        _stateFlow.value.pinIncorrect.value = false
    }

    /**
     * refresh() runs before getPendingCount(), so the count that is read is the one after this
     * failed attempt has been handled.
     */
    private fun handlePinFailure() {
        increasePinAttemptsUseCase.refresh()
        val remainingAttempts = getRemainingPinAttemptsUseCase.getPendingCount()
        // Only an exact count of 0 takes this branch. It logs the user out, clears the session,
        // shows the lockout dialog and blanks the remaining-attempts text.
        if (remainingAttempts == 0) {
            sessionHandler.setLoggedIn(false)
            logoutUseCase.clearSession(true)
            showPinAttemptsDialog()
            _stateFlow.value.remainingAttempts.value = null
        } else {
            // Focus is requested again so the user can retype the PIN straight away, alongside the
            // error flag and the attempts text.
            _stateFlow.value.pinInputShouldRequestFocus.value = true
            _stateFlow.value.pinIncorrect.value = true
            // The same count fills both numeric arguments of the plural text, for example 2 and 2
            // when two attempts remain.
            _stateFlow.value.remainingAttempts.value = PluralResTextBuilder(
                R.plurals.remainingAttempts,
                remainingAttempts,
                remainingAttempts,
            )
        }
    }

    /**
     * Navigation comes last and runs asynchronously, after the logged-in flag, the attempt reset
     * and the cookie restore.
     */
    private fun handlePinSuccess() {
        sessionHandler.setLoggedIn(true)
        resetPinAttemptsUseCase.stop()
        restoreSavedCookiesUseCase.restore()
        handleTrackersStatus()
    }

    private fun handleTrackersStatus() {
        // Runs with a progress indicator. The 300 ms delay comes before the player-info and
        // balance refreshes, and the login event is logged after them so it reads the refreshed
        // broadcasts.
        launchWithProgress {
            delay(300L)
            refreshPlayerInfoUseCase.refresh()
            refreshUserBalanceUseCase.refreshBalance()
            logSalesforceLoginEvent()
            // Without a context, the destination depends on the trackers status: lobby when it is
            // enabled, and otherwise the trackers route with this screen popped. With a context,
            // the screen returns to its caller.
            if (!hasContext()) {
                if (getTrackersStatusUseCase.isEnabled()) {
                    emitDialogEvent(NavigationEvent.NavigateToAction(DefaultFactory.actionAppToLobby()))
                } else {
                    emitDialogEvent(NavigationEvent.NavigateSafe(TrackersNavigationRoute.withPopUpTo(QuickLoginPinRoute::class)))
                }
            } else {
                // The non-null assertion depends on hasContext() having returned true in the check
                // above.
                val context = context!!
                // The caller receives an empty result bundle under its own request key, with its
                // pop destination.
                emitDialogEvent(
                    NavigationEvent.NavigateBackWithResult(
                        key = context.requestKey,
                        id = context.popDestinationRes,
                        result = bundleOf(),
                    )
                )
            }
        }
    }

    private suspend fun logSalesforceLoginEvent() {
        getLastStoreStatusUseCase.isUserInStore()
        // The event type is picked from the balance. Exactly 0.0 sends a zero-balance event
        // without the balance. Any other value, such as 12.5, sends a login event with the balance
        // "12.5" and a beacons flag based on whether storeRegion is non-empty.
        val balance = userBalanceBroadcast.balance.value.toDouble()
        // A missing loyalty id is sent as an empty string rather than null.
        val loyaltyId = lobbySetupBroadcast.setup.value.loyaltyId ?: ""
        val event = if (balance == 0.0) {
            ZeroBalanceLoyaltyState(
                loyaltyId = loyaltyId,
                storeId = valnevikProvider.storeRegion,
            )
        } else {
            LoginAnalyticsEvent(
                loyaltyId = loyaltyId,
                storeId = valnevikProvider.storeRegion,
                balance = balance.toString(),
                beacons = valnevikProvider.storeRegion.isNotEmpty().toOnOffString()
            )
        }
        logSalesforceEventUseCase.logEvent(event)
    }

    private fun emitDialogEvent(event: NavigationEvent) {
        // Every navigation is sent by overwriting this single holder.
        _dialogStateFlow.value.navigationEvent.state.value = event
    }

    /**
     * Follows the same steps as handlePinSuccess, but inside a coroutine and after logging a
     * biometrics event.
     */
    fun onBiometricsAuthenticated() {
        launch {
            logEventUseCase.logCase(LoginBiometricsEvent())
            sessionHandler.setLoggedIn(true)
            resetPinAttemptsUseCase.stop()
            restoreSavedCookiesUseCase.restore()
            handleTrackersStatus()
        }
    }

    fun onFocusRequestCompleted() {
        _stateFlow.value.pinInputShouldRequestFocus.value = false
    }

    /**
     * Used from the logout dialog: it clears the session before going to login.
     */
    fun logoutAndRedirectToLogin() {
        sessionHandler.setLoggedIn(false)
        logoutUseCase.clearSession(true)
        emitDialogEvent(NavigationEvent.NavigateSafe(LoginRoute.withPopUpTo(QuickLoginPinRoute::class)))
    }

    /**
     * Only resets the logged-in flag. The lockout path that leads here has already cleared the
     * session.
     */
    fun redirectToLogin() {
        sessionHandler.setLoggedIn(false)
        emitDialogEvent(NavigationEvent.NavigateSafe(LoginRoute.withPopUpTo(QuickLoginPinRoute::class)))
    }

    /**
     * The user cannot close this dialog with the back button or by tapping outside it, so the
     * confirm button, which redirects to login, is the only way out.
     */
    fun showPinAttemptsDialog() {
        _dialogStateFlow.value.dialogProperties.state.value = AlertDialogProperties(
            description = ResourceText(R.string.pinAttemptsDialogDescription),
            title = ResourceText(R.string.pinAttemptsDialogTitle),
            confirmButtonLabel = ResourceText(R.string.pinAttemptsDialogConfirm),
            dismissOnClickOutside = false,
            dismissOnBackPress = false,
            onConfirmButtonClicked = { dismiss -> redirectToLogin(); dismiss() },
        )
    }

    /**
     * Confirming posts the confirm signal, then logs out, redirects and dismisses, in that order.
     */
    fun showLogoutDialog() {
        _dialogStateFlow.value.dialogProperties.state.value = AlertDialogProperties(
            description = ResourceText(R.string.logoutDialogDescription),
            title = ResourceText(R.string.logoutDialogTitle),
            dismissButtonLabel = ResourceText(R.string.logoutDialogDismiss),
            confirmButtonLabel = ResourceText(R.string.logoutDialogConfirm),
            onConfirmButtonClicked = { dismiss -> _dialogStateFlow.value.confirmSignal.state.value = Unit; logoutAndRedirectToLogin(); dismiss() },
        )
    }

    fun validatePin(pin: String) {
        // Only a PIN of exactly four characters is checked; an input such as "123" does nothing,
        // so the UI can call this on every change.
        if (pin.length == 4) {
            // The confirm signal is posted before validation, so it fires for wrong PINs as well
            // as correct ones.
            _dialogStateFlow.value.confirmSignal.state.value = Unit

            when (validatePinUseCase.validate(pin)) {
                Outcome.SUCCESS -> handlePinSuccess()
                Outcome.FAILURE -> handlePinFailure()
            }
        }
    }
}
