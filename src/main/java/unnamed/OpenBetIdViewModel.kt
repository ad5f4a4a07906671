/*
 * Turns a login redirect code into stored tokens and a login state, and after login loads the
 * user's open bets and opens a live cash-out subscription. A code goes from handleRedirectUrlCode
 * to authenticate, which checks and saves the tokens, sets COMPLETE_LOGIN and may call
 * onLoginSuccess. onLoginSuccess starts the open-bets fetch and the cash-out token fetch, and a
 * successful token fetch ends in subscribeToCashout. The cashoutToken field is shared state:
 * subscribing and unsubscribing both build their messages from it. Teardown goes through
 * reloadOpenBetsAfterError, from logout, onCleared, a failed token fetch and the expiration
 * callback execute().
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import gr.dorberen.login.presentation.WalletLoginViewModel
import gr.dorberen.ui.presentation.main_activity.screens.home.EmptyTokenException
import java.util.Calendar
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * ViewModel managing the user's login state.
 *
 * Handles authentication, session initialization, and logging of login events.
 *
 * @property authenticationUseCase Use case for authentication flows.
 * @property profileBuilder Stores the open bet count and event references of the user.
 */
class OpenBetIdViewModel @AssistedInject constructor(
    private val authenticationUseCase: AuthenticationUseCase,
    private val profileBuilder: UserAccountProvider,
    private val loginNetworkConfiguration: OpenIdNetworkConfiguration,
    private val openBetLogoutUseCase: OpenIdRepository,
    private val userPreferences: LoginStorage,
    private val myBetsUseCase: MyBetsUseCase,
    private val sportsUseCase: SportsUseCase,
    private val liveServHandlerCashout: LiveServHandlerCashout,
    private val liveServTransformerUseCase: BetMessageHandler,
    private val cashoutTokenExpirationManager: CashoutTokenExpirationManager,
    private val userAccountUseCase: AccountRepository2,
    private val afterAuthenticationActionsUseCase: AfterAuthenticationUseCase,
    @Assisted private val walletLoginViewModel: WalletLoginViewModel,
    private val languageUseCase: LanguageSettings,
    private val loggingUseCase: AnalyticsEventLogger,
    private val userAccountProvider: UserAccountProvider,
) : ViewModel(), ActionCallback, ListenerCallback {

    /**
     * LOG_TAG is the Timber tag setLoginState uses for error messages.
     */
    companion object {
        private const val LOG_TAG = "LOGIN_FLOW"

        /**
         * Hands the caller's walletLoginViewModel to the assisted factory for each create call.
         */
        fun provideFactory(
            assistedFactory: OpenBetIdViewModelFactory,
            walletLoginViewModel: WalletLoginViewModel
        ): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // modelClass is never checked and the result is cast to T unchecked, so this
                    // factory must only be asked for an OpenBetIdViewModel.
                    return assistedFactory.create(walletLoginViewModel) as T
                }
            }
        }
    }

    @AssistedFactory
    interface OpenBetIdViewModelFactory {
        fun create(walletLoginViewModel: WalletLoginViewModel): OpenBetIdViewModel
    }

    /**
     * Starts at IDLE and is written only by setLoginState.
     */
    private val _state = MutableStateFlow(LoginState.IDLE)
    val state: StateFlow<LoginState> = _state.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private var loginInFlight = false

    /**
     * Empty credentials end in LOGIN_ERROR and stop here. A token that is already expired is
     * logged but still saved and accepted.
     */
    private suspend fun authenticate(code: String, getSessionInfo: Boolean, pendingRememberMeFlow: Boolean) {

        loggingUseCase.logEvent("LOGIN_REQUESTED", null)
        // The lambda only logs a deserialisation problem; the outcome is decided by the returned
        // result.
        val result = authenticationUseCase.authenticate(code) {
            loggingUseCase.logEvent("ACCESS_TOKEN_DESERIALISATION_ERROR", null)
        }
        when (result) {
            is ApiResult.Success -> {
                Timber.tag("Authentication").i(result.value.toString())
                val model: AuthenticationDomainModel = result.value
                // Any one of the three checks is enough: an empty access token, an empty refresh
                // token, or the DateDefaults.emptyDate() expiry.
                if(model.accessToken.isEmpty() || model.refreshToken.isEmpty() || model.expirationDate == DateDefaults.emptyDate()){
                    loggingUseCase.logError("EMPTY_ACCESS_TOKEN", mapOf(
                        "PLAYER_ID" to userAccountProvider.resolveAccountId()
                    ),
                        EmptyTokenException()
                    )
                    handleLoginError()
                    return
                }
                // Compared with the device clock. A past date only adds an error log and the flow
                // continues.
                val isExpired = model.expirationDate.before(Calendar.getInstance().time)
                if(isExpired) {
                    loggingUseCase.logError("EXPIRED_ACCESS_TOKEN", mapOf(
                        "PLAYER_ID" to userAccountProvider.resolveAccountId()
                    ),
                        EmptyTokenException()
                    )
                }
                // The tokens are stored before the state turns COMPLETE_LOGIN, so code reacting to
                // that state can read them.
                userPreferences.saveAccessToken(model.accessToken)
                userPreferences.setRefreshToken(model.refreshToken)
                userPreferences.setTokenExpirationDate(model.expirationDate)

                setLoginState(LoginState.COMPLETE_LOGIN)

                // When pendingRememberMeFlow is true the open bets and the cash-out subscription
                // are not started here.
                if(!pendingRememberMeFlow) {
                    onLoginSuccess()
                }

                // Runs after the state change and in the same coroutine, so a slow session call
                // does not delay COMPLETE_LOGIN.
                if(getSessionInfo) {
                    getLastSessionInfo()
                }

            }
            else -> {
                // Every non-success result is handled the same way, with no distinction between
                // failure kinds.
                Timber.tag("Authentication").e("error")
                loggingUseCase.logEvent("LOGIN_FAILED", null)
                handleLoginError() }
        }
    }

    /**
     * Going through setLoginState with LOGIN_ERROR also logs out the wallet view model.
     */
    fun handleLoginError() {
        setLoginState(LoginState.LOGIN_ERROR, "Authentication Error")
    }

    /**
     * Uses whatever cashoutToken holds. Before any fetch has succeeded, that is the default model.
     */
    private fun unsubscribeCashout() {
        // The unsubscribe message goes out first, while the handler is still connected; the pings
        // end and the socket closes after it.
        cashoutLiveServHandler().subscribeWithMessage(hashMapOf(SubscriptionChannel.UNSUBSCRIBE_CASHOUT to liveServTransformerUseCase.buildSubscriptionRequest(cashoutToken, SubscriptionChannel.UNSUBSCRIBE_CASHOUT)))
        liveServHandlerCashout.cancelPing()
        liveServHandlerCashout.stop()
    }

    /**
     * Returns the same injected handler, so the unsubscribe message and the stop calls act on one
     * socket.
     */
    private fun cashoutLiveServHandler(): LiveServHandlerCashout = liveServHandlerCashout

    /**
     * Runs in its own coroutine and returns at once.
     */
    private fun fetchCashoutSubscriptionData() {
        viewModelScope.launch {
            when (val response = sportsUseCase.fetchCashoutSubscriptionChannel()) {
                is ApiResult2.Success -> {
                    this@OpenBetIdViewModel.cashoutToken = response.data
                    // The token itself is a credential and is kept out of the log.
                    Timber.d("CASHOUT TOKEN: ***")
                    Timber.d("CASHOUT TOKEN EXPIRY DATE: ${response.data.tokenExpirationDate}")
                    // The token is stored even when a field is empty, but a subscription starts
                    // only when both token and expiry are present.
                    if(this@OpenBetIdViewModel.cashoutToken.token.isNotEmpty() && this@OpenBetIdViewModel.cashoutToken.tokenExpirationDate.isNotEmpty()) {
                        subscribeToCashout()
                    }
                }
                is ApiResult2.Error -> {
                    // A failed fetch stops the expiration timer and closes the socket. Nothing
                    // retries from here.
                    reloadOpenBetsAfterError()
                }
            }
        }
    }

    /**
     * Makes two requests, a plain list and one with cashout data, then merges them by id. Example:
     * plain [A, B, C] and cashout [B'] give [A, B', C].
     */
    private fun fetchMyOpenBets() {
        viewModelScope.launch {
            // If the plain request fails, the profile keeps the values it already had, which after
            // onLoginSuccess are zero and empty.
            val bets = when (val response = myBetsUseCase.myBetsOpen(cashouts = false, lang = languageUseCase.languageCode)) {
                is ApiResult2.Success -> response.data
                is ApiResult2.Error -> return@launch
            }

            val updatedBets = fetchMyOpenBetsCashouts()

            // Bets that are also returned with cashout data replace their plain version
            val finalBets = if (updatedBets != null) {
                // Only bets from the plain list are kept. A bet that appears only in the cashout
                // list is dropped.
                bets.map { bet -> updatedBets.firstOrNull { it.id == bet.id } ?: bet }
            } else {
                bets
            }

            // The count is always the size of the plain list, whatever the cashout request
            // returns.
            profileBuilder.setBetCount(finalBets.size)
            // Null refs are skipped and duplicates are kept. Two bets on the same event add that
            // ref twice.
            val eventRefs = finalBets.flatMap { bet ->
                bet.legs.flatMap { leg ->
                    leg.outcomes.mapNotNull { outcome ->
                        outcome.eventRef
                    }
                }
            }
            profileBuilder.setBetEvents(eventRefs)

        }
    }

    /**
     * Returns null on error, so the caller falls back to the plain list.
     */
    private suspend fun fetchMyOpenBetsCashouts(): List<MyBetsModel>? {
        return when (val response = myBetsUseCase.myBetsOpen(cashouts = true, lang = languageUseCase.languageCode)) {
            is ApiResult2.Success -> response.data
            is ApiResult2.Error -> null
        }
    }

    /**
     * Failures are ignored, and the wallet view model keeps its previous session info.
     */
    private suspend fun getLastSessionInfo() {
        val result = userAccountUseCase.fetchLastSessionInfo()
        if (result is ApiResult.Success) {
            walletLoginViewModel.setLastSessionInfo(result.value)
        }
    }


    private fun subscribeToCashout() {

        // The handler gets the token before start(), so its connection works with the current
        // credentials.
        liveServHandlerCashout.requestState = cashoutToken
        // The old timer is stopped before the new date is set, so only one timer runs. Its
        // callback is execute(), which renews the subscription.
        cashoutTokenExpirationManager.stopExpirationCheck()
        cashoutTokenExpirationManager.updateExpirationDate(cashoutToken.tokenExpirationDate)
        cashoutTokenExpirationManager.setListener(this)
        // Scheduled only after the new date and listener are set, so the check fires for this
        // token.
        cashoutTokenExpirationManager.scheduleExpirationCheck()

        // Makes this view model receive reconnect() requests from the socket.
        liveServHandlerCashout.listener = this
        liveServHandlerCashout.start()

        // The subscribe message is sent after start(), once the handler is running.
        liveServHandlerCashout.subscribeWithMessage(hashMapOf(SubscriptionChannel.SUBSCRIBE_CASHOUT to liveServTransformerUseCase.buildSubscriptionRequest(cashoutToken, SubscriptionChannel.SUBSCRIBE_CASHOUT)))

    }

    /**
     * Every state change passes through here, and each one, including COMPLETE_LOGIN, clears
     * loginInFlight.
     */
    fun setLoginState(state: LoginState, error: String? = null) {
        _state.value = state
        error?.let { errorMessage ->
            Timber.tag(LOG_TAG).i(errorMessage)
        }
        // Only LOGIN_ERROR logs out the wallet. LOGOUT and SESSION_LOG_OUT do not.
        if (state == LoginState.LOGIN_ERROR) {
            walletLoginViewModel.logout()
        }
        loginInFlight = false
    }

    /**
     * Holds a default CashoutSubscriptionModel until a token fetch succeeds.
     */
    private var cashoutToken = CashoutSubscriptionModel()


    /**
     * Stops the expiration timer, then unsubscribes and closes the socket. It fetches no bets.
     */
    fun reloadOpenBetsAfterError() {
        cashoutTokenExpirationManager.stopExpirationCheck()
        unsubscribeCashout()
    }

    /**
     * The flags are passed positionally: the second becomes getSessionInfo and the third becomes
     * pendingRememberMeFlow.
     */
    fun handleRedirectUrlCode(code: String?, logoutAfterAuthenticationFailure: Boolean, pendingLogout: Boolean) {
        code?.let {
            viewModelScope.launch { authenticate(code, logoutAfterAuthenticationFailure, pendingLogout) }
        } ?: run {
            Timber.tag("Authentication").i("No code received")
            // A null code goes straight to LOGIN_ERROR, which also logs out the wallet.
            setLoginState(LoginState.LOGIN_ERROR, "Error during redirection. No code")
        }
    }

    /**
     * Resets the count and events first, so values from an earlier session do not show while the
     * new fetches run.
     */
    fun onLoginSuccess() {
        profileBuilder.setBetCount(0)
        profileBuilder.setBetEvents(emptyList())
        afterAuthenticationActionsUseCase.execute()
        // Both fetches launch separate coroutines, so bets and the cash-out subscription load at
        // the same time.
        fetchMyOpenBets()
        fetchCashoutSubscriptionData()
    }

    /**
     * Order: the server logout, then token removal, then the state change, then a profile reset
     * and the socket teardown.
     */
    fun logout(logoutAfterAuthenticationFailure: Boolean) {
        viewModelScope.launch {
            openBetLogoutUseCase.logout()

            userPreferences.clearTokens()

            // SESSION_LOG_OUT marks a logout forced by failed authentication, and LOGOUT marks one
            // the user asked for.
            if(logoutAfterAuthenticationFailure) {
                setLoginState(LoginState.SESSION_LOG_OUT)
            } else {
                setLoginState(LoginState.LOGOUT)
            }

            profileBuilder.setBetCount(0)
            profileBuilder.setBetEvents(emptyList())
            reloadOpenBetsAfterError()
        }
    }

    /**
     * Only the pings stop. The socket and the expiration timer keep running.
     */
    fun stopLiveServices() {
        liveServHandlerCashout.cancelPing()
    }

    override fun onCleared() {
        // Stops the expiration timer, pings and socket when the view model goes away.
        reloadOpenBetsAfterError()
        super.onCleared()
    }

    /**
     * Pings restart only for a completed login. In any other state this does nothing.
     */
    fun startLiveServices() {
        if(state.value == LoginState.COMPLETE_LOGIN)
            liveServHandlerCashout.startPing()
    }

    /**
     * Called by the expiration manager when the token expires. Everything is torn down, then a new
     * token is fetched, and a successful fetch subscribes again.
     */
    override fun execute() {
        reloadOpenBetsAfterError()
        fetchCashoutSubscriptionData()
    }

    /**
     * Called when the cash-out socket closes for a reason the live service asks to reconnect on.
     * Refetches the token and resubscribes without tearing down first.
     */
    override fun reconnect() {
        // If the token fetch fails, the error branch still tears down the timer and the socket.
        fetchCashoutSubscriptionData()
    }
}
