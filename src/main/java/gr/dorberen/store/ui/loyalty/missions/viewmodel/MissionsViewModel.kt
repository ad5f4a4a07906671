/*
 * Loads the loyalty missions screen state and handles its clicks. Active missions load at start
 * and on pull-to-refresh: they are mapped to UI items with barcodes, unseen ones are reported as
 * checked, and the shared active list is refilled in place. Inactive missions are rebuilt from
 * each list the missions repository broadcasts. One-off events go out through shared flows: reward
 * navigation, message resource ids and barcode lists. Unlocking logs an analytics case, calls the
 * unlock use case and swaps the refreshed item into the active list at the same position.
 */
package gr.dorberen.store.ui.loyalty.missions.viewmodel

import androidx.compose.runtime.mutableStateListOf
import gr.dorberen.store.domain.loyalty.missions.entities.MissionResultCode
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber
import unnamed.AnalyticCaseUseCase
import unnamed.MissionsBarcodesUiItem as Barcode
import unnamed.BarcodeItemMapper
import unnamed.BaseViewModel
import unnamed.CheckedMissionsUseCase
import unnamed.GetLoyaltyMissionBarcodesUseCase
import unnamed.GetMissionsHistoryUseCase
import unnamed.GetMissionsUseCase
import unnamed.LobbySetupBroadcast
import unnamed.LoyaltyRoute
import unnamed.LoyaltyTriggerUiItem
import unnamed.ComponentStyle as Mission
import unnamed.Mission2
import unnamed.MissionClickHandler
import unnamed.MissionDownloadCta
import unnamed.MissionItem
import unnamed.MissionListMapper
import unnamed.MissionUnlockCtaRequest
import unnamed.MissionsRepository
import unnamed.MissionsUiState
import unnamed.R
import unnamed.StoreDataState
import unnamed.UnlockMissionUseCase
import unnamed.refreshDelay
import unnamed.updateStoreState

class MissionsViewModel(
    private val getMissionsUseCase: GetMissionsUseCase,
    private val getMissionsHistoryUseCase: GetMissionsHistoryUseCase,
    private val unlockMissionUseCase: UnlockMissionUseCase,
    private val loyaltyMissionsBroadcast: MissionsRepository,
    private val missionsUiMapper: MissionListMapper,
    private val checkedMissionsUseCase: CheckedMissionsUseCase,
    private val logEventUseCase: AnalyticCaseUseCase,
    private val lobbySetupBroadcast: LobbySetupBroadcast,
    private val getLoyaltyMissionBarcodesUseCase: GetLoyaltyMissionBarcodesUseCase,
    private val missionsBarcodesUiMapper: BarcodeItemMapper
) : BaseViewModel(), MissionClickHandler {

    /**
     * The state carries callbacks bound to this view model's private handlers, so the screen can
     * call them without holding the view model. Its loading, banned and inactive parts are mutable
     * holders that are set directly rather than replaced through copy.
     */
    private val _uiState = MutableStateFlow(
        MissionsUiState(
            onPullToRefresh = ::onPullToRefresh,
            onInactiveMissionsClicked = ::onInactiveMissionsClicked,
            onShowBarcodesButtonClicked = ::onShowBarcodesButtonClicked
        )
    )
    val uiStateFlow: StateFlow<MissionsUiState> = _uiState.asStateFlow()

    /**
     * None of these shared flows has a replay cache, so a value emitted while nothing collects is
     * not kept for a later collector.
     */
    private val _rewardsFlow = MutableSharedFlow<LoyaltyRoute>()
    val rewardsFlow = _rewardsFlow.asSharedFlow()

    /**
     * Carries string resource ids, including the unlock message, not error codes.
     */
    private val _errorFlow = MutableSharedFlow<Int>()
    val errorFlow = _errorFlow.asSharedFlow()

    /**
     * Carries barcode lists from the show-barcodes button, not missions.
     */
    private val _missionsFlow = MutableSharedFlow<List<Barcode>>()
    val missionsFlow = _missionsFlow.asSharedFlow()

    /**
     * The active load runs on its own coroutine, so the inactive subscription starts without
     * waiting for it.
     */
    init {
        loadActiveMissions()
        subscribeForInactiveMissions()
    }

    private fun loadActiveMissions() {
        launchWithProgress {
            // Waits 600 ms before the banned-state subscription and the load begin.
            delay(600)
            subscribeForIsUserBanned()
            val list = getMissionsUseCase()
            val barcodesMap = retrieveMissionBarcodes(list)
            val uiList =
                missionsUiMapper.buildMissionItems(list, clickHandler = this@MissionsViewModel, barcodes = barcodesMap)
            // An item counts as unseen only if it is a trigger or mission item whose new flag is
            // true; other item types never match.
            val isMissionUnseen: (Mission) -> Boolean = {
                ((it as? LoyaltyTriggerUiItem)?.new == true) || ((it as? MissionItem)?.new == true)
            }
            val missions = uiList.filter(isMissionUnseen).map { it.label }
            // Skips the use case when nothing is unseen.
            if (missions.isNotEmpty()) checkedMissionsUseCase.invoke(missions)
            // The list instance is created only on the first load and reused afterwards, so later
            // loads clear and refill the same list that the screen and bindOpapStore read.
            _uiState.value = _uiState.value.copy(activeMissions = _uiState.value.activeMissions ?: mutableStateListOf())
            _uiState.value.activeMissions?.apply {
                clear()
                addAll(uiList)
            }
        }
    }

    private fun onInactiveMissionsClicked(opened: Boolean) {
        // Fetches history only when called with opened false; the result is not used here, because
        // inactive items arrive through subscribeForInactiveMissions.
        launchWithProgress { if (!opened) getMissionsHistoryUseCase() }
    }

    private fun onPullToRefresh() {
        launch {
            try {
                // loadActiveMissions only starts a coroutine and returns, so the try covers
                // starting the load, and isLoading turns off after refreshDelay() rather than when
                // the load ends.
                _uiState.value.isLoading.value = true
                loadActiveMissions()
            } catch (e: Exception) {
                Timber.tag(MissionsViewModel::class.simpleName.toString()).e(e)
            } finally {
                refreshDelay()
                _uiState.value.isLoading.value = false
            }
        }
    }

    private fun onShowBarcodesButtonClicked(missionId: String) {
        launch {
            val barcodes =
                missionsBarcodesUiMapper.toItems(getLoyaltyMissionBarcodesUseCase.getMissionBarcodes(missionId))
            // An empty barcode list emits nothing.
            if (barcodes.isNotEmpty()) _missionsFlow.emit(barcodes)
        }
    }

    // Barcodes are fetched only for "and" missions with more than one entry
    private suspend fun retrieveMissionBarcodes(list: List<Mission2>): Map<String, List<Barcode>> {
        // LinkedHashMap keeps the missions' input order.
        val map = LinkedHashMap<String, List<Barcode>>()
        // Example: an "and" mission with 2 games is fetched, while one with 1 game or null games
        // (counted as 0) is skipped. The fetches run one after another.
        list.filter { it.logicalCondition == "and" && (it.description.games?.size ?: 0) > 1 }.forEach {
            val posWon = getLoyaltyMissionBarcodesUseCase.getMissionBarcodes(it.id)
            map[it.id] = missionsBarcodesUiMapper.toItems(posWon)
        }
        return map
    }

    private fun subscribeForInactiveMissions() {
        launch {
            // collectLatest cancels an unfinished barcode fetch and mapping when a newer list
            // arrives, so only the latest list reaches inactiveMissions.
            loyaltyMissionsBroadcast.missionsEventsFlow.collectLatest { missions ->
                val barcodesMap = retrieveMissionBarcodes(missions)
                val uiList =
                    missionsUiMapper.buildMissionItems(
                        missions,
                        inactiveSorting = true,
                        clickHandler = this@MissionsViewModel,
                        barcodes = barcodesMap
                    )
                _uiState.value.inactiveMissions.value = uiList
            }
        }
    }

    private fun subscribeForIsUserBanned() {
        launch {
            lobbySetupBroadcast.setup.collect {
                // Marks the user banned while the ban date lies in the future.
                _uiState.value.isUserBanned.value = it.isBannedDateInFuture
            }
        }
    }

    fun bindOpapStore(opapStore: StoreDataState) {
        // Does nothing before the first load creates the list, and only trigger items get the
        // store state.
        _uiState.value.activeMissions?.forEach { missionItem ->
            if (missionItem is LoyaltyTriggerUiItem) {
                missionItem.updateStoreState(opapStore)
            }
        }
    }

    override fun onShowRewardsButtonClicked() {
        launch { _rewardsFlow.emit(LoyaltyRoute.MyRewardsRoute) }
    }

    override fun onUnlockMissionClicked(mission: Mission) {
        launchWithProgress {
            if (mission is LoyaltyTriggerUiItem) {
                logEventUseCase.logCase(MissionDownloadCta(mission.id))
                // A trigger that is already unlocked and still needs a store visit only shows the
                // message; the unlock use case is not called.
                if (mission.isUnlocked.value && showsUnlockMessage(mission)) {
                    _errorFlow.emit(R.string.unlockMissionMessage)
                    return@launchWithProgress
                }
            } else if (mission is MissionItem) {
                logEventUseCase.logCase(MissionUnlockCtaRequest(mission.id))
            }
            // A null result ends the action with the list and messages unchanged.
            val result = unlockMissionUseCase.invoke(mission.label, mission is LoyaltyTriggerUiItem)
                ?: return@launchWithProgress
            // Looks up the mission in the repository's current list by id equal to the label and
            // maps it with an empty barcode list.
            loyaltyMissionsBroadcast.missionsFlow.value.firstOrNull { it.id == mission.label }
                ?.let {  missionsUiMapper.toMissionItem(it, false, this@MissionsViewModel,  listOf()) }
                ?.let { item ->
                    _uiState.value.activeMissions?.apply {
                        // Replacing at the found index keeps the item's position; if the label is
                        // absent, the list is left unchanged.
                        indexOfFirst { it.label == mission.label }.takeIf { it in 0 until size }
                            ?.let {
                                removeAt(it)
                                add(it, item)
                            }
                    }
                }
            // The message is checked after the unlock against the repository's current data, and
            // shows only on SUCCESS.
            if (showsUnlockMessage(mission) && result == MissionResultCode.SUCCESS) {
                _errorFlow.emit(R.string.unlockMissionMessage)
            }
        }
    }

    /** The unlock message (a store visit completes the mission) is for a mission that still needs the visit. */
    private fun showsUnlockMessage(mission: Mission): Boolean =
        loyaltyMissionsBroadcast.missionsFlow.value.firstOrNull { it.id == mission.label }?.requiresStoreVisit == true
}
