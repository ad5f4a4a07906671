/*
 * Builds the lobby screen's state and one-shot events from a set of shared broadcasts and use
 * cases. initLobby is the entry point. The first time it runs on an instance, it starts long-lived
 * collectors (setup, missions, tiers, tier adjustments, daily rewards) and a single loadLobby
 * coroutine that resolves the player, fetches setup and loyalty data, and raises prompts. Results
 * reach the view through LiveData and StateFlow fields, with navigation, URL ids, sections and
 * dialogs sent as SingleLiveEvents. Click handlers that need a login go through runWithSession,
 * which either runs the action at once or stores it and opens login, so that onLoginSuccess can
 * replay it. The carousel timers post ticks from their own threads and have to be stopped through
 * stopCarouselTimers.
 */
package gr.dorberen.store.ui.lobby

import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavOptions
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.salesforce.marketingcloud.sfmcsdk.components.events.EventManager
import gr.dorberen.store.data.loyalty.core.model.RemoteLoyaltyCoreResponse
import gr.dorberen.store.domain.game.OpapGame
import gr.dorberen.store.domain.lobby.setup.entity.LoyaltyLobbyButtonType
import gr.dorberen.store.domain.loyalty.lobby.communication_prefs.CommunicationPrefsPromptResult
import gr.dorberen.store.domain.loyalty.lobby.entity.RepeatLoyaltyPromoMessageResult
import gr.dorberen.store.domain.more.changecommunication.entity.LoyaltyPref
import gr.dorberen.store.ui.openbet.model.VirtualsDeeplinkType
import gr.dorberen.store.ui.wallet.camera.model.TopUpOriginUiType
import gr.dorberen.store.util.delegate.SaveStateDelegate
import java.util.Timer
import kotlin.concurrent.fixedRateTimer
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import retrofit2.HttpException
import timber.log.Timber
import unnamed.AnalyticsEvent
import unnamed.AnalyticCaseUseCase
import unnamed.AuthenticationLiveData
import unnamed.BaseViewModel
import unnamed.QuickLoginBiometricsRoute
import unnamed.BottomNavItem
import unnamed.ChangeCommunicationPrefsUseCase
import unnamed.ChangeLoyaltyPrefResult
import unnamed.ChangeLoyaltyPrefUseCase
import unnamed.CheckCommunicationGroupsEnabledUseCase
import unnamed.CheckUserExistenceUseCase
import unnamed.CreateVoucherClickedEvent
import unnamed.DailyRewardsState
import unnamed.R
import unnamed.RepositoryRefreshUseCase
import unnamed.LoyaltyRepositoryRefresher
import unnamed.EurojackpotClickedEvent
import unnamed.FireblazeClickedEvent
import unnamed.FireblazeMenuClickedEvent
import unnamed.GameExtraInfo
import unnamed.GameMenuItem
import unnamed.GameMenuType
import unnamed.GameLobbyItem
import unnamed.GamesBottomNavItem
import unnamed.GamesMenuUiMapper
import unnamed.GamesTabClickedEvent
import unnamed.GamesUiMapper
import unnamed.GetActiveDrawUseCase
import unnamed.RepositoryStatusChecker
import unnamed.PromptEvaluator
import unnamed.GetCommunicationPrefsUseCase
import unnamed.GetLiveScoreNotificationsUseCase
import unnamed.GetLobbySetupUseCase
import unnamed.GetLocationStatusUseCase
import unnamed.GetLoyaltyCalendarUseCase
import unnamed.LoyaltyPromoRepeatPolicy
import unnamed.GetLoyaltySelectionUseCase
import unnamed.GetLoyaltyTiersUseCase
import unnamed.GetLoyaltyTutorialShownUseCase
import unnamed.GetMissionsScratchGamesUseCase
import unnamed.GetMissionsUseCase
import unnamed.GetNewsUseCase
import unnamed.GetSavedMsisdnUseCase
import unnamed.GetSavedPlayerIdUseCase
import unnamed.GetTipsterSetupUseCase
import unnamed.AuthStateResolver
import unnamed.HttpMethod
import unnamed.InAppActionLiveData
import unnamed.InAppMessageLiveData
import unnamed.MessageCounter
import unnamed.KinoClickedEvent
import unnamed.KinoMenuClickedEvent
import unnamed.LobbyBannerUiMapper
import unnamed.LobbyGame
import unnamed.LobbyType
import unnamed.LobbyGamesUiMapper
import unnamed.LobbyMissionUiMapper
import unnamed.LobbyMissionsListener
import unnamed.LobbyMissionsUiState
import unnamed.LobbyRes
import unnamed.LobbySetupBroadcast
import unnamed.LobbyScreen
import unnamed.LogPribeLixUseCase
import unnamed.PreLobbyLaunchConfig
import unnamed.LoyaltyBannerButtonEvent
import unnamed.LoyaltyClickedEvent
import unnamed.StatusResponse
import unnamed.LoyaltyCoreUiMapper
import unnamed.LoyaltyHeaderUiModel
import unnamed.LoyaltyLobbyBannerItem
import unnamed.LoyaltyMission
import unnamed.MissionsRepository
import unnamed.LoyaltySetupBroadcast
import unnamed.AdjustmentHolder
import unnamed.LoyaltyTierAdjustmentUseCase
import unnamed.MatchClickedEvent
import unnamed.MatchLobbyItem
import unnamed.MissionUiItem
import unnamed.MoreBottomNavItem
import unnamed.MyBetsBottomNavItem
import unnamed.MyBetsTabClickedEvent
import androidx.navigation.NavDirections
import unnamed.NewsClickedEvent
import unnamed.NewsDialogUiModel
import unnamed.NewsUiItem
import unnamed.NewsUiMapper
import unnamed.NonLoyaltyPromptEvent
import unnamed.StoreDataState
import unnamed.PribeLixEvent
import unnamed.PribeLixEventProvider
import unnamed.LoginRoute
import unnamed.QuickLoginPinRoute
import unnamed.PlayerInfoBroadcast
import unnamed.PowerspinClickedEvent
import unnamed.LoginMethod
import unnamed.RefreshPlayerInfoResult
import unnamed.RefreshPlayerInfoUseCase
import unnamed.RetryPendingRequestsUseCase
import unnamed.RewardsBottomNavItem
import unnamed.RewardsTabClickedEvent
import unnamed.SelectionUseCase
import unnamed.MsisdnRegistrationUseCase
import unnamed.PlayerRefresher
import unnamed.ScanBetFabLobby
import unnamed.ScanBottomNavItem
import unnamed.ScanTabClickedEvent
import unnamed.ScratchGameUiItem
import unnamed.SessionHandler
import unnamed.SetAdIdShownUseCase
import unnamed.SetAdIdUseCase
import unnamed.RefreshController
import unnamed.SetLoyaltyTutorialShownUseCase
import unnamed.SetSalesforceContactIdUseCase
import unnamed.PlayerIdSubmitter
import unnamed.ShouldShowAdIdUseCase
import unnamed.ShowMissionsClickedEvent
import unnamed.SingleLiveEvent
import unnamed.SportsbookClickedEvent
import unnamed.SportsbookMenuClickedEvent
import unnamed.UnlockMissionUseCase
import unnamed.NotificationSettingsUpdater
import unnamed.UpdateLoyaltyRewardsUseCase
import unnamed.ExistenceResult
import unnamed.RequestFactory
import unnamed.buildDefaultNavOptions
import unnamed.getOrCreateUuid
import unnamed.preload

/**
 * ViewModel of the Lobby screen.
 */
class LobbyViewModel(
    private val getBluetoothStatusUseCase: RepositoryStatusChecker,
    private val getLocationStatusUseCase: GetLocationStatusUseCase,
    private val setUserTrackingIdUseCase: PlayerIdSubmitter,
    private val setValnevikUuidUseCase: RefreshController,
    private val refreshPlayerInfoUseCase: RefreshPlayerInfoUseCase,
    private val getLobbySetupUseCase: GetLobbySetupUseCase,
    private val updateLoyaltyRewardsUseCase: UpdateLoyaltyRewardsUseCase,
    private val getLoyaltySelectionUseCase: GetLoyaltySelectionUseCase,
    private val changeLoyaltyPrefUseCase: ChangeLoyaltyPrefUseCase,
    private val saveLoyaltySelectionUseCase: SelectionUseCase,
    private val getLoyaltyPromptLastDateShownUseCase: LoyaltyPromoRepeatPolicy,
    private val getActiveDrawUseCase: GetActiveDrawUseCase,
    private val gamesUiMapper: GamesUiMapper,
    private val gamesMenuUiMapper: GamesMenuUiMapper,
    private val lobbyBannerUiMapper: LobbyBannerUiMapper,
    private val lobbySetupBroadcast: LobbySetupBroadcast,
    private val logEventUseCase: AnalyticCaseUseCase,
    private val logOtherLeveUseCase: LogPribeLixUseCase,
    private val pribeLixEventProvider: PribeLixEventProvider,
    private val getLiveScoreNotificationsUseCase: GetLiveScoreNotificationsUseCase,
    private val updateLiveScoreNotificationsUseCase: NotificationSettingsUpdater,
    private val playerInfoBroadcast: PlayerInfoBroadcast,
    private val loyaltySetupBroadcast: LoyaltySetupBroadcast,
    private val inboxMessagesBroadcast: MessageCounter,
    private val savePlayerIdUseCase: PlayerRefresher,
    private val saveMsisdnUseCase: MsisdnRegistrationUseCase,
    private val getSavedMsisdnUseCase: GetSavedMsisdnUseCase,
    private val getSavedPlayerIdUseCase: GetSavedPlayerIdUseCase,
    private val checkUserExistenceUseCase: CheckUserExistenceUseCase,
    private val deleteMsisdnUseCase: RepositoryRefreshUseCase,
    private val deletePlayerIdUseCase: LoyaltyRepositoryRefresher,
    private val authenticationLiveData: AuthenticationLiveData,
    private val getUserLoginStatusUseCase: AuthStateResolver,
    private val getNewsUseCase: GetNewsUseCase,
    private val newsUiMapper: NewsUiMapper,
    private val sessionHandler: SessionHandler,
    private val shouldShowAdIdUseCase: ShouldShowAdIdUseCase,
    private val setAdIdUseCase: SetAdIdUseCase,
    private val setAdIdShownUseCase: SetAdIdShownUseCase,
    private val setSalesforceContactIdUseCase: SetSalesforceContactIdUseCase,
    private val checkCommunicationGroupsEnabledUseCase: CheckCommunicationGroupsEnabledUseCase,
    private val changeCommunicationPrefsUseCase: ChangeCommunicationPrefsUseCase,
    private val getCommunicationPrefsUseCase: GetCommunicationPrefsUseCase,
    private val getCommunicationPrefsPromptLastDateShownUseCase: PromptEvaluator,
    private val lobbyGamesUiMapper: LobbyGamesUiMapper,
    private val getTipsterSetupUseCase: GetTipsterSetupUseCase,
    private val getMissionsUseCase: GetMissionsUseCase,
    private val loyaltyMissionsBroadcast: MissionsRepository,
    private val unlockMissionUseCase: UnlockMissionUseCase,
    private val lobbyMissionUiMapper: LobbyMissionUiMapper,
    private val getLoyaltyCalendarUseCase: GetLoyaltyCalendarUseCase,
    private val getMissionsScratchGamesUseCase: GetMissionsScratchGamesUseCase,
    private val getLoyaltyTiersUseCase: GetLoyaltyTiersUseCase,
    private val loyaltyCoreUiMapper: LoyaltyCoreUiMapper,
    private val getLoyaltyTutorialShownUseCase: GetLoyaltyTutorialShownUseCase,
    private val setLoyaltyTutorialShownUseCase: SetLoyaltyTutorialShownUseCase,
    private val loyaltyTierAdjustmentHandler: AdjustmentHolder,
    private val loyaltyTierAdjustmentUseCase: LoyaltyTierAdjustmentUseCase,
    private val retryPendingRequestsUseCase: RetryPendingRequestsUseCase,
    private val prefs: SharedPreferences,
    val inAppActionLiveData: InAppActionLiveData,
    val inAppMessageLiveData: InAppMessageLiveData,
    savedStateHandle: SavedStateHandle
) : BaseViewModel(), LobbyMissionsListener {

    companion object {
        // Bottom navigation items
        private val DEFAULT_BOTTOM_ITEMS = listOf(
            ScanBottomNavItem(),
            MyBetsBottomNavItem(),
            GamesBottomNavItem(),
            RewardsBottomNavItem(),
            MoreBottomNavItem()
        )
    }

    // Navigation
    private val _navigationEvents = SingleLiveEvent<NavDirections>()
    // Set from many handlers through .value, so every navigation request has to be made on the
    // main thread; the coroutine handlers below set it after their suspending calls.
    val navigationEvents: LiveData<NavDirections> = _navigationEvents

    // Paired navigation
    private val _pairedNavigationEvents = SingleLiveEvent<Triple<Int, Bundle?, NavOptions?>>()
    // The Triple holds a destination id, optional arguments and optional navigation options.
    // Prompts and dialogs pass only an id, while navigateToLogin fills all three through
    // RequestFactory.create.
    val pairedNavigationEvents: LiveData<Triple<Int, Bundle?, NavOptions?>> = _pairedNavigationEvents

    private val _stringEvents = SingleLiveEvent<String>()
    val stringEvents: LiveData<String> = _stringEvents

    // Url resource ids to open
    private val _intEvents = SingleLiveEvent<Int>()
    // Receives LobbyRes URL resource ids from navigateToGame for games opened outside the app, and
    // any id passed to openUrl.
    val intEvents: LiveData<Int> = _intEvents

    // Deeplinks to open
    private val _deeplinkEvents = SingleLiveEvent<String>()
    // Only onLoginSuccess sets this, replaying pendingDeeplink once a login completes.
    val deeplinkEvents: LiveData<String> = _deeplinkEvents

    // Loyalty sections to open
    private val _sectionEvents = SingleLiveEvent<Int>()
    // Receives LobbyRes section ids (rewards, missions, createVoucher, draws, flipAndWin), each
    // emitted after a 300 ms delay by its click handler.
    val sectionEvents: LiveData<Int> = _sectionEvents

    private val _errorEvents = SingleLiveEvent<Int>()
    val errorEvents: LiveData<Int> = _errorEvents

    // Bottom navigation items
    private val _bottomNavigationItems = MutableLiveData<List<BottomNavItem>>()
    // Has no value until the first dailyRewardsEnabled emission reaches handleDailyRewardViews;
    // every emission republishes the full list.
    val bottomNavigationItems: LiveData<List<BottomNavItem>> = _bottomNavigationItems

    // The bottom bar's badge and whether its main item is disabled (read by the bar; this version sets neither)
    private val _showBottomNavigationBadge = MutableLiveData<Boolean>()
    val showBottomNavigationBadge: LiveData<Boolean> = _showBottomNavigationBadge

    private val _bottomNavigationBadgeNumber = MutableLiveData<Int>()
    val bottomNavigationBadgeNumber: LiveData<Int> = _bottomNavigationBadgeNumber

    private val _shouldDisableFab = MutableStateFlow(false)
    val shouldDisableFab: StateFlow<Boolean> = _shouldDisableFab.asStateFlow()

    // Games menu visibility
    private val _gamesMenuVisible = MutableLiveData<Boolean>()
    // Mirrors _gamesMenuToggleEvent. toggleBottomNav, closeGamesMenu and closeGamesMenuIfOpen
    // always change the two together.
    val gamesMenuVisible: LiveData<Boolean> = _gamesMenuVisible

    // Inbox messages count
    private val _inboxCount = MutableLiveData<Int>()
    // Fed by subscribeForInboxCountUpdates with the latest count from the inbox broadcast.
    val inboxCount: LiveData<Int> = _inboxCount

    private val _gameStatuses = MutableLiveData<List<MatchLobbyItem>>()
    // Replaced with lobbyBannerUiMapper's output on every setup emission collected in initLobby.
    val gameStatuses: LiveData<List<MatchLobbyItem>> = _gameStatuses

    private val _matchTimings = MutableLiveData<List<MatchLobbyItem>>()
    val matchTimings: LiveData<List<MatchLobbyItem>> = _matchTimings

    // Lobby games
    private val _lobbyGames = MutableLiveData<List<GameLobbyItem>>()
    // Written both by the setup collector and by updateGameTimes; both go through lobbyGamesList
    // so that the two writers build on the same list.
    val lobbyGames: LiveData<List<GameLobbyItem>> = _lobbyGames

    private val _gameMenuItems = SingleLiveEvent<List<GameMenuItem>>()
    // Receives a copy of menuItems only when toggleBottomNav opens the menu, so later setup
    // changes appear the next time the menu opens.
    val gameMenuItems: LiveData<List<GameMenuItem>> = _gameMenuItems

    private val _demoLoyaltySchemeState = MutableLiveData<LoyaltyHeaderUiModel>()
    // Header model mapped from loyaltySetupBroadcast.progress by subscribeForLoyaltyTiers.
    val demoLoyaltySchemeState: LiveData<LoyaltyHeaderUiModel> = _demoLoyaltySchemeState

    private val _gamesMenuToggleEvent = SingleLiveEvent<Boolean>()
    // Its current value also serves as the open/closed flag: toggleBottomNav and
    // closeGamesMenuIfOpen read it back, and null counts as closed.
    val gamesMenuToggleEvent: LiveData<Boolean> = _gamesMenuToggleEvent

    // Carousel ticks
    private val _promotionsCarouselTick = MutableLiveData<Unit>()
    // Ticked every 5 seconds from a timer thread once startCarouselTimers runs; the screen reacts
    // to the emission, not the Unit value.
    val promotionsCarouselTick: LiveData<Unit> = _promotionsCarouselTick

    private val _matchesCarouselTick = MutableLiveData<Unit>()
    val matchesCarouselTick: LiveData<Unit> = _matchesCarouselTick

    // Back press handling
    private val _showExitHint = SingleLiveEvent<Unit>()
    // Emitted on the first back press; _exitApp follows only if a second press comes before the 3
    // second reset.
    val showExitHint: LiveData<Unit> = _showExitHint

    private val _exitApp = SingleLiveEvent<Unit>()
    val exitApp: LiveData<Unit> = _exitApp

    // Communication preferences prompt
    private val _communicationPrefsPrompt = MutableLiveData<Boolean>()
    // Set to true only by handleLoyaltyPrompts. Every prompt handler (accepted, settings,
    // dismissed) sets it back to false before doing anything else.
    val communicationPrefsPrompt: LiveData<Boolean> = _communicationPrefsPrompt

    // News
    private val _topNewsItem = MutableLiveData<List<NewsUiItem>>()
    // Filled once per loadLobby with the mapped result of the news use case.
    val topNewsItem: LiveData<List<NewsUiItem>> = _topNewsItem

    private val _topNewsItemEvent = SingleLiveEvent<NewsDialogUiModel>()
    // Built in onNewsClicked from LobbyRes title and button ids and the clicked item's URL.
    val topNewsItemEvent: LiveData<NewsDialogUiModel> = _topNewsItemEvent

    private val _newLoyaltySchemePrompt = SingleLiveEvent<Boolean>()
    // Becomes true at most once per stored tutorial flag, through handleNewLoyaltySchemePrompt;
    // dismissNewLoyaltySchemePrompt sets it to false.
    val newLoyaltySchemePrompt: LiveData<Boolean> = _newLoyaltySchemePrompt

    private val _adIdPrompt = SingleLiveEvent<Unit>()
    val adIdPrompt: LiveData<Unit> = _adIdPrompt

    private val _lobbyReady = SingleLiveEvent<Boolean>()
    // Becomes true at the end of getLobbySetup for loyalty users only, and on every repeat
    // initLobby call, whether or not the user is a loyalty user.
    val lobbyReady: LiveData<Boolean> = _lobbyReady

    // Holds one LobbyMissionsUiState for the whole ViewModel, whose callbacks lead back into this
    // class. This class never reassigns the outer value: subscribeForLoyaltyMissions calls update
    // on it, and the dismiss handlers write its nested state. Changes therefore come through that
    // nested state rather than through new emissions of this flow.
    private val _lobbyStateFlow = MutableStateFlow(
        LobbyMissionsUiState(
            onShowMissionsClicked = {
                logEvent(ShowMissionsClickedEvent())
                onShowMissionsClicked()
            },
            onMissionClicked = { mission: LoyaltyMission -> onMissionClicked(mission) },
            onShowRewardsClicked = { onShowRewardsButtonClicked() },
            onBannerButtonClicked = { item: LoyaltyLobbyBannerItem -> onBannerButtonClicked(item) },
            onCreateVoucherClicked = { onCreateVoucherClicked() },
            onLoyaltyClicked = { onLoyaltyClicked() }
        )
    )
    val lobbyStateFlow: StateFlow<LobbyMissionsUiState> = _lobbyStateFlow.asStateFlow()

    private val _dailyRewardsState = MutableStateFlow<DailyRewardsState>(DailyRewardsState.Disabled)
    // Starts as Disabled and follows each dailyRewardsEnabled emission from
    // handleDailyRewardViews.
    val dailyRewardsState: StateFlow<DailyRewardsState> = _dailyRewardsState.asStateFlow()

    private val _dailyRewardsEnabled = MutableStateFlow(false)
    // Written after dailyRewardsState and the bottom items within the same emission, so by the
    // time a collector sees the new flag, those two already match it.
    val dailyRewardsEnabled: StateFlow<Boolean> = _dailyRewardsEnabled.asStateFlow()

    // Survives recreation so that the lobby is set up only once
    private var isAlreadyCreated: Boolean? by SaveStateDelegate(savedStateHandle, "SAVE_STATE_LOBBY")

    // Action to run once the user has logged in
    private var postLoginAction: () -> Unit = {}

    // Passed as the decoration argument to gamesUiMapper in updateGameTimes.
    private var gameListDecoration = HashMap<String, GameExtraInfo>()

    // Latest games menu mapped from setup. It stays empty until the first setup emission, so a
    // menu opened before then receives an empty list.
    private var menuItems: List<GameMenuItem> = ArrayList()

    // Starts with one placeholder GameLobbyItem per LobbyType entry, so updateGameTimes has items
    // to map before any setup arrives; each setup emission replaces it.
    private var lobbyGamesList: List<GameLobbyItem> = LobbyType.entries.map { type ->
        GameLobbyItem(type = type)
    }

    private var sfmcInAppMessageEventName: String? = null

    // Set only by onCommunicationPrefsSettingsClicked. runWithSession clears it before a new
    // login, and onLoginSuccess clears it after emitting. When set, it takes priority over
    // postLoginAction.
    private var pendingDeeplink: String? = null

    // True only during the 3 second window after a first back press; the coroutine in
    // onBackPressed resets it.
    private var isBackPressedOnce = false

    // Not saved with the instance state. A recreated ViewModel with isAlreadyCreated restored to
    // true still has a null job, so it runs the full setup again.
    private var initJob: Job? = null

    // Stay null until startCarouselTimers runs; stopCarouselTimers tolerates null through safe
    // calls.
    private var carouselTimerPromotions: Timer? = null
    private var carouselTimerMatches: Timer? = null

    // ================================
    // INITIALIZATION
    // ================================

    fun initLobby() {
        // Logged on every call, in both branches below.
        logEvent(LobbyScreen())
        // Runs on every call, outside the once-only guard below.
        subscribeForInboxCountUpdates()
        // The setup below runs once per ViewModel instance, even when the saved flag was restored.
        // A later call on the same instance takes the else branch: it only refreshes tiers, missions
        // and the tier adjustment, re-checks the scheme prompt and marks the lobby ready, and starts
        // no collectors.
        if (isAlreadyCreated != true || initJob == null) {
            // Collectors that live as long as the ViewModel. They are launched before initJob, and
            // the setup broadcast holds a current value (read as setup.value in getLobbySetup), so
            // the setup collectors also see the setup that loadLobby fetches.
            subscribeForLoyaltyMissions()
            subscribeForIsUserBanned()
            subscribeForLoyaltyTiers()
            subscribeToLoyaltyTierAdjustment()
            launch {
                // One setup emission updates the games list, the menu items and the banner
                // statuses together, keeping the three views built from the same setup.
                lobbySetupBroadcast.setup.collect { setup ->
                    lobbyGamesList = lobbyGamesUiMapper.map(setup)
                    _lobbyGames.value = lobbyGamesList
                    menuItems = gamesMenuUiMapper.map(setup)
                    _gameStatuses.value = lobbyBannerUiMapper.map(setup)
                }
            }
            launch {
                // handleDailyRewardViews collects without end, so it needs its own coroutine to
                // avoid blocking the launches that follow.
                handleDailyRewardViews()
            }
            setValnevikUuidUseCase.refresh()
            launch {
                // Runs in its own coroutine, so pending-request retries neither wait for nor delay
                // loadLobby.
                retryPendingRequests()
            }
            // Keeping the job marks this instance as initialised for the guard above.
            initJob = launch {
                loadLobby()
            }
            // Stored through SaveStateDelegate in the SavedStateHandle under its key, so the value
            // survives process recreation.
            isAlreadyCreated = true
        } else {
            // Repeat call on a live instance: only refreshes loyalty data and the scheme prompt.
            // The tier and mission refreshes are skipped unless isLoyaltyUser is true, while the
            // adjustment refresh always runs.
            getLoyaltyTiers()
            getMissions()
            getLoyaltyTierAdjustment()
            handleNewLoyaltySchemePrompt()
            _lobbyReady.value = true
        }
        // Sends a marketing-cloud custom event on every call, in both branches.
        SFMCSdk.track(EventManager.customEvent("Viewed Screen", mapOf("Attribute Name" to "Lobby")))
    }

    private suspend fun loadLobby() {
        // A non-empty saved MSISDN selects the stored-identity path. An empty one refreshes player
        // info from the backend and then saves the identity for later.
        val msisdn = getSavedMsisdnUseCase.invoke()
        if (msisdn.isNotEmpty()) {
            // Checks the saved MSISDN together with the device UUID, the same getOrCreateUuid
            // value that getLobbySetup sends.
            when (checkUserExistenceUseCase.invoke(msisdn, prefs.getOrCreateUuid())) {
                ExistenceResult.SUCCESS -> {
                    // Falls back to an empty player id when none is saved; the setup call still
                    // runs.
                    val playerId = getSavedPlayerIdUseCase.fetchAll().orEmpty()
                    getLobbySetup(playerId, msisdn)
                }
                // A mismatched UUID or a device that isn't found calls refresh on both
                // stored-identity dependencies and fetches no setup. Control still reaches the
                // tracking and prompt steps below.
                ExistenceResult.NOT_MATCHED_UUID,
                ExistenceResult.BYOD_NOT_FOUND -> {
                    deleteMsisdnUseCase.refresh()
                    deletePlayerIdUseCase.refresh()
                }
                // On FAILURE nothing is fetched or cleared; loadLobby continues with the tracking
                // and prompt steps.
                ExistenceResult.FAILURE -> Unit
            }
        } else {
            // On refresh FAILURE, loadLobby returns here and skips everything below: saving the
            // identity, tracking, prompts, news and draws.
            if (refreshPlayerInfoUseCase.invoke() == RefreshPlayerInfoResult.FAILURE) {
                return
            }
            // Either true or false counts as known, so both go straight to setup. Only null takes
            // the conversion path below.
            if (playerInfoBroadcast.isLoyaltyUser() != null) {
                Timber.tag(LobbyViewModel::class.simpleName.toString())
                    .d("User is migrated normal loyalty flow")
                getLobbySetup(playerInfoBroadcast.playerId() ?: "", playerInfoBroadcast.msisdn())
            } else {
                Timber.tag(LobbyViewModel::class.simpleName.toString())
                    .d("User loyalty status is unknown converting to non-loyalty")
                // Sends the saved loyalty selection as the new preference. Only on SUCCESS does it
                // clear the selection, refresh player info again and fetch setup; on failure no
                // setup is fetched, but the identity is still saved below.
                val pref = LoyaltyPref(getLoyaltySelectionUseCase.invoke())
                if (changeLoyaltyPrefUseCase.invoke(pref) == ChangeLoyaltyPrefResult.SUCCESS) {
                    saveLoyaltySelectionUseCase.setSelection(null)
                    refreshPlayerInfoUseCase.invoke()
                    getLobbySetup(playerInfoBroadcast.playerId() ?: "", playerInfoBroadcast.msisdn())
                }
            }
            // Saves the broadcast's player id and MSISDN, using empty strings when they are null,
            // after whichever branch ran above.
            savePlayerIdUseCase.refresh(playerInfoBroadcast.playerId() ?: "")
            saveMsisdnUseCase.registerMsisdn(playerInfoBroadcast.msisdn() ?: "")
        }

        // Read again after both branches, so it reflects any save made just above.
        val playerId = getSavedPlayerIdUseCase.fetchAll().orEmpty()
        if (playerId.isNotEmpty()) {
            setUserTrackingIdUseCase.submitPlayerId(playerId)
        }
        // The provider may return null for this player id; an event is logged only when a name
        // comes back.
        val pribeLixEventName = pribeLixEventProvider.getEventName(playerId)
        if (pribeLixEventName != null) {
            logOtherLeveUseCase.invoke(PribeLixEvent(pribeLixEventName))
        }

        // Runs after setup, so the prompts see the loyalty status that the player refresh or setup
        // produced.
        handleLoyaltyPrompts()
        getBluetoothAndLocationStatus()
        enableLiveScoreNotificationsIfUnset()
        // Compared with == true because the use case's result can be nullable; null means no
        // prompt.
        if (shouldShowAdIdUseCase.invoke() == true) {
            _adIdPrompt.value = Unit
        }
        // News loads in its own coroutine, so the draw requests below don't wait for it.
        launch {
            _topNewsItem.value = newsUiMapper.mapNews(getNewsUseCase.invoke())
        }
        // Launched on viewModelScope directly. It fetches the active draw for each LobbyType whose
        // hasNextDraw is set, one after another, in entry order.
        viewModelScope.launch {
            LobbyType.entries.filter { it.hasNextDraw }.forEach { getActiveDrawUseCase.getActiveDraw(it.gameId) }
        }
    }

    /**
     * Retries the stored loyalty requests that previously failed.
     */
    private suspend fun retryPendingRequests() {
        val useCase = retryPendingRequestsUseCase
        val domain = "rewards.example"
        // Loads the stored requests for this domain from the DAO; the call's numeric argument goes
        // through unchanged.
        val requests = useCase.pendingRequestDao().getAllPendingRequests(4, domain)
        Timber.tag(RetryPendingRequestsUseCase::class.simpleName.toString())
            .i("Found ${requests.size} pending requests to retry for domain: $domain")
        // With nothing stored, it returns before touching retry counts or deleting anything.
        if (requests.isEmpty()) {
            return
        }
        // Every request lands in attemptedIds. Only those whose HTTP call succeeded and whose
        // parsed status reports success land in succeededIds.
        val attemptedIds = ArrayList<Long>()
        val succeededIds = ArrayList<Long>()
        for (request in requests) {
            attemptedIds.add(request.id)
            // A client is requested for each request; its api, toRequestBody and moshi are used
            // together below.
            val client = useCase.apiClient()
            val url = request.path
            val method = request.method
            val data = request.body
            val result: Result<StatusResponse> = try {
                // The when covers every HttpMethod: GET and DELETE send no body, while POST, PUT
                // and PATCH convert the stored body.
                val response = when (method) {
                    HttpMethod.GET -> client.api.get(url)
                    HttpMethod.POST -> client.api.post(url, client.toRequestBody(data))
                    HttpMethod.PUT -> client.api.put(url, client.toRequestBody(data))
                    HttpMethod.PATCH -> client.api.patch(url, client.toRequestBody(data))
                    HttpMethod.DELETE -> client.api.delete(url)
                }
                // A non-2xx status becomes an HttpException failure, and the body is not read.
                if (!response.isSuccessful) {
                    Timber.d("HTTP ${response.code()} for $url with method $method and data $data")
                    Result.failure(HttpException(response))
                } else {
                    // Reads the whole body as a string; a null body becomes the "Empty body"
                    // failure below.
                    val body = response.body()?.string()
                    if (body != null) {
                        // Parsed with the Moshi adapter for RemoteLoyaltyCoreResponse and typed as
                        // StatusResponse. fromJson returns null for a JSON null body, which is
                        // turned into a failure.
                        val parsed: StatusResponse? = client.moshi
                            .adapter(RemoteLoyaltyCoreResponse::class.java)
                            .fromJson(body)
                        if (parsed == null) {
                            Result.failure(
                                IllegalStateException(
                                    "Failed to parse response for " + RemoteLoyaltyCoreResponse::class.java.simpleName
                                )
                            )
                        } else {
                            Result.success(parsed)
                        }
                    } else {
                        Result.failure(IllegalStateException("Empty body"))
                    }
                }
            } catch (e: Exception) {
                Timber.e(e, "Request failed for $url")
                Result.failure(e)
            }
            // Both parts are required. For example, a 200 response whose parsed status reports
            // failure is attempted but not deleted, so it stays stored with a higher retry count.
            if (result.isSuccess && result.getOrThrow().isSuccess()) {
                succeededIds.add(request.id)
            }
            // Logs only exceptions; a parsed response whose status reports failure produces no log
            // here.
            result.exceptionOrNull()?.let {
                Timber.e(it, "Failed to retry pending request ${request.id}")
            }
        }
        // Every attempted request has its retry count raised, successes included, before the
        // successful ones are deleted below.
        if (attemptedIds.isNotEmpty()) {
            useCase.pendingRequestDao().incrementRetryCountForIds(attemptedIds)
        }
        if (succeededIds.isNotEmpty()) {
            // Deletes only the requests that succeeded; all the others stay for the next
            // initLobby.
            useCase.pendingRequestDao().deletePendingRequestsByIds(succeededIds)
        }
    }

    private suspend fun getLobbySetup(playerId: String, msisdn: String?) {
        // The same device UUID is sent with setup, rewards and scratch games.
        val deviceId = prefs.getOrCreateUuid()
        getLobbySetupUseCase.invoke(msisdn, deviceId, playerId)
        // Reads the setup broadcast right after the suspending setup call, so the contact id comes
        // from whatever setup the broadcast holds at that moment.
        setSalesforceContactIdUseCase.setSalesforceContactId(lobbySetupBroadcast.setup.value.loyaltyId)
        // False or null ends here. For those users lobbyReady is not set by this method, and no
        // loyalty data is fetched.
        if (playerInfoBroadcast.isLoyaltyUser() != true) {
            return
        }
        // Loyalty fetches run one after another in this order; the mission and tier collectors
        // started in initLobby publish their results.
        updateLoyaltyRewardsUseCase.invoke(msisdn, deviceId, playerId)
        getMissionsScratchGamesUseCase.invoke(msisdn.orEmpty(), deviceId, playerId)
        getLoyaltyTiersUseCase.invoke()
        getMissionsUseCase.invoke()
        loyaltyTierAdjustmentUseCase.adjustTierIfNeeded()
        // The loyalty check repeats inside this call but is always true on this path.
        fetchLoyaltyCalendarIfLoyaltyUser()
        // Set only after every loyalty fetch above, including the calendar, has returned.
        _lobbyReady.value = true
    }

    private suspend fun fetchLoyaltyCalendarIfLoyaltyUser() {
        if (playerInfoBroadcast.isLoyaltyUser() == true) {
            fetchLoyaltyCalendar()
        }
    }

    private suspend fun fetchLoyaltyCalendar() {
        // A non-null calendar result opens the calendar destination; null opens nothing.
        if (getLoyaltyCalendarUseCase.invoke() != null) {
            _pairedNavigationEvents.value = Triple(R.id.loyaltyCalendar, null, null)
        }
    }

    private suspend fun handleDailyRewardViews() {
        // Both branches publish the same five bottom items in the same order; only
        // dailyRewardsState differs between them.
        loyaltySetupBroadcast.dailyRewardsEnabled().collect { enabled ->
            if (enabled) {
                _dailyRewardsState.value = DailyRewardsState.Enabled
                _bottomNavigationItems.value = listOf(
                    ScanBottomNavItem(),
                    MyBetsBottomNavItem(),
                    GamesBottomNavItem(),
                    RewardsBottomNavItem(),
                    MoreBottomNavItem()
                )
            } else {
                _dailyRewardsState.value = DailyRewardsState.Disabled
                _bottomNavigationItems.value = listOf(
                    ScanBottomNavItem(),
                    MyBetsBottomNavItem(),
                    GamesBottomNavItem(),
                    RewardsBottomNavItem(),
                    MoreBottomNavItem()
                )
            }
            _dailyRewardsEnabled.value = enabled
        }
    }

    private fun handleLoyaltyPrompts() {
        // Shown only when the groups check returns false (null doesn't count) and the evaluator
        // says REPEAT. This check is separate from the loyalty prompts below, so both can fire in
        // the same call.
        if (checkCommunicationGroupsEnabledUseCase.invoke() == false &&
            getCommunicationPrefsPromptLastDateShownUseCase.evaluatePrompt() == CommunicationPrefsPromptResult.REPEAT
        ) {
            _communicationPrefsPrompt.value = true
        }
        // Loyalty status picks the prompt: false may open the non-loyalty prompt, true checks the
        // new-scheme prompt, and null shows neither.
        when (playerInfoBroadcast.isLoyaltyUser()) {
            false -> {
                // The repeat policy decides whether the prompt is due; when it is, the analytics
                // call runs in the background and the navigation is sent at once with its result
                // request key.
                if (getLoyaltyPromptLastDateShownUseCase.evaluateRepeat() == RepeatLoyaltyPromoMessageResult.REPEAT) {
                    launch {
                        logEventUseCase.logCase(NonLoyaltyPromptEvent())
                    }
                    _pairedNavigationEvents.value = Triple(
                        R.id.nonLoyaltyPrompt,
                        bundleOf("requestKey" to "NON_LOYALTY_PROMPT_REQUEST_KEY"),
                        null
                    )
                }
            }
            true -> handleNewLoyaltySchemePrompt()
            null -> Unit
        }
    }

    private fun handleNewLoyaltySchemePrompt() {
        // Non-loyalty or unknown users never see the scheme prompt.
        if (playerInfoBroadcast.isLoyaltyUser() == true) {
            launch {
                // Shown once per stored flag. The prompt is raised first and the flag is then
                // marked as shown, so later calls, including repeat initLobby calls, find it set.
                if (!getLoyaltyTutorialShownUseCase.invoke("PREFS_NEW_LOYALTY_SCHEME_PROMPT")) {
                    _newLoyaltySchemePrompt.value = true
                    setLoyaltyTutorialShownUseCase.invoke("PREFS_NEW_LOYALTY_SCHEME_PROMPT")
                }
            }
        }
    }

    private fun getBluetoothAndLocationStatus() {
        launch {
            val bluetoothEnabled = getBluetoothStatusUseCase.invoke()
            val locationEnabled = getLocationStatusUseCase.invoke()
            // Either service being off opens the prompt. For example, Bluetooth on and location
            // off still navigates.
            if (!bluetoothEnabled || !locationEnabled) {
                _pairedNavigationEvents.value = Triple(R.id.bluetoothLocationPrompt, null, null)
            }
        }
    }

    private fun enableLiveScoreNotificationsIfUnset() {
        // Only a missing setting (null) is turned on; a stored true or false is left as it is.
        if (getLiveScoreNotificationsUseCase.invoke() == null) {
            updateLiveScoreNotificationsUseCase.setNotificationsEnabled(true)
        }
    }

    private fun getLoyaltyTiers() {
        // Refreshes tiers only for confirmed loyalty users; the result reaches the view through
        // subscribeForLoyaltyTiers.
        if (playerInfoBroadcast.isLoyaltyUser() == true) {
            launch {
                getLoyaltyTiersUseCase.invoke()
            }
        }
    }

    private fun getMissions() {
        // Same guard as getLoyaltyTiers; the missions reach the view through
        // subscribeForLoyaltyMissions.
        if (playerInfoBroadcast.isLoyaltyUser() == true) {
            launch {
                getMissionsUseCase.invoke()
            }
        }
    }

    private fun getLoyaltyTierAdjustment() {
        // Runs for every user, with no loyalty check; any adjustment it produces reaches
        // subscribeToLoyaltyTierAdjustment.
        launch {
            loyaltyTierAdjustmentUseCase.adjustTierIfNeeded()
        }
    }

    // ================================
    // SUBSCRIPTIONS
    // ================================

    private fun subscribeForInboxCountUpdates() {
        launch {
            // collectLatest keeps only the newest count, so a fast burst of updates ends on the
            // last value.
            inboxMessagesBroadcast.countFlow.collectLatest { count ->
                _inboxCount.value = count
            }
        }
    }

    private fun subscribeForIsUserBanned() {
        launch {
            // Every setup emission with a ban date in the future triggers logout, including
            // repeats of the same setup.
            lobbySetupBroadcast.setup.collect { setup ->
                if (setup.isBannedDateInFuture) {
                    authenticationLiveData.logout()
                }
            }
        }
    }

    private fun subscribeForLoyaltyMissions() {
        launch {
            // combine emits only after both flows have emitted at least once; after that, a change
            // in either one maps the pair again and updates the existing state object in place.
            combine(loyaltyMissionsBroadcast.missionsFlow, lobbySetupBroadcast.setup) { missions, setup ->
                missions to setup
            }.collect { (missions, setup) ->
                _lobbyStateFlow.value.update(lobbyMissionUiMapper.map(missions, setup))
            }
        }
    }

    private fun subscribeForLoyaltyTiers() {
        launch {
            // Each progress emission replaces the header model as a whole.
            loyaltySetupBroadcast.progress.collect { tiers ->
                _demoLoyaltySchemeState.value = loyaltyCoreUiMapper.map(tiers)
            }
        }
    }

    private fun subscribeToLoyaltyTierAdjustment() {
        launch {
            // The emitted value is ignored: each adjustment only opens the tier adjustment
            // destination.
            loyaltyTierAdjustmentHandler.adjustments.collectLatest {
                _pairedNavigationEvents.value = Triple(R.id.tierAdjustment, null, null)
            }
        }
    }

    // ================================
    // SESSION & NAVIGATION
    // ================================

    /**
     * Runs [action] directly with a valid session, otherwise after login.
     */
    private fun runWithSession(action: () -> Unit) {
        // A logged-in user runs the action at once, and no login navigation happens.
        if (sessionHandler.isLoggedIn()) {
            action.invoke()
            return
        }
        // Replaces any earlier stored action. pendingDeeplink is cleared so that onLoginSuccess
        // runs this action rather than an older deeplink. onLoginSuccess does not reset it, so the
        // action stays until the next replacement.
        postLoginAction = action
        pendingDeeplink = null
        navigateToLogin()
    }

    private fun navigateToLogin() {
        // PIN and BOTH both use the quick PIN route, BIOMETRICS uses the biometric route, and any
        // other state uses the full login route. Each has its own result request key and targets
        // R.id.login with the default options.
        _pairedNavigationEvents.value = when (getUserLoginStatusUseCase.resolveAuthState()) {
            LoginMethod.PIN, LoginMethod.BOTH -> RequestFactory.create(
                PreLobbyLaunchConfig(QuickLoginPinRoute, "QUICK_LOGIN_PIN_REQUEST_KEY_LOBBY", R.id.login),
                buildDefaultNavOptions()
            )
            LoginMethod.BIOMETRICS -> RequestFactory.create(
                PreLobbyLaunchConfig(QuickLoginBiometricsRoute, "QUICK_LOGIN_BIOMETRICS_REQUEST_KEY_LOBBY", R.id.login),
                buildDefaultNavOptions()
            )
            else -> RequestFactory.create(
                PreLobbyLaunchConfig(LoginRoute, "LOGIN_REQUEST_KEY", R.id.login),
                buildDefaultNavOptions()
            )
        }
    }

    /**
     * Continues with the pending deeplink or action after a successful login.
     */
    fun onLoginSuccess() {
        // A pending deeplink wins: it is emitted and cleared, and postLoginAction is skipped for
        // this login.
        val deeplink = pendingDeeplink
        if (deeplink != null) {
            _deeplinkEvents.value = deeplink
            pendingDeeplink = null
            return
        }
        postLoginAction.invoke()
    }

    private fun navigateToEurojackpot() {
        // The analytics call runs in its own coroutine, so the navigation below doesn't wait for
        // it.
        launch {
            logEventUseCase.logCase(EurojackpotClickedEvent())
        }
        _navigationEvents.value = LobbyDirections.toEurojackpot()
    }

    fun logEvent(analyticCase: AnalyticsEvent) {
        // Fire-and-forget: callers set their navigation right after, without waiting for the log
        // call.
        launch {
            logEventUseCase.logCase(analyticCase)
        }
    }

    // ================================
    // GAMES
    // ================================

    fun onGameClicked(gameId: String) {
        navigateToGame(gameId)
    }

    private fun navigateToGame(gameId: String?) {
        // The menu closes before the null check, so even a null id closes an open games menu.
        closeGamesMenuIfOpen()
        if (gameId == null) {
            return
        }
        // KINO and the two sportsbook ids log before the session check, so the click is logged
        // even when login comes first. POWERSPIN and FIREBLAZE log inside the action, only once it
        // runs. The URL games need no session, and any other id opens the generic game route with
        // that id.
        when (gameId) {
            OpapGame.KINO.gameId -> {
                logEvent(KinoClickedEvent())
                runWithSession { _navigationEvents.value = LobbyDirections.toKino() }
            }
            "KARMA" -> {
                logEvent(SportsbookClickedEvent())
                runWithSession { _navigationEvents.value = LobbyDirections.toSportsbook() }
            }
            "KARMA_VIRTUALS" -> {
                // For example, "KARMA_VIRTUALS" opens the sportsbook with the LANDING virtuals
                // type, while "KARMA" opens its default landing.
                logEvent(SportsbookClickedEvent())
                runWithSession {
                    _navigationEvents.value = LobbyDirections.toSportsbook().apply {
                        setVirtualsDeeplinkType(VirtualsDeeplinkType.LANDING)
                    }
                }
            }
            OpapGame.INSTANT.gameId -> _intEvents.value = LobbyRes.instantUrl
            OpapGame.LAIKO.gameId -> _intEvents.value = LobbyRes.laikoUrl
            OpapGame.ETHNIKO.gameId -> _intEvents.value = LobbyRes.ethnikoUrl
            OpapGame.HORSERACES.gameId -> _intEvents.value = LobbyRes.horseracesUrl
            OpapGame.GREYHOUNDS.gameId -> _intEvents.value = LobbyRes.greyhoundsUrl
            OpapGame.PROPO_SUNDAY.gameId -> _intEvents.value = LobbyRes.propoSundayUrl
            OpapGame.PROPOGOAL.gameId -> _intEvents.value = LobbyRes.propogoalUrl
            OpapGame.POWERSPIN.gameId -> runWithSession {
                logEvent(PowerspinClickedEvent())
                _navigationEvents.value = LobbyDirections.toPowerspin()
            }
            OpapGame.FIREBLAZE.gameId -> runWithSession {
                logEvent(FireblazeClickedEvent())
                _navigationEvents.value = LobbyDirections.toFireblaze()
            }
            OpapGame.EUROJACKPOT.gameId -> runWithSession { navigateToEurojackpot() }
            else -> _navigationEvents.value = LobbyDirections.toGame(gameId)
        }
    }

    fun onGameMenuItemClicked(gameLobbyMenuItem: GameMenuItem) {
        // A missing action or type becomes null. It still goes through runWithSession, so a
        // logged-out user is sent to login even though no navigation follows.
        handleGameMenuClick(gameLobbyMenuItem.action?.type)
    }

    private fun handleGameMenuClick(type: GameMenuType?) {
        closeGamesMenuIfOpen()
        runWithSession {
            when (type) {
                null -> Unit
                GameMenuType.KINO -> {
                    logEvent(KinoMenuClickedEvent())
                    _navigationEvents.value = LobbyDirections.toKino()
                }
                GameMenuType.STOIXIMA -> {
                    logEvent(SportsbookMenuClickedEvent())
                    _navigationEvents.value = LobbyDirections.toSportsbook()
                }
                GameMenuType.STOIXIMA_VIRTUAL_SPORTS -> {
                    logEvent(SportsbookMenuClickedEvent())
                    _navigationEvents.value = LobbyDirections.toSportsbook().apply {
                        setVirtualsDeeplinkType(VirtualsDeeplinkType.LANDING)
                    }
                }
                // Unlike the other menu entries, POWERSPIN logs no menu event here.
                GameMenuType.POWERSPIN -> _navigationEvents.value = LobbyDirections.toPowerspin()
                GameMenuType.EUROJACKPOT -> navigateToEurojackpot()
                GameMenuType.FIREBLAZE -> {
                    logEvent(FireblazeMenuClickedEvent())
                    _navigationEvents.value = LobbyDirections.toFireblaze()
                }
            }
        }
    }

    fun onMatchClicked(matchLobbyItem: MatchLobbyItem) {
        // The whole lookup runs only with a session.
        runWithSession {
            try {
                logEvent(MatchClickedEvent())
                // A null deeplink gives a null gameId, and the sportsbook opens without one. A
                // hierarchical URI passes its gameId query parameter, if present.
                val deeplink = matchLobbyItem.deeplink
                val uri = if (deeplink != null) Uri.parse(deeplink) else null
                val gameId = uri?.getQueryParameter("gameId")
                _navigationEvents.value = LobbyDirections.toSportsbook().apply {
                    setGameId(gameId)
                }
            } catch (e: Exception) {
                _navigationEvents.value = LobbyDirections.toSportsbook()
            }
        }
    }

    /**
     * Update game times from background process
     */
    fun updateGameTimes(gameTimePair: Pair<String, String>) {
        // Skipped only when the list is empty. Before setup arrives it still holds one placeholder
        // per LobbyType, so times can apply early.
        if (lobbyGamesList.isNotEmpty()) {
            // Maps the current list with a one-entry map that uses the pair's first value as key
            // and its second as value; the result replaces the list.
            lobbyGamesList = gamesUiMapper.map(
                lobbyGamesList,
                gameListDecoration,
                mapOf(gameTimePair.first to gameTimePair.second)
            )
            _lobbyGames.value = lobbyGamesList
        }
    }

    fun preloadScratchGames(opapStore: StoreDataState) {
        // Reads the items from the nested missions state that subscribeForLoyaltyMissions keeps up
        // to date.
        val items = _lobbyStateFlow.value.state.value.items
        // Missions and scratch games are searched together, so firstPending may be a mission. For
        // example, [pending mission, pending scratch, completed scratch] preloads only the
        // completed scratch, because the first pending item is the mission.
        val firstPending = items.firstOrNull {
            (it is MissionUiItem && !it.isCompleted) || (it is ScratchGameUiItem && !it.isCompleted)
        }
        val firstCompleted = items.firstOrNull {
            (it is MissionUiItem && it.isCompleted) || (it is ScratchGameUiItem && it.isCompleted)
        }
        if (firstPending is ScratchGameUiItem) {
            preloadScratchGame(opapStore, firstPending)
        }
        if (firstCompleted is ScratchGameUiItem) {
            preloadScratchGame(opapStore, firstCompleted)
        }
    }

    private fun preloadScratchGame(opapStore: StoreDataState, item: ScratchGameUiItem?) {
        // Both callers pass a checked ScratchGameUiItem, so the null branch does nothing for them.
        if (item != null) {
            item.preload(opapStore)
        }
    }

    fun onTipsterClicked(
        successNavigationAction: () -> Unit = { _navigationEvents.value = LobbyDirections.toTipster() }
    ) {
        // The use case picks which of the three callbacks runs: success (the Tipster screen by
        // default), setup, or setup with the intro skipped.
        launchTask {
            getTipsterSetupUseCase.invoke(
                { successNavigationAction.invoke() },
                { _navigationEvents.value = LobbyDirections.toTipsterSetup() },
                {
                    _navigationEvents.value = LobbyDirections.toTipsterSetup().apply {
                        setSkipIntro(true)
                    }
                }
            )
        }
    }

    fun onScanBetClicked() {
        launch {
            logEventUseCase.logCase(ScanBetFabLobby())
        }
        // Opens the scan screen with the same action string that the Scan tab uses.
        _navigationEvents.value = LobbyDirections.toScan("FIND_WINNINGS_ACTION")
    }

    fun onTopUpClicked() {
        runWithSession {
            _pairedNavigationEvents.value = Triple(
                R.id.topUp,
                bundleOf("topUpOriginUiType" to TopUpOriginUiType.LOBBY),
                null
            )
        }
    }

    // Emits the id unchanged; the screen resolves and opens it.
    fun openUrl(url: Int) {
        _intEvents.value = url
    }

    // ================================
    // BOTTOM NAVIGATION & GAMES MENU
    // ================================

    fun onBottomNavigationItemClicked(bottomNavigationUiItem: BottomNavItem) {
        // The Games tab toggles the menu, and every other tab closes it first. Rewards depends on
        // loyalty status: true opens Loyalty with no session check, false opens registration
        // behind a session, and null does nothing.
        when (bottomNavigationUiItem) {
            is ScanBottomNavItem -> {
                logEvent(ScanTabClickedEvent())
                closeGamesMenuIfOpen()
                _navigationEvents.value = LobbyDirections.toScan("FIND_WINNINGS_ACTION")
            }
            is MyBetsBottomNavItem -> {
                logEvent(MyBetsTabClickedEvent())
                closeGamesMenuIfOpen()
                _navigationEvents.value = LobbyDirections.toMyBets()
            }
            is GamesBottomNavItem -> {
                logEvent(GamesTabClickedEvent())
                toggleBottomNav()
            }
            is RewardsBottomNavItem -> {
                logEvent(RewardsTabClickedEvent())
                closeGamesMenuIfOpen()
                when (playerInfoBroadcast.isLoyaltyUser()) {
                    true -> _navigationEvents.value = LobbyDirections.toLoyalty()
                    false -> runWithSession {
                        _pairedNavigationEvents.value = Triple(R.id.loyaltyRegistration, null, null)
                    }
                    null -> Unit
                }
            }
            is MoreBottomNavItem -> {
                // The More tab logs no analytics event, unlike the other tabs.
                closeGamesMenuIfOpen()
                _navigationEvents.value = LobbyDirections.toMore()
            }
            else -> Unit
        }
    }

    /**
     * Toggles the games menu opened from the bottom navigation
     */
    fun toggleBottomNav() {
        // Anything but true, including the initial null, counts as closed, so the first tap opens
        // the menu and sends the current menuItems.
        if (_gamesMenuToggleEvent.value != true) {
            _gamesMenuToggleEvent.value = true
            _gamesMenuVisible.value = true
            _gameMenuItems.value = menuItems.toList()
            return
        }
        // Closing changes only the two flags; gameMenuItems keeps its last list.
        _gamesMenuToggleEvent.value = false
        _gamesMenuVisible.value = false
    }

    fun closeGamesMenu() {
        _gamesMenuToggleEvent.value = false
        _gamesMenuVisible.value = false
    }

    private fun closeGamesMenuIfOpen() {
        if (_gamesMenuToggleEvent.value == true) {
            _gamesMenuToggleEvent.value = false
            _gamesMenuVisible.value = false
        }
    }

    // ================================
    // CAROUSELS
    // ================================

    fun startCarouselTimers() {
        // Timers are not daemon threads (isDaemon false) and fire first after 5 s, then every 5 s.
        // They post with postValue because they run off the main thread, so they must be stopped
        // through stopCarouselTimers.
        carouselTimerPromotions = fixedRateTimer("promotions_carousel_timer", false, 5000L, 5000L) {
            _promotionsCarouselTick.postValue(Unit)
        }
        carouselTimerMatches = fixedRateTimer("matches_carousel_timer", false, 5000L, 5000L) {
            _matchesCarouselTick.postValue(Unit)
        }
    }

    fun stopCarouselTimers() {
        // Cancel stops further ticks and purge clears the queue. The fields keep their references,
        // and repeated stops are harmless because Timer.cancel ignores later calls.
        carouselTimerPromotions?.cancel()
        carouselTimerPromotions?.purge()
        carouselTimerMatches?.cancel()
        carouselTimerMatches?.purge()
    }

    // ================================
    // LOYALTY
    // ================================

    override fun onShowRewardsButtonClicked() {
        launch {
            // Every section handler below waits the same 300 ms before it emits.
            delay(300L)
            _sectionEvents.value = LobbyRes.rewards
        }
    }

    override fun onMissionClicked(mission: LoyaltyMission) {
        launchTask {
            // The trigger flag is true only for a MissionUiItem whose inner mission has
            // isTriggerMission set; any other LoyaltyMission passes false.
            unlockMissionUseCase.invoke(mission.id(), (mission as? MissionUiItem)?.mission?.isTriggerMission == true)
        }
    }

    fun onShowMissionsClicked() {
        // Same 300 ms wait as the other section handlers, then emits the missions section.
        launch {
            delay(300L)
            _sectionEvents.value = LobbyRes.missions
        }
    }

    fun onCreateVoucherClicked() {
        launch {
            // Logs before the delay, so the click is logged even if the section emission never
            // follows.
            logEventUseCase.logCase(CreateVoucherClickedEvent())
            delay(300L)
            _sectionEvents.value = LobbyRes.createVoucher
        }
    }

    fun onLoyaltyClicked() {
        launch {
            // Opens Loyalty directly, with no session or loyalty-status check.
            logEventUseCase.logCase(LoyaltyClickedEvent())
            delay(300L)
            _navigationEvents.value = LobbyDirections.toLoyalty()
        }
    }

    fun onDrawsClicked() {
        launch {
            delay(300L)
            _sectionEvents.value = LobbyRes.draws
        }
    }

    fun onFlipAndWinFabClicked() {
        launch {
            delay(300L)
            _sectionEvents.value = LobbyRes.flipAndWin
        }
    }

    fun onSubscribeToLoyaltyClicked() {
        launch {
            // The delay comes before the session check, so a logged-out user reaches login 300 ms
            // after the tap, with the registration stored as the post-login action.
            delay(300L)
            runWithSession {
                _pairedNavigationEvents.value = Triple(R.id.loyaltyRegistration, null, null)
            }
        }
    }

    private fun onBannerButtonClicked(loyaltyLobbyBannerItem: LoyaltyLobbyBannerItem) {
        // Logs every button type except NO_BUTTON, but only REGISTRATION navigates.
        if (loyaltyLobbyBannerItem.buttonType != LoyaltyLobbyButtonType.NO_BUTTON) {
            logEvent(LoyaltyBannerButtonEvent(loyaltyLobbyBannerItem.buttonType.name))
        }
        when (loyaltyLobbyBannerItem.buttonType) {
            LoyaltyLobbyButtonType.REGISTRATION -> runWithSession {
                _pairedNavigationEvents.value = Triple(R.id.loyaltyRegistration, null, null)
            }
            else -> Unit
        }
    }

    fun onRewardsDismissed() {
        // Writes the nested missions state directly; lobbyStateFlow itself emits nothing new.
        _lobbyStateFlow.value.state.value.rewardsVisible.value = false
    }

    fun onTutorialDismissed(showMissions: Boolean) {
        _lobbyStateFlow.value.state.value.tutorialVisible.value = false
        // With showMissions false, the rewards panel opens as the tutorial closes; with true, only
        // the tutorial closes.
        if (!showMissions) {
            _lobbyStateFlow.value.state.value.rewardsVisible.value = true
        }
    }

    fun dismissNewLoyaltySchemePrompt() {
        _newLoyaltySchemePrompt.value = false
    }

    fun onNewLoyaltySchemeConfirmed() {
        // Clears the prompt before navigating, so returning to the lobby doesn't show it again.
        dismissNewLoyaltySchemePrompt()
        _navigationEvents.value = LobbyDirections.toLoyalty()
    }

    // ================================
    // COMMUNICATION PREFERENCES
    // ================================

    fun onCommunicationPrefsAccepted() {
        // The prompt closes at once. With a session, the current preferences are fetched and all
        // of them are submitted as selected.
        _communicationPrefsPrompt.value = false
        runWithSession {
            launchTask {
                changeCommunicationPrefsUseCase.invoke(getCommunicationPrefsUseCase.invoke().map { it.copy(selected = true) })
            }
        }
    }

    fun onCommunicationPrefsSettingsClicked() {
        _communicationPrefsPrompt.value = false
        // Login is always opened here, even for a logged-in user. The stored deeplink is emitted
        // through deeplinkEvents once onLoginSuccess runs.
        pendingDeeplink = "examplestore://communications"
        navigateToLogin()
    }

    fun onCommunicationPrefsDismissed() {
        _communicationPrefsPrompt.value = false
    }

    // ================================
    // NEWS
    // ================================

    fun onNewsClicked(news: NewsUiItem) {
        launch {
            // The analytics call runs in the background while the dialog model is emitted at once.
            logEventUseCase.logCase(NewsClickedEvent(news.url))
        }
        _topNewsItemEvent.value = NewsDialogUiModel(LobbyRes.newsDialogTitle, LobbyRes.newsDialogButton, news.url)
    }

    // ================================
    // AD ID
    // ================================

    fun setAdId() {
        launch {
            // setAdIdShown launches its own coroutine, so the shown flag is written independently
            // and is not awaited before setAdIdUseCase runs.
            setAdIdShown()
            setAdIdUseCase.invoke()
        }
    }

    fun setAdIdShown() {
        launch {
            setAdIdShownUseCase.invoke()
        }
    }

    // ================================
    // OTHER
    // ================================

    /**
     * First press shows a hint, a second press within 3 seconds exits.
     */
    fun onBackPressed() {
        // For example, presses at 0 s and 2 s exit; presses at 0 s and 4 s show the hint twice,
        // because the flag was reset at 3 s.
        if (isBackPressedOnce) {
            _exitApp.value = Unit
            return
        }
        isBackPressedOnce = true
        _showExitHint.value = Unit
        launch {
            // Each first press starts its own 3 second reset, and the flag clears when that delay
            // ends.
            delay(3000L)
            isBackPressedOnce = false
        }
    }

    fun showInAppMessage(messageId: String?) {
        // A null id is ignored. Otherwise the message is shown through the SDK's push module once
        // requestSdk delivers the instance to its callback.
        if (messageId != null) {
            SFMCSdk.requestSdk { sdk ->
                sdk.mp { pushModuleInterface ->
                    Timber.tag("InAppMessage").d("showInAppMessage: $messageId")
                    pushModuleInterface.inAppMessageManager.showMessage(messageId)
                }
            }
        }
    }
}
