/*
 * Loads a scanned ticket by barcode, turns it into screen state, records the scan, and raises
 * single-shot events for login, rate-us, tipster, loyalty and scratch-result navigation. The
 * barcode must be given through setBarcode before loadFindSuccess, which calls fetchFindSuccess,
 * then handleResponse. That method shows the ticket, saves the scan and, when the response has a
 * status and provider, routes scratch results, checks rate-us and logs analytics. Any missing
 * result goes to showError, whose retry calls fetchFindSuccess again. Work that needs a session is
 * parked in pendingAction until the screen calls onPendingActionInvoked after login.
 */
package gr.dorberen.store.ui.findsuccess

import android.content.SharedPreferences
import android.os.Bundle
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import com.squareup.moshi.Moshi
import gr.dorberen.store.data.findsuccess.model.RemoteFindSuccessTicket
import gr.dorberen.store.domain.findsuccess.entity.TicketGame
import gr.dorberen.store.domain.findsuccess.entity.TicketProvider
import gr.dorberen.store.domain.findsuccess.entity.TicketStatus
import gr.dorberen.store.domain.openbet.entity.OpenBetScannedSlipEvent
import gr.dorberen.store.ui.findsuccess.model.TicketUiStatus
import gr.dorberen.store.util.delegate.SaveStateDelegate
import kotlinx.coroutines.delay
import unnamed.AnalyticCaseUseCase
import unnamed.R
import unnamed.RateUsDialogData
import unnamed.RateUsDialogState
import unnamed.BaseViewModel
import unnamed.ValnevikProvider
import unnamed.DialogType
import unnamed.DialogUiItem
import unnamed.FindSuccessParams
import unnamed.FindSuccessTicketUiMapper
import unnamed.TicketScreenState
import unnamed.FindSuccessUseCase
import unnamed.UserPreferences
import unnamed.GetTipsterSetupUseCase
import unnamed.AuthStateResolver
import unnamed.IsUserInStoreUseCase
import unnamed.LobbySetupBroadcast
import unnamed.LogPribeLixUseCase
import unnamed.PribeLixEvent
import unnamed.LogSalesforceEventUseCase
import unnamed.LoginRoute
import unnamed.LoginMethod
import unnamed.PreLobbyLaunchConfig
import unnamed.LoyaltySetupBroadcast
import unnamed.LoyaltySubscriptionUseCase
import unnamed.LoyaltyProgress
import unnamed.OpenBetSlipLogEvent
import unnamed.PlayerInfoBroadcast
import unnamed.QuickLoginBiometricsRoute
import unnamed.QuickLoginPinRoute
import unnamed.RateUsAcceptedEvent
import unnamed.RateUsDeclinedEvent
import unnamed.RateUsShownEvent
import unnamed.SaveScannedTicketUseCase
import unnamed.SecondChanceClickedEvent
import unnamed.SessionHandler
import unnamed.SetRateUsUseCase
import unnamed.ShouldShowRateUsUseCase
import unnamed.SingleLiveEvent
import unnamed.ChangeLoyaltyPrefResult
import unnamed.TicketScannedEvent
import unnamed.TicketScannedSalesforceEvent
import unnamed.UpdateDailyRewardEligibilityUseCase
import unnamed.buildDefaultNavOptions
import unnamed.RequestFactory
import unnamed.formatAmount
import unnamed.getOrCreateUuid
import unnamed.toFlagString

/**
 * savedStateHandle is not kept as a property; only the isAlreadyCreated delegate uses it.
 */
class FindSuccessViewModel(
    private val moshi: Moshi,
    private val sessionHandler: SessionHandler,
    private val logEventUseCase: AnalyticCaseUseCase,
    private val logOLEventUseCase: LogPribeLixUseCase,
    private val logSalesforceEventUseCase: LogSalesforceEventUseCase,
    private val findSuccessUseCase: FindSuccessUseCase,
    private val findSuccessUIMapper: FindSuccessTicketUiMapper,
    private val playerInfoBroadcast: PlayerInfoBroadcast,
    private val lobbySetupBroadcast: LobbySetupBroadcast,
    private val saveScannedTicketUseCase: SaveScannedTicketUseCase,
    private val getUserLoginStatusUseCase: AuthStateResolver,
    private val getTipsterSetupUseCase: GetTipsterSetupUseCase,
    private val loyaltySubscriptionUseCase: LoyaltySubscriptionUseCase,
    private val updateDailyRewardEligibilityUseCase: UpdateDailyRewardEligibilityUseCase,
    private val shouldShowRateUsUseCase: ShouldShowRateUsUseCase,
    private val setRateUsUseCase: SetRateUsUseCase,
    private val getLanguageUseCase: UserPreferences,
    private val valnevikProvider: ValnevikProvider,
    private val inStoreUseCase: IsUserInStoreUseCase,
    private val loyaltySetupBroadcast: LoyaltySetupBroadcast,
    private val prefs: SharedPreferences,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    /**
     * Only onErrorDismiss sets this, so observers get one pulse when the user closes the error
     * dialog.
     */
    private val _loginResult = SingleLiveEvent<Unit>()
    val loginResult: LiveData<Unit> = _loginResult

    /**
     * Starts as Loading and is replaced by the mapped ticket model or an Error dialog state; both
     * retry and dismiss put it back to Loading.
     */
    private val _loadingState = mutableStateOf<TicketScreenState>(TicketScreenState.Loading)
    val loadingState: State<TicketScreenState> = _loadingState

    /**
     * A null value means no rate-us dialog is shown. showRateUsDialog sets it, and each of that
     * dialog's three callbacks clears it.
     */
    private val _ticketDetails = mutableStateOf<RateUsDialogState?>(null)
    val ticketDetails: State<RateUsDialogState?> = _ticketDetails

    /**
     * Holds a destination id, arguments and options. It carries the login route requests from
     * selectLoginRoute and also the scratch-result navigation from handleResponseDetails.
     */
    private val _quickLoginRequest = SingleLiveEvent<Triple<Int, Bundle?, NavOptions?>>()
    val quickLoginRequest: LiveData<Triple<Int, Bundle?, NavOptions?>> = _quickLoginRequest

    /**
     * The title resource of the game from the last ticket that showTicketDetails displayed.
     */
    private val _gameTitleRes = MutableLiveData<Int>()
    val gameTitleRes: LiveData<Int> = _gameTitleRes

    private val _ticketNavigation = SingleLiveEvent<NavDirections>()
    val ticketNavigation: LiveData<NavDirections> = _ticketNavigation

    private val _showRateUsDialog = SingleLiveEvent<Unit>()
    val showRateUsDialog: LiveData<Unit> = _showRateUsDialog

    /**
     * showTextMessage and onPathSelected both target R.id.textDialog with this event, but they
     * pass different bundle keys: "textRes" for a string resource and "text" for a literal string.
     */
    private val _navigationEvent = SingleLiveEvent<Pair<Int, Bundle>>()
    val navigationEvent: LiveData<Pair<Int, Bundle>> = _navigationEvent

    private val _rateUsTrigger = SingleLiveEvent<Unit>()
    val rateUsTrigger: LiveData<Unit> = _rateUsTrigger

    private val _messageRes = SingleLiveEvent<Int>()
    val messageRes: LiveData<Int> = _messageRes

    private val _loyaltyDismiss = SingleLiveEvent<Unit>()
    val loyaltyDismiss: LiveData<Unit> = _loyaltyDismiss

    /**
     * Plain MutableLiveData, so the last value is replayed to new observers. It is set only for
     * OpenBet tickets whose UI status is OPEN_OB.
     */
    private val _openBetBarcode = MutableLiveData<String>()
    val openBetBarcode: LiveData<String> = _openBetBarcode

    private val _tipsterBanner = SingleLiveEvent<Unit>()
    val tipsterBanner: LiveData<Unit> = _tipsterBanner

    private val _secondChanceUrl = SingleLiveEvent<String>()
    val secondChanceUrl: LiveData<String> = _secondChanceUrl

    /**
     * Read by fetchFindSuccess both for the request and for handleResponse; null until setBarcode
     * is called.
     */
    private var barcode: String? = null

    // Runs once the user has logged in
    private var pendingAction: () -> Unit = { Unit }

    // Kept in the saved state so the ticket is not fetched again after recreation
    private var isAlreadyCreated: Boolean? by SaveStateDelegate(savedStateHandle, "SAVE_STATE_FIND_SUCCESS")

    /**
     * Shows the rate-us prompt only when all of these hold: activeDeadline is non-null, the status
     * is WON, gross divided by 100 is at least 4, and the use case allows it. It then waits 2.5 s
     * before logging and showing the dialog.
     */
    private fun handleRateUsDialog(response: RemoteFindSuccessTicket) {
        val isWinningTicket = response.status?.code == TicketStatus.WON

        // With gross 400 the value is 4.0 and passes; with 399 it is 3.99 and fails. A null amount
        // or null gross counts as not over.
        val isOverFourEuros = response.amount?.gross != null && response.amount.gross.toDouble() / 100 >= 4

        // The let { true } == true form is true exactly when activeDeadline is non-null.
        if (response.activeDeadline?.let { true } == true && (isWinningTicket && isOverFourEuros) && shouldShowRateUsUseCase.shouldShow()) {
            launchTask {
                delay(2500)
                logEventUseCase.logCase(RateUsShownEvent())
                showRateUsDialog()
            }
        }
    }

    /**
     * Picks one of three branches. An errorCode wins over everything else. Next comes a response
     * with both status code and provider. Anything else shows the error dialog. Only the middle
     * branch runs scratch routing, the rate-us check and analytics.
     */
    private fun handleResponse(
        ticket: RemoteFindSuccessTicket,
        barcode: String?,
        dailyRewardEligibility: Int?,
        fromLobby: Boolean
    ) {
        // Runs before the branch choice, so the lobby gets the deadline, even a null one, on error
        // responses as well.
        launchTask {
            lobbySetupBroadcast.setDate(ticket.activeDeadline)
        }
        // The error code is shown as the status and the provider is passed as null, so
        // provider-specific handling in showTicketDetails, such as OpenBet, does not apply.
        if (ticket.errorCode != null) {
            showTicketDetails(
                barcode = barcode,
                provider = null,
                status = ticket.errorCode,
                dailyRewardEligibility = dailyRewardEligibility,
                response = ticket
            )
            // Tickets opened from the lobby are displayed but not saved again.
            if (!fromLobby) {
                val isAManualOrPassiveTicket =
                    ticket.game == TicketGame.PASSIVE_LAIKO || ticket.game == TicketGame.PASSIVE_ETHNIKO || ticket.game == TicketGame.PASSIVE_KRATIKO || ticket.game == TicketGame.PASSIVE
                // The four passive game types are saved only once they are no longer OPEN; every
                // other game is saved whatever its status.
                if (isAManualOrPassiveTicket) {
                    if (ticket.errorCode != TicketStatus.OPEN) {
                        saveScannedTicket(
                            barcode,
                            ticket.errorCode,
                            ticket.game,
                            ticket.currentAttempts?.toDouble(),
                            System.currentTimeMillis(),
                        )
                    }
                } else {
                    saveScannedTicket(
                        barcode,
                        ticket.errorCode,
                        ticket.game,
                        ticket.currentAttempts?.toDouble(),
                        System.currentTimeMillis(),
                    )
                }
            }
        } else if (ticket.status?.code != null && ticket.provider != null) {
            showTicketDetails(
                barcode = barcode,
                provider = ticket.provider,
                status = ticket.status.code,
                dailyRewardEligibility = dailyRewardEligibility,
                response = ticket
            )
            if (!fromLobby) {
                val isAManualOrPassiveTicket =
                    ticket.game == TicketGame.PASSIVE_LAIKO || ticket.game == TicketGame.PASSIVE_ETHNIKO || ticket.game == TicketGame.PASSIVE_KRATIKO || ticket.game == TicketGame.PASSIVE
                if (isAManualOrPassiveTicket) {
                    if (ticket.status.code != TicketStatus.OPEN) {
                        saveScannedTicket(
                            barcode,
                            ticket.status.code,
                            ticket.game,
                            ticket.currentAttempts?.toDouble(),
                            System.currentTimeMillis(),
                        )
                    }
                } else {
                    saveScannedTicket(
                        barcode,
                        ticket.status.code,
                        ticket.game,
                        ticket.currentAttempts?.toDouble(),
                        System.currentTimeMillis(),
                    )
                }
            }
            // Runs after showTicketDetails, so a scratch-result navigation follows the ticket
            // state being set.
            handleResponseDetails(ticket, barcode)
            handleRateUsDialog(ticket)
            launchTask {
                inStoreUseCase.isUserInStore()
                val ticketState = ticket.status.code
                // The last argument comes from whether a player id is present; an empty or null id
                // gives the flag for false.
                val salesforceEvent = TicketScannedSalesforceEvent(
                    valnevikProvider.storeRegion,
                    ticket.game?.code.orEmpty(),
                    ticketState.code,
                    ticket.currentAttempts.toString(),
                    playerInfoBroadcast.playerId().orEmpty(),
                    toFlagString(playerInfoBroadcast.playerId().orEmpty().isNotEmpty())
                )
                // The same game, state and attempts values go to both the analytics event and the
                // Salesforce event.
                logEventUseCase.logCase(
                    TicketScannedEvent(
                        ticket.game?.code.orEmpty(),
                        ticketState.code,
                        ticket.currentAttempts.toString()
                    )
                )
                logSalesforceEventUseCase.logEvent(salesforceEvent)
            }
        } else {
            showError(fromLobby)
        }
    }

    private fun clearTicketDetails() {
        _ticketDetails.value = null
    }

    /**
     * Navigates to the scratch result screen only for SCRATCH games whose barcode starts with
     * "0115" and whose status is WON or LOST. For example, gross 1250 becomes 12.5 before
     * formatAmount. A missing gross sends an empty amount string.
     */
    private fun handleResponseDetails(ticket: RemoteFindSuccessTicket, barcode: String?) {
        val status = ticket.status
        val isScratchTicket =
            ticket.game == TicketGame.SCRATCH && barcode?.startsWith("0115") == true && (status?.code == TicketStatus.WON || status?.code == TicketStatus.LOST)
        if (isScratchTicket) {
            val amount = if (ticket.amount?.gross != null) {
                (ticket.amount.gross.toDouble() / 100).formatAmount()
            } else {
                ""
            }
            _quickLoginRequest.setValue(
                Triple(
                    R.id.scratchResult, bundleOf(
                        "amount" to amount,
                        "status" to ticket.status?.code
                    ), buildDefaultNavOptions()
                )
            )
        }
    }

    /**
     * Logs only sports tickets (STOIXIMA or VIRTUAL_STOIXIMA) that are OPEN or WON. The event is
     * serialized with Moshi, and the same JSON string goes to both loggers.
     */
    private fun openBetSlipLog(
        barcode: String?,
        status: TicketStatus?,
        game: TicketGame?,
        cost: Double?
    ) {
        val isSportsGameTicket =
            game == TicketGame.STOIXIMA || game == TicketGame.VIRTUAL_STOIXIMA
        val isCorrectStatusTicket = status == TicketStatus.OPEN || status == TicketStatus.WON
        if (isSportsGameTicket && isCorrectStatusTicket) {
            launchTask {
                val event = OpenBetScannedSlipEvent(barcode, cost, game)
                val adapter = moshi.adapter(OpenBetScannedSlipEvent::class.java)
                // If serialization throws, an empty string is logged instead, so the log call
                // still happens.
                val stateJson: String = try {
                    adapter.toJson(event)
                } catch (e: Exception) {
                    ""
                }
                logEventUseCase.logCase(OpenBetSlipLogEvent(stateJson))
                logOLEventUseCase(PribeLixEvent(stateJson, OpenBetSlipLogEvent(stateJson).eventKey))
            }
        }
    }

    /**
     * PIN and BOTH both go to the PIN route, and BIOMETRICS goes to the biometric route. Every
     * other result falls back to full login. Each request carries its own request key and
     * R.id.findSuccess as the destination.
     */
    private fun selectLoginRoute() {
        val route = when (getUserLoginStatusUseCase.resolveAuthState()) {
            LoginMethod.PIN,
            LoginMethod.BOTH -> {
                RequestFactory.create(
                    PreLobbyLaunchConfig(QuickLoginPinRoute, "QUICK_LOGIN_PIN_REQUEST_KEY_FIND_SUCCESS", R.id.findSuccess),
                    buildDefaultNavOptions()
                )
            }
            LoginMethod.BIOMETRICS -> {
                RequestFactory.create(
                    PreLobbyLaunchConfig(QuickLoginBiometricsRoute, "QUICK_LOGIN_BIOMETRICS_REQUEST_KEY_FIND_SUCCESS", R.id.findSuccess),
                    buildDefaultNavOptions()
                )
            }
            else -> {
                RequestFactory.create(
                    PreLobbyLaunchConfig(LoginRoute, "LOGIN_REQUEST_KEY_FIND_SUCCESS", R.id.findSuccess),
                    buildDefaultNavOptions()
                )
            }
        }
        _quickLoginRequest.setValue(route)
    }

    /**
     * If a session exists, the action runs at once. Otherwise it replaces any earlier
     * pendingAction, so only the latest deferred action survives until onPendingActionInvoked.
     */
    private fun requireLogin(action: () -> Unit) {
        if (sessionHandler.isLoggedIn()) {
            action.invoke()
            return
        }
        pendingAction = action
        selectLoginRoute()
    }

    private fun refreshLoyaltyTiers(tiers: LoyaltyProgress?) {
        launchTask {
            loyaltySetupBroadcast.emitProgress(tiers)
        }
    }

    /**
     * openBetSlipLog starts its own task, so the save call below does not wait for the log to
     * finish.
     */
    private fun saveScannedTicket(
        barcode: String?,
        ticketStatus: TicketStatus?,
        game: TicketGame?,
        currentAttempts: Double?,
        currentTimeMillis: Long
    ) {
        launchTask {
            openBetSlipLog(
                barcode = barcode,
                status = ticketStatus,
                game = game,
                cost = currentAttempts
            )
            saveScannedTicketUseCase(
                barcode,
                game,
                ticketStatus,
                currentAttempts,
                currentTimeMillis
            )
        }
    }

    /**
     * The first callback only closes the dialog. The second logs acceptance and raises the tipster
     * banner event. The third logs the decline and opens the feedback text dialog.
     */
    private fun showRateUsDialog() {
        _ticketDetails.value = RateUsDialogState(
            RateUsDialogData(
                R.string.rateUsTitle,
                R.string.rateUsBody,
                R.string.rateUsPositive,
                R.string.rateUsNegative,
                R.drawable.rateUsImage,
                {
                    clearTicketDetails()
                },
                {
                    launchTask {
                        logEventUseCase.logCase(RateUsAcceptedEvent())
                    }
                    clearTicketDetails()
                    _tipsterBanner.setValue(Unit)
                },
                {
                    launchTask {
                        logEventUseCase.logCase(RateUsDeclinedEvent())
                    }
                    clearTicketDetails()
                    showTextMessage()
                }
            )
        )
        // Marked as shown when the dialog state is set, not when the user answers.
        setRateUsUseCase.markShown()
    }

    /**
     * Retry keeps the original fromLobby value, so a retried lobby ticket is still not saved.
     */
    private fun showError(fromLobby: Boolean) {
        _loadingState.value = TicketScreenState.Error(DialogUiItem(
            type = DialogType.ERROR,
            title = R.string.errorTitle,
            positiveActionText = R.string.errorRetry,
            negativeActionText = R.string.errorClose,
            onPositiveDialogAction = { onErrorRetry(fromLobby) },
            onNegativeDialogAction = ::onErrorDismiss
        ))
    }

    private fun onErrorRetry(fromLobby: Boolean) {
        _loadingState.value = TicketScreenState.Loading
        fetchFindSuccess(fromLobby)
    }

    private fun onErrorDismiss() {
        _loadingState.value = TicketScreenState.Loading
        _loginResult.setValue(Unit)
    }

    /**
     * A null loyalty flag from playerInfoBroadcast counts as false. Lobby games and the tipster
     * flag are read from the current setup value at mapping time.
     */
    private fun showTicketDetails(
        barcode: String?,
        provider: TicketProvider?,
        status: TicketStatus,
        dailyRewardEligibility: Int?,
        response: RemoteFindSuccessTicket
    ) {
        val ticket = findSuccessUIMapper.toUiModel(
            barcode,
            provider,
            status,
            response,
            dailyRewardEligibility,
            playerInfoBroadcast.isLoyaltyUser() == true,
            lobbySetupBroadcast.setup.value.games,
            lobbySetupBroadcast.setup.value.isTipster
        ) { tiers ->
            refreshLoyaltyTiers(tiers)
        }
        // When the mapped model asks for the wheel-of-fortune prompt, daily reward eligibility is
        // stored as true.
        if (ticket.showWofPrompt) {
            launchTask {
                updateDailyRewardEligibilityUseCase(true)
            }
        }
        if (provider == TicketProvider.OPEN_BET) {
            if (ticket.ticketStatus.status == TicketUiStatus.OPEN_OB) {
                _openBetBarcode.value = barcode.orEmpty()
            }
        }
        // The mapped ticket model is itself a TicketScreenState, so it replaces Loading or Error
        // directly.
        _loadingState.value = ticket
        _gameTitleRes.value = ticket.ticketGame.gameTitleRes
    }

    private fun showTextMessage() {
        _navigationEvent.setValue(
            Pair(
                R.id.textDialog, bundleOf(
                    "textRes" to R.string.rateUsFeedback
                )
            )
        )
    }

    /**
     * Subscribes with the token that getOrCreateUuid returns from prefs. Success emits
     * loyaltyDismiss, and failure leaves the screen unchanged.
     */
    private fun subscribeToLoyalty() {
        launch {
            val token = prefs.getOrCreateUuid()
            when (loyaltySubscriptionUseCase.subscribe(token)) {
                ChangeLoyaltyPrefResult.SUCCESS -> _loyaltyDismiss.setValue(Unit)
                ChangeLoyaltyPrefResult.FAILURE -> Unit
            }
        }
    }

    /**
     * A null response or a null ticket shows the error dialog. isAlreadyCreated is set whenever a
     * ticket arrives, even if handleResponse then falls into its error branch.
     */
    private fun fetchFindSuccess(fromLobby: Boolean) {
        launch {
            val response = findSuccessUseCase.find(
                getBarcode(),
                FindSuccessParams(0)
            )
            if (response?.ticket == null) showError(fromLobby)
            else {
                handleResponse(
                    ticket = response.ticket,
                    barcode = getBarcode(),
                    dailyRewardEligibility = response.dailyRewardEligible,
                    fromLobby = fromLobby
                )
                isAlreadyCreated = true
            }
        }
    }

    /**
     * Fetches when the flag is null or false; after a recreation that follows a received ticket,
     * the screen skips the request.
     */
    fun loadFindSuccess(fromLobby: Boolean) {
        if (isAlreadyCreated == true) {
            return
        }
        fetchFindSuccess(fromLobby)
    }

    /**
     * Runs the stored action, which is a no-op until requireLogin or onLoginRequested has parked
     * one.
     */
    fun onPendingActionInvoked() {
        pendingAction.invoke()
    }

    fun onMessageShown() {
        _messageRes.setValue(R.string.genericMessage)
    }

    /**
     * Follows the same pattern as requireLogin, with subscribeToLoyalty as the deferred action.
     */
    fun onLoginRequested() {
        if (sessionHandler.isLoggedIn()) {
            subscribeToLoyalty()
        } else {
            pendingAction = { subscribeToLoyalty() }
            selectLoginRoute()
        }
    }

    fun onRateUsRequested() {
        requireLogin { _rateUsTrigger.setValue(Unit) }
    }

    fun onRateUsDismissed() {
        _showRateUsDialog.setValue(Unit)
    }

    /**
     * The path is appended to the fixed base string with no separator added, so a path of "/terms"
     * ends up right after the host.
     */
    fun onPathSelected(path: String) {
        _navigationEvent.setValue(
            Pair(
                R.id.textDialog, bundleOf(
                    "text" to "https://loyalty.example".plus(path)
                )
            )
        )
    }

    /**
     * A user already marked as tipster in the lobby setup goes straight to the feed. Otherwise the
     * use case picks one of three outcomes: feed, onboarding, or onboarding flagged as unable to
     * register.
     */
    fun onTipsterBannerClicked() {
        launch {
            if (lobbySetupBroadcast.setup.value.isTipster) {
                _ticketNavigation.setValue(FindSuccessDirections.toTipsterFeed())
            } else {
                getTipsterSetupUseCase({
                    _ticketNavigation.setValue(FindSuccessDirections.toTipsterFeed())
                }, {
                    _ticketNavigation.setValue(FindSuccessDirections.toTipsterOnboarding())
                }, {
                    val onboarding = FindSuccessDirections.toTipsterOnboarding()
                    onboarding.setTipsterUserCanNotRegister(true)
                    _ticketNavigation.setValue(onboarding)
                })
            }
        }
    }

    fun setBarcode(barcode: String?) {
        this.barcode = barcode
    }

    fun getBarcode(): String? {
        return barcode
    }

    /**
     * The user's language code fills the %s slot of the URL template. The URL is emitted before
     * the click is logged.
     */
    fun showScratchSecondChance() {
        launchTask {
            val url =
                String.format(
                    "https://second-chance.example/%s/login",
                    getLanguageUseCase.getLanguage().code
                )
            _secondChanceUrl.setValue(url)
            logEventUseCase.logCase(SecondChanceClickedEvent())
        }
    }

    companion object

}
