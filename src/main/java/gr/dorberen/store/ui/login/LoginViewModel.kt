/*
 * Drives the login screen by calling the login use case with the entered msisdn and password and
 * mapping each result to one of four LiveData streams: navigation, error text, password-expired
 * text, or the msisdn itself. On success it refreshes player info and balance, logs analytics and
 * a Salesforce event, and emits quick-login navigation. That navigation carries the pop parameters
 * stored by setPopParameters, so they must be set before a successful login to take effect.
 */
package gr.dorberen.store.ui.login

import androidx.lifecycle.LiveData
import gr.dorberen.store.R
import gr.dorberen.store.domain.onboarding.sendotp.entity.OtpType
import unnamed.AnalyticCaseUseCase
import unnamed.BaseViewModel
import unnamed.ValnevikProvider
import unnamed.GetLastStoreStatusUseCase
import unnamed.LobbySetupBroadcast
import unnamed.LogSalesforceEventUseCase
import unnamed.LoginResult
import unnamed.LoginUseCase
import unnamed.NavigationDirections
import unnamed.OtherLoginOptionsEvent
import unnamed.QuickLoginEvent
import unnamed.RefreshPlayerInfoUseCase
import unnamed.RefreshUserBalanceUseCase
import unnamed.SalesforceBalanceEvent
import unnamed.SalesforceEvent
import unnamed.SalesforceLoginEvent
import unnamed.SessionHandler
import unnamed.SingleLiveEvent
import unnamed.UserBalanceBroadcast
import unnamed.GuestLoginEvent

class LoginViewModel(
    private val sessionHandler: SessionHandler,
    private val loginUseCase: LoginUseCase,
    private val logEventUseCase: AnalyticCaseUseCase,
    private val logSalesforceEventUseCase: LogSalesforceEventUseCase,
    private val refreshUserBalanceUseCase: RefreshUserBalanceUseCase,
    private val refreshPlayerInfoUseCase: RefreshPlayerInfoUseCase,
    private val userBalanceBroadcast: UserBalanceBroadcast,
    private val lobbySetupBroadcast: LobbySetupBroadcast,
    private val valnevikProvider: ValnevikProvider,
    private val getLastStoreStatusUseCase: GetLastStoreStatusUseCase
) : BaseViewModel() {

    private val mutableScreen = SingleLiveEvent<NavigationDirections>()
    val screen: LiveData<NavigationDirections>
        get() = mutableScreen

    private val mutableErrorRes = SingleLiveEvent<Int>()
    val errorRes: LiveData<Int>
        get() = mutableErrorRes

    private val mutablePasswordExpiredRes = SingleLiveEvent<Int>()
    val passwordExpiredRes: LiveData<Int>
        get() = mutablePasswordExpiredRes

    private val mutableMsisdn = SingleLiveEvent<String>()
    val msisdn: LiveData<String>
        get() = mutableMsisdn

    /**
     * Until setPopParameters runs these stay false, "" and 0; the 0 fallback to the default
     * destination happens only inside setPopParameters.
     */
    private var fromLobby: Boolean = false
    private var requestKey: String = ""
    private var popDestination: Int = 0

    fun logEventAnalytics(analyticCase: SalesforceEvent) {
        execute {
            logEventUseCase.logCase(analyticCase)
        }
    }

    /**
     * The store-status call's result is discarded, and only then is the balance read. It must be
     * exactly 0.0 to log a plain login event; any other value logs the balance, e.g. 12.5 becomes
     * "12.5". A null alias is sent as "".
     */
    private suspend fun logSalesforceLoginEvent() {
        getLastStoreStatusUseCase.getLastStoreStatus()
        val balance = userBalanceBroadcast.balance.value
        val salesforceEvent = if (balance == 0.0) {
            SalesforceLoginEvent(
                lobbySetupBroadcast.userProfile.value
                    .usernameAlias ?: "", valnevikProvider.getValnevikId()
            )
        } else {
            SalesforceBalanceEvent(
                lobbySetupBroadcast.userProfile.value
                    .usernameAlias ?: "", valnevikProvider.getValnevikId(), balance.toString(),
                listOf(valnevikProvider.getValnevikId().isNotEmpty())
            )
        }
        logSalesforceEventUseCase.logEvent(salesforceEvent)
    }

    fun login(msisdn: String, password: String) {
        launch {
            // Every LoginResult branch sets exactly one stream and nothing else, except SUCCESS.
            when (loginUseCase.login(msisdn, password, true)) {
                LoginResult.SUCCESS -> {
                    // Runs before setLoggedIn, so the refreshes, logging and quick-login
                    // navigation all finish before the session is marked logged in.
                    showQuickLogin()

                    sessionHandler.setLoggedIn(true)
                }
                LoginResult.CUSTOMER_NOT_FOUND -> mutableErrorRes.value =
                    R.string.error_customer_not_found
                LoginResult.INVALID_USER_PASSWORD -> mutableErrorRes.value =
                    R.string.error_invalid_user_password
                // Emits the entered msisdn rather than an error; updateUuid takes an msisdn and
                // routes to the OTP screen with UPDATE_UUID.
                LoginResult.UUID_INVALID -> mutableMsisdn.value = msisdn
                // A blocked player level is handled by navigating to OTP verification of the
                // msisdn instead of showing an error.
                LoginResult.NO_PLAYER_LEVEL_BLOCKED -> mutableScreen.value =
                    LoginDirections.otpRequest(msisdn, OtpType.VERIFY_MSISDN)
                LoginResult.UUID_ALREADY_USED -> mutableErrorRes.value =
                    R.string.error_uuid_already_used
                LoginResult.UUID_SUSPENDED -> mutableErrorRes.value =
                    R.string.error_uuid_suspended
                LoginResult.SESSION_BLOCKED -> mutableErrorRes.value =
                    R.string.error_session_blocked
                LoginResult.SESSION_BLOCKED_OSA_CASE -> mutableErrorRes.value =
                    R.string.error_login_session_blocked_osa_case
                LoginResult.CONTACT_OPAP -> mutableErrorRes.value =
                    R.string.error_contact_opap
                // Uses its own stream so the view can tell an expired password from the other
                // errors on errorRes.
                LoginResult.PASSWORD_EXPIRED -> {
                    mutablePasswordExpiredRes.value =
                        R.string.error_password_expired
                }
                LoginResult.FAILURE -> mutableErrorRes.value =
                    R.string.error_login_failure
            }
        }
    }

    private suspend fun showQuickLogin() {
        // Both refreshes are awaited before logSalesforceLoginEvent reads the balance broadcast.
        refreshPlayerInfoUseCase.refreshPlayerInfo()
        refreshUserBalanceUseCase.refreshUserBalance()
        // This goes through execute, while the Salesforce logging on the next line is awaited
        // before navigation is emitted.
        logEventAnalytics(QuickLoginEvent())
        logSalesforceLoginEvent()
        val action = LoginDirections.quickLogin()
        // The stored pop parameters are copied onto the action just before it is emitted.
        action.fromLobby = fromLobby
        action.requestKey = requestKey
        action.popDestination = popDestination
        mutableScreen.value = action
    }

    fun updateUuid(msisdn: String) {
        mutableScreen.value = LoginDirections.otpRequest(msisdn, OtpType.UPDATE_UUID)
    }

    fun showOtherLoginOptions() {
        logEventAnalytics(OtherLoginOptionsEvent())
        mutableScreen.value = LoginDirections.otherLoginOptions()
    }

    fun showGuestLogin() {
        logEventAnalytics(GuestLoginEvent())
        mutableScreen.value = LoginDirections.guestLogin()
    }

    /**
     * Only showQuickLogin reads these values, so calling this after a successful login has no
     * effect on that navigation.
     */
    fun setPopParameters(fromLobby: Boolean, requestKey: String, popDestinationRes: Int) {
        this.fromLobby = fromLobby
        this.requestKey = requestKey
        // 0 means no destination was given; fall back to the default one
        this.popDestination = if (popDestinationRes == 0) R.id.default_pop_destination else
            popDestinationRes
    }
}
