package gr.dorberen.store.ui.loyalty.lobby.viewmodel

import unnamed.R
import unnamed.StoreDataState
import unnamed.SingleLiveEvent
import androidx.navigation.NavOptions
import androidx.navigation.NavDirections
import androidx.lifecycle.LiveData
import android.net.Uri
import android.os.Bundle
import gr.dorberen.store.ui.loyalty.dashboard.LoyaltyDashboardNavigation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.BaseViewModel
import unnamed.GetLoyaltyTiersUseCase
import unnamed.LoyaltyLobbyUiState
import unnamed.LoyaltyRoute
import unnamed.LoyaltySetupBroadcast
import unnamed.LoyaltyStateMapper
import unnamed.AboutItem
import unnamed.AnalyticCase
import unnamed.AnalyticCaseUseCase
import unnamed.AuthStateResolver
import unnamed.LoginMethod
import unnamed.LoginRoute
import unnamed.LoyaltyFabType
import unnamed.Mission
import unnamed.MissionsBarcodesUiItem
import unnamed.PreLobbyLaunchConfig
import unnamed.QuickLoginBiometricsRoute
import unnamed.QuickLoginPinRoute
import unnamed.RequestFactory
import unnamed.ScanBetEvent
import unnamed.SessionHandler
import unnamed.StringResTextBuilder
import unnamed.UnlockMissionUseCase
import unnamed.buildDefaultNavOptions

/**
 * The loyalty lobby's view model (the newer version, which fragment/LoyaltyLobbyFragment and
 * LoyaltyNavHost use), with the members its hosts call that act on its state: the member's tiers
 * card from the loyalty status last fetched (refreshed on each arrival at the lobby), the
 * redemption-info dialog, the action button, the missions' barcodes dialog, a route to open, and
 * that a login the lobby asked for has ended (then the action that waited for it runs), a page to
 * open in the browser, a tutorial deep link, the toolbar's title and the action button of the route shown.
 */
class LoyaltyLobbyViewModel(
    private val loyaltySetupBroadcast: LoyaltySetupBroadcast,
    private val getLoyaltyTiersUseCase: GetLoyaltyTiersUseCase,
    private val loyaltyCoreUiMapper: LoyaltyStateMapper,
    private val sessionHandler: SessionHandler,
    private val getUserLoginStatusUseCase: AuthStateResolver,
    private val unlockMissionUseCase: UnlockMissionUseCase,
    private val logEventUseCase: AnalyticCaseUseCase,
) : BaseViewModel() {
    private var loginRequested = false
    private var pendingAction: () -> Unit = { }

    private val _uiState = MutableStateFlow(
        LoyaltyLobbyUiState(onNextTooltip = {}, onCloseTooltip = {}, onPullToRefresh = ::onPullToRefresh)
    )
    val uiStateFlow: StateFlow<LoyaltyLobbyUiState> = _uiState.asStateFlow()

    private val _navigation = SingleLiveEvent<Triple<Int, Bundle?, NavOptions?>>()
    /** A screen to open by id (its arguments, options) through the host: the login an action waits for. */
    val navigation: LiveData<Triple<Int, Bundle?, NavOptions?>> = _navigation

    private val _snackbar = SingleLiveEvent<NavDirections>()
    /** An action to take from the lobby fragment (scanning a bet). */
    val snackbar: LiveData<NavDirections> = _snackbar

    private val _deepLink = SingleLiveEvent<String>()
    /** A page (a prize's terms) to open in the browser. */
    val deepLink: LiveData<String> = _deepLink

    private val _tutorialStepRequests = SingleLiveEvent<Int>()
    /** A deep link (its string resource) that a loyalty screen asks the host to open. */
    val tutorialStepRequests: LiveData<Int> = _tutorialStepRequests

    init {
        launch {
            loyaltySetupBroadcast.progress.collect { progress ->
                _uiState.value.loyaltyTiersCard.value = loyaltyCoreUiMapper.buildState(progress)
            }
        }
    }

    /**
     * The shop the player is in, as it changes (the dashboard's store). Only the lobby's store missions follow it, and
     * those wait out of the build with the missions (missionUiState stays empty), so nothing here changes with it yet.
     */
    fun handleOpapStoreUpdate(store: StoreDataState) {
    }

    fun markLoginRequested() {
        loginRequested = true
    }

    /** Once a login that the lobby asked for has ended, runs the action that waited for it. */
    fun runPendingActionIfNeeded() {
        if (!loginRequested) return
        loginRequested = false
        launch { pendingAction() }
    }

    /**
     * Runs [action] now for a logged-in player; else keeps it (a later call replaces it) and opens the login
     * screen the player uses, whose result key brings the player back here.
     */
    private fun runAfterLogin(action: () -> Unit) {
        if (sessionHandler.isLoggedIn()) return action()
        pendingAction = action
        val config = when (getUserLoginStatusUseCase.resolveAuthState()) {
            LoginMethod.PIN, LoginMethod.BOTH -> PreLobbyLaunchConfig(QuickLoginPinRoute, "QUICK_LOGIN_PIN_REQUEST_KEY_LOYALTY", R.id.loyaltyLobbyDestination)
            LoginMethod.BIOMETRICS -> PreLobbyLaunchConfig(QuickLoginBiometricsRoute, "QUICK_LOGIN_BIOMETRICS_REQUEST_KEY_LOYALTY", R.id.loyaltyLobbyDestination)
            else -> PreLobbyLaunchConfig(LoginRoute, "LOGIN_REQUEST_KEY_LOYALTY", R.id.loyaltyLobbyDestination)
        }
        _navigation.value = RequestFactory.create(config, buildDefaultNavOptions())
    }

    /** Unlocks [mission] for the player (a logged-in one); the missions follow the answer. */
    fun onMissionClicked(mission: Mission) {
        runAfterLogin {
            launch { unlockMissionUseCase.invoke(mission.id, mission.isTriggerMission) }
        }
    }

    fun onScanBetClicked() {
        launch { logEventUseCase.logCase(ScanBetEvent()) }
        _snackbar.value = LoyaltyDashboardNavigation.fromAction("FIND_WINNINGS_ACTION")
    }

    /** An about page picked (its details open from the about screen). */
    fun onAboutLoyaltyItemClicked(item: AboutItem) {
        launch { logEventUseCase.logCase(AnalyticCase()) }
    }

    fun navigateToDailyReward() {
        onLobbyNavigate(LoyaltyRoute.DailyRewardsRoute)
    }

    fun postDeepLink(url: String) {
        _deepLink.value = url
    }

    fun requestTutorialStep(deepLink: Int) {
        _tutorialStepRequests.value = deepLink
    }

    /** The store lobby's loyalty sections (their deep links, LobbyRes) open the graph on their routes. */
    fun handleDeepLink(uri: Uri?) {
        val route = when (uri?.lastPathSegment) {
            "rewards" -> LoyaltyRoute.MyRewardsRoute
            "missions" -> LoyaltyRoute.MissionsRoute
            "create_voucher" -> LoyaltyRoute.MyVouchersRoute
            "flip_and_win" -> LoyaltyRoute.DailyRewardsRoute
            "draws" -> LoyaltyRoute.DrawsNavGraphRoute
            else -> return
        }
        _uiState.value.deeplinkEvent.state.value = route.route
    }

    /** The toolbar shows the title of the route shown. */
    fun updateTopBarTitle(route: String?) {
        val shown = routes.firstOrNull { it.route == route } ?: return
        _uiState.value.toolbarTitle.value = StringResTextBuilder(shown.titleRes)
    }

    /**
     * The action button shows on the lobby and the missions: flip and win while the member has a daily reward,
     * else scan a bet.
     */
    fun updateFabVisibility(route: String?) {
        _uiState.value.showFab.value = route == LoyaltyRoute.LobbyRoute.route || route == LoyaltyRoute.MissionsRoute.route
        _uiState.value.fabType.value = if (_uiState.value.hasDailyRewards.value) LoyaltyFabType.Default else LoyaltyFabType.ScanBet
    }

    /** Fetches the member's loyalty status again; the tiers card follows it. */
    fun onPullToRefresh() {
        launch {
            _uiState.value.isLoading.value = true
            getLoyaltyTiersUseCase.invoke()
            _uiState.value.isLoading.value = false
        }
    }

    /** Shows (true) or closes (false) the redemption-info dialog. */
    fun setLoyaltyFlag(show: Boolean) {
        _uiState.value.showRedemptionInfo.value = show
    }

    fun setFabVisible(show: Boolean) {
        _uiState.value.showFab.value = show
    }

    /** Shows (true) or closes (false) the missions' barcodes dialog. */
    fun setScanInProgress(show: Boolean) {
        _uiState.value.showMissionsBarcodes.value = show
    }

    /** Shows the missions' barcodes dialog with a mission's [barcodes] (the missions screen's barcodes button). */
    fun setBarcodes(barcodes: List<MissionsBarcodesUiItem>) {
        _uiState.value.barcodes.value = barcodes
        setScanInProgress(true)
    }

    /** Opens [route] in the loyalty graph (LoyaltyNavHost observes navigateEvent), logging the route's event. */
    fun onLobbyNavigate(route: LoyaltyRoute) {
        route.analytics?.let { launch { logEventUseCase.logCase(it) } }
        _uiState.value.navigateEvent.state.value = route.route
    }

    /** Opens a draw's details that the draws lobby picked ([details]: the draw's title and the details' route). */
    fun onDrawsDetailsNavigate(details: Pair<String, LoyaltyRoute>) {
        onLobbyNavigate(details.second)
    }

    private companion object {
        val routes = listOf(
            LoyaltyRoute.LobbyRoute, LoyaltyRoute.HistoryRoute, LoyaltyRoute.MissionsRoute, LoyaltyRoute.DailyRewardsRoute,
            LoyaltyRoute.MyRewardsRoute, LoyaltyRoute.MyVouchersRoute, LoyaltyRoute.SettingsRoute, LoyaltyRoute.TiersRoute,
            LoyaltyRoute.DrawsLobbyRoute, LoyaltyRoute.DrawsActiveDetailsRoute, LoyaltyRoute.DrawsInactiveDetailsRoute,
            LoyaltyRoute.AboutLobbyRoute, LoyaltyRoute.AboutDetails, LoyaltyRoute.AboutNavGraphRoute,
        )
    }
}
