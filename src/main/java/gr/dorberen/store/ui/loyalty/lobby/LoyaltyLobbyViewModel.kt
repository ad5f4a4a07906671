/*
 * Runs the loyalty lobby screen by collecting several broadcast flows and writing what they emit
 * into the nested values of one LoyaltyLobbyUiState; the StateFlow's state object is never
 * replaced. initLoyaltyLobby must be called to start the collectors and the delayed lobby load,
 * and the ban and missions collectors start only on the first call. Actions that need a session go
 * through runAfterLogin, which either runs them or stores them in pendingAction and emits a login
 * destination; invokeAction runs the stored action later. Unlocking a mission records its id so
 * the next missions emission is mapped around that mission.
 */
package gr.dorberen.store.ui.loyalty.lobby

import androidx.navigation.NavOptions
import androidx.navigation.NavDirections
import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle

import gr.dorberen.store.domain.loyalty.missions.entities.MissionResultCode
import gr.dorberen.store.util.delegate.SaveStateDelegate

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest

import unnamed.ActiveMissionShownEvent
import unnamed.AnalyticCaseUseCase
import unnamed.BanStatus
import unnamed.BaseViewModel
import unnamed.DateFormatUtils
import unnamed.GetLoyaltyLobbyUseCase
import unnamed.AuthStateResolver
import unnamed.InactiveMissionShownEvent
import unnamed.LobbySetupBroadcast
import unnamed.LoginMethod
import unnamed.LoyaltyLobbyMissionUiMapper
import unnamed.LoyaltyLobbyUiState
import unnamed.LoyaltyMission
import unnamed.LoyaltyMissionListener
import unnamed.LoyaltyMissionsBroadcast
import unnamed.LoyaltyPlayAndGetBroadcast
import unnamed.LoyaltySection
import unnamed.LoyaltySetupBroadcast
import unnamed.MissionEntity
import unnamed.NavOptionsFactory
import unnamed.PlayAndGetItem
import unnamed.PlayAndGetUiMapper
import unnamed.ProgressMission
import unnamed.R
import unnamed.SessionHandler
import unnamed.SingleLiveEvent
import unnamed.StoreInfo
import unnamed.StoreMission
import unnamed.StoreType
import unnamed.UnlockMissionEvent
import unnamed.UnlockMissionUseCase
import unnamed.UnlockStoreMissionEvent

class LoyaltyLobbyViewModel(
    private val sessionHandler: SessionHandler,
    private val logEventUseCase: AnalyticCaseUseCase,
    private val getLoyaltyLobbyUseCase: GetLoyaltyLobbyUseCase,
    private val loyaltySetupBroadcast: LoyaltySetupBroadcast,
    private val loyaltyPlayAndGetBroadcast: LoyaltyPlayAndGetBroadcast,
    private val playAndGetUiMapper: PlayAndGetUiMapper,
    private val getUserLoginStatusUseCase: AuthStateResolver,
    private val loyaltyMissionsBroadcast: LoyaltyMissionsBroadcast,
    private val unlockMissionUseCase: UnlockMissionUseCase,
    private val loyaltyLobbyMissionUiMapper: LoyaltyLobbyMissionUiMapper,
    private val lobbySetupBroadcast: LobbySetupBroadcast,
    savedStateHandle: SavedStateHandle
) : BaseViewModel(), LoyaltyMissionListener {

    /**
     * Set in onUnlockMissionClicked before the unlock call. It is cleared there when the result is
     * null or NOT_FOUND, and otherwise by handleMissions on the next missions emission.
     */
    private var pendingMissionId: String? = null

    /**
     * Each emission holds a destination id, its argument bundle and the NavOptions to use.
     */
    private val _navigation = SingleLiveEvent<Triple<Int, Bundle, NavOptions>>()
    val navigation: LiveData<Triple<Int, Bundle, NavOptions>> = _navigation

    private val _snackbar = SingleLiveEvent<NavDirections>()
    val snackbar: LiveData<NavDirections> = _snackbar

    private val _uiState = MutableStateFlow(LoyaltyLobbyUiState())
    val uiState: StateFlow<LoyaltyLobbyUiState> = _uiState.asStateFlow()

    /**
     * Starts as a no-op, so invokeAction does nothing until runAfterLogin stores an action. It is
     * replaced on every logged-out call and is not reset after it runs, so a second invokeAction
     * repeats the same action.
     */
    private var pendingAction: () -> Unit = { }

    /**
     * Kept in memory only. It stops repeat calls to initLoyaltyLobby from launching another ban or
     * missions collector.
     */
    private var collectorsStarted = false

    /**
     * Stored in the SavedStateHandle under the given key through the delegate, and set to true
     * when the collectors first start.
     */
    private var isAlreadyCreated: Boolean? by SaveStateDelegate(
        savedStateHandle,
        "SAVE_STATE_LOYALTY_LOBBY"
    )

    /**
     * When logged in, the action runs at once on the caller's thread. Otherwise the auth state
     * picks the screen: PIN or BOTH opens the PIN quick login, BIOMETRICS opens the biometrics
     * quick login, and any other value opens the full login. Each bundle carries its own request
     * key and names the lobby as the destination to pop back to.
     */
    private fun runAfterLogin(action: () -> Unit) {
        if (sessionHandler.isLoggedIn()) {
            action()
        } else {
            pendingAction = action
            _navigation.setValue(
                when (getUserLoginStatusUseCase.resolveAuthState()) {
                    LoginMethod.PIN, LoginMethod.BOTH -> Triple(
                        R.id.quickLoginPinDestination,
                        bundleOf(
                            "fromLobby" to true,
                            "requestKey" to "QUICK_LOGIN_PIN_REQUEST_KEY_LOYALTY",
                            "popDestinationRes" to R.id.loyaltyLobbyDestination
                        ),
                        NavOptionsFactory.create()
                    )

                    LoginMethod.BIOMETRICS -> Triple(
                        R.id.quickLoginBiometricsDestination,
                        bundleOf(
                            "fromLobby" to true,
                            "requestKey" to "QUICK_LOGIN_BIOMETRICS_REQUEST_KEY_LOYALTY",
                            "popDestinationRes" to R.id.loyaltyLobbyDestination
                        ),
                        NavOptionsFactory.create()
                    )

                    else -> Triple(
                        R.id.loginDestination,
                        bundleOf(
                            "fromLobby" to true,
                            "requestKey" to "LOGIN_REQUEST_KEY_LOYALTY",
                            "popDestinationRes" to R.id.loyaltyLobbyDestination
                        ),
                        NavOptionsFactory.create()
                    )
                }
            )
        }
    }

    private fun subscribeForIsUserBanned() {
        launch {
            lobbySetupBroadcast.banStatusFlow().collect {
                handleBanInfo(it)
            }
        }
    }


    private fun subscribeForLoyaltyMissions() {
        launch {
            loyaltyMissionsBroadcast.missionsFlow().collect {
                handleMissions(it)
            }
        }
    }

    /**
     * Acts only when the current mission is a StoreMission whose store selection is already
     * non-null. An IN_STORE store sets storeTypeInStore and isInStore true, and any other type
     * sets storeTypeOther and false.
     */
    fun updateStore(opapStore: StoreInfo) {
        (_uiState.value.mission().value as? StoreMission)?.let { claimedMission ->
            if (claimedMission.storeSelection().value != null) {
                claimedMission.storeSelection().value?.store()?.value = opapStore
                if (claimedMission.storeSelection().value != null) {
                    claimedMission.claimInfo().value.storeTypeText().value =
                        if (opapStore.storeType() == StoreType.IN_STORE) R.string.storeTypeInStore else R.string.storeTypeOther
                    claimedMission.claimInfo().value.isInStore().value = opapStore.storeType() == StoreType.IN_STORE
                }
            }
        }
    }

    fun initLoyaltyLobby() {
        launch {
            loyaltySetupBroadcast.loginBannerFlow().collect {
                handleLoginBanner(it)
            }
        }

        launch {
            loyaltyPlayAndGetBroadcast.loginPromptFlow().collect {
                handleLoginPrompt(it)
            }
        }

        // collectLatest cancels work on a list as soon as a newer one arrives. Unless the
        // broadcast reports the list as pre-sorted, items are ordered by ascending position, so
        // positions 3, 1, 2 yield the item at 1. Only that first item is mapped, and an empty list
        // leaves playAndGet unchanged.
        launch {
            loyaltyPlayAndGetBroadcast.itemsFlow().collectLatest {
                (if (loyaltyPlayAndGetBroadcast.isPreSorted()) it else it.sortedWith { a, b ->
                    compareValues(
                        a.position(),
                        b.position()
                    )
                }).firstOrNull()?.let { first ->
                    _uiState.value.playAndGet().value =
                        playAndGetUiMapper.map(first as PlayAndGetItem)
                }
            }
        }

        launch {
            // The lobby load starts 600 ms after init, in a separate launch block.
            delay(600)
            getLoyaltyLobbyUseCase.load()
        }

        // Runs only once per ViewModel instance. The flag is kept in memory, so calling
        // initLoyaltyLobby again does not add a second ban or missions collector. The collectors
        // above are launched on every call.
        if (!collectorsStarted) {
            subscribeForIsUserBanned()
            subscribeForLoyaltyMissions()
            collectorsStarted = true
            isAlreadyCreated = true
        }
    }

    /**
     * The stored action runs inside a coroutine, not synchronously on the caller's thread.
     */
    fun invokeAction() {
        launch {
            pendingAction()
        }
    }

    /**
     * The analytics call is launched in its own coroutine, while the snackbar direction is emitted
     * straight away. For LoginRequired sections the direction is emitted at once when logged in,
     * or deferred until invokeAction after login.
     */
    fun onLoyaltySectionClicked(item: LoyaltySection) {
        launch {
            logEventUseCase.logCase(item.event())
        }
        if (item is LoyaltySection.LoginRequired) {
            runAfterLogin {
                _snackbar.setValue(item.direction())
            }
        } else {
            _snackbar.setValue(item.direction())
        }
    }

    override fun onSnackbarRequested() {
        _snackbar.setValue(LoyaltyLobbyDirections.toSnackbar())
    }

    /**
     * Store missions log a different unlock event from other missions. The id is recorded before
     * the unlock call so that the missions emission that follows can focus on this mission.
     */
    override fun onUnlockMissionClicked(mission: LoyaltyMission) {
        launch {
            if (mission is StoreMission)
                logEventUseCase.logCase(UnlockStoreMissionEvent(mission.id()))
            else logEventUseCase.logCase(UnlockMissionEvent(mission.id()))
            pendingMissionId = mission.id()
            val resultCode = unlockMissionUseCase.unlock(mission.id(), mission is StoreMission)

            if (resultCode == null || resultCode == MissionResultCode.NOT_FOUND) {
                pendingMissionId = null
            }
        }
    }

    /**
     * Turns the boolean into the visible or hidden banner variant.
     */
    private fun handleLoginBanner(showLoginBanner: Boolean) {
        _uiState.value.loginBanner().value =
            if (showLoginBanner) LoyaltySection.LoginBannerVisible() else LoyaltySection.LoginBannerHidden()
    }

    /**
     * Turns the boolean into the visible or hidden prompt variant.
     */
    private fun handleLoginPrompt(showLoginPrompt: Boolean) {
        _uiState.value.loginPrompt().value =
            if (showLoginPrompt) LoyaltySection.LoginPromptVisible() else LoyaltySection.LoginPromptHidden()
    }

    /**
     * The date is formatted as day/month/two-digit year with 24-hour time only when the user is
     * banned and bannedUntil is non-null. In every other case banDate is set to null.
     */
    private fun handleBanInfo(banInfo: BanStatus) {
        _uiState.value.banDate().value = (if (banInfo.isBanned())
            banInfo.bannedUntil()?.let { datetime ->
                DateFormatUtils.format(datetime, "dd/MM/yy HH:mm")
            }
        else null)
    }

    /**
     * pendingMissionId is cleared right after mapping, so only the first emission after an unlock
     * is focused. Because && binds tighter than ||, the active event is logged for an active
     * StoreMission or an activated ProgressMission, and the inactive event for any other non-null
     * mission.
     */
    private suspend fun handleMissions(missions: List<MissionEntity>) {
        // A mission that was just unlocked is mapped with focus on it, once
        val mission = if (pendingMissionId == null) {
            loyaltyLobbyMissionUiMapper.map(missions, this)
        } else {
            loyaltyLobbyMissionUiMapper.mapForMission(pendingMissionId!!, missions, this)
                .also {
                    pendingMissionId = null
                }
        }
        mission?.let {
            if (
                mission is StoreMission && mission.isActive() || mission is ProgressMission && mission.isActivated()
            )
                logEventUseCase.logCase(ActiveMissionShownEvent(mission.id()))
            else
                logEventUseCase.logCase(InactiveMissionShownEvent(mission.id()))
        }
        // Written even when the mapper returns null, which clears the mission shown in the UI
        // state; a null mission logs no event.
        _uiState.value.mission().value = mission
    }

    companion object
}
