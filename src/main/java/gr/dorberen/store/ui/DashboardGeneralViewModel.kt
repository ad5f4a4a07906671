/*
 * Backs the dashboard screen. It turns balance, winning-bet counts, store presence and game timer
 * ticks into Compose State, LiveData and StateFlow values, which the UI reads through the getters
 * at the end. The init block starts the balance, winnings and in-store mission subscriptions right
 * away. Store updates and the hourly environment check start only when the screen calls
 * subscribeForStoreUpdates and startFraudTimer, and they stop through unsubscribeFromValnevik and
 * cancelFraudTimer. Incoming missions pass through getMissionsToBeShown, which picks at most one
 * to show as a what's-new card, and the click and close handlers log the outcome, mark the mission
 * checked and clear the card.
 */
package gr.dorberen.store.ui

import android.os.Bundle
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavOptions
import com.valnevik.sdk.Valnevik
import com.google.firebase.crashlytics.FirebaseCrashlytics
import gr.dorberen.store.R
import gr.dorberen.store.domain.game.OpapGame
import gr.dorberen.store.domain.loyalty.missions.entities.MissionResultCode
import gr.dorberen.store.domain.loyalty.missions.entities.MissionType
import gr.dorberen.store.domain.splash.security.entity.CloneAppException
import gr.dorberen.store.domain.splash.security.entity.OemException
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import timber.log.Timber
import unnamed.AnalyticCaseUseCase
import unnamed.AppSettingsBroadcast
import unnamed.SplashSettings
import unnamed.BaseViewModel
import unnamed.BeaconsOnAnalyticsEvent
import unnamed.CheckedMissionsUseCase
import unnamed.CloneAppRequest
import unnamed.GetWinningBetsCountUseCase
import unnamed.DeviceSecurityChecker
import unnamed.AppSettingsUseCase
import unnamed.GetCombinedInStoreMissionsUseCase
import unnamed.GetSavedMsisdnUseCase
import unnamed.KinoWinningsState
import dagger.Lazy as LazyProvider
import unnamed.LogSalesforceEventUseCase
import unnamed.Mission
import unnamed.MissionClickedEvent
import unnamed.MissionClosedEvent
import unnamed.MissionPresentedEvent
import unnamed.MissionsRepository
import unnamed.OemAppRequest
import unnamed.RunningTimer
import unnamed.RunningTimerBinder
import unnamed.SendOpenAppUseCase
import unnamed.PlayerInfoBroadcast
import unnamed.formatAmountWithEuro
import unnamed.SingleLiveEvent
import unnamed.StoreDataState
import unnamed.StoreStatus
import unnamed.StoreStatusUseCase
import unnamed.TimerFactory
import unnamed.TimerStateMapper
import unnamed.TodayInStoreMissionByTypeUseCase
import unnamed.TwentyFourSevenTimer
import unnamed.UnlockMissionUseCase
import unnamed.UserBalance
import unnamed.WhatsNewItem
import unnamed.WhatsNewUiMapper
import unnamed.WhatsNewUiState
import unnamed.WinningsState

class DashboardGeneralViewModel(
    private val userBalanceBroadcast: LazyProvider<UserBalance>,
    private val getWinningBetsCountUseCase: LazyProvider<GetWinningBetsCountUseCase>,
    private val getStoreDataUseCase: LazyProvider<StoreStatusUseCase>,
    private val powerspinRunningTimerUiMapper: LazyProvider<RunningTimerBinder>,
    private val fireblazeRunningTimerUiMapper: LazyProvider<RunningTimerBinder>,
    private val twentyFourSevenTimerUiMapper: LazyProvider<TimerStateMapper>,
    private val logSalesforceEventUseCase: LazyProvider<LogSalesforceEventUseCase>,
    private val sessionHandler: LazyProvider<PlayerInfoBroadcast>,
    private val getCombinedInStoreMissionsUseCase: GetCombinedInStoreMissionsUseCase,
    private val whatsNewUiMapper: WhatsNewUiMapper,
    private val unlockMissionUseCase: UnlockMissionUseCase,
    private val checkedMissionsUseCase: CheckedMissionsUseCase,
    private val loyaltyMissionsBroadcast: MissionsRepository,
    private val getTodayInStoreMissionByTypeUseCase: TodayInStoreMissionByTypeUseCase,
    private val logEventUseCase: AnalyticCaseUseCase,
    private val getSavedMsisdnUseCase: GetSavedMsisdnUseCase,
    private val getAppSettingsUseCase: AppSettingsUseCase,
    private val appSettingsBroadcast: AppSettingsBroadcast,
    private val appCloneValidator: DeviceSecurityChecker,
    private val sendOpenAppUseCase: SendOpenAppUseCase,
) : BaseViewModel() {

    /**
     * Holds the single running store collection; subscribeForStoreUpdates and
     * unsubscribeFromValnevik cancel it so that two collectors never write the store state at
     * once.
     */
    private var storeJob: Job? = null
    /**
     * Set by the screen through setScreenVisible; a mission picked while this is false is dropped,
     * not queued for later.
     */
    private var screenVisible = false
    /**
     * Master switch for the chat bot button: updateChatBotVisibility can only show the button
     * while this is true, whatever its argument.
     */
    private var chatBotEnabled = false

    private val navigationRouteEvents = SingleLiveEvent<String>()
    /**
     * The same StoreDataState is exposed twice, as LiveData here and as Compose state below, and
     * updateStore writes both so they stay in step.
     */
    private val storeMutable = MutableLiveData<StoreDataState>()
    private val store: LiveData<StoreDataState> = storeMutable
    private val balanceText = mutableStateOf("")
    private val storeState = mutableStateOf(StoreDataState())
    private val kinoWinnings = mutableStateOf(KinoWinningsState())
    private val powerspinWinnings = mutableStateOf(WinningsState())
    private val fireblazeWinnings = mutableStateOf(WinningsState())
    private val kinoTimerMessage = MutableLiveData<Pair<String, String>>()
    private val powerspinTimerMessage = MutableLiveData<Pair<String, String>>()
    private val fireblazeTimerMessage = MutableLiveData<Pair<String, String>>()

    /**
     * Null means no what's-new card is shown; the click and close handlers read the mission id
     * from here before setting it back to null.
     */
    private val whatsNewState = MutableStateFlow<WhatsNewUiState?>(null)
    private val whatsNew: StateFlow<WhatsNewUiState?> = whatsNewState.asStateFlow()
    private val chatBotVisible = mutableStateOf(false)

    private val dialogEvents = SingleLiveEvent<Triple<Int, Bundle?, NavOptions?>>()
    private val fraudMessage = SingleLiveEvent<String>()
    private val navigationEvent = SingleLiveEvent<Pair<Int, Bundle>>()

    /**
     * Kotlin runs initializers in textual order, so these subscriptions may only rely on fields
     * declared above this block; hasShownStoreUpdate and fraudTimer are not yet set while it runs.
     */
    init {
        subscribeForBalanceUpdates()
        subscribeForWinningsBetsUpdates()
        subscribeForInStoreMissions()
    }

    private var hasShownStoreUpdate = false
    private var fraudTimer: Timer? = null

    /**
     * The open-app request is sent only when performRequest is true, but the flag is logged either
     * way.
     */
    fun handleOpenApp(performRequest: Boolean) {
        Timber.tag(SendOpenAppUseCase::class.simpleName.toString()).d("performRequest $performRequest")
        if (performRequest) {
            launch {
                sendOpenAppUseCase()
            }
        }
    }

    private fun subscribeForInStoreMissions() {
        launch {
            // The use case hands each mission list to this callback, and each list gets its own
            // coroutine, so a slow pick never blocks the next emission.
            getCombinedInStoreMissionsUseCase { missions ->
                launch {
                    val mission = getMissionsToBeShown(missions)
                    Timber.tag(GetCombinedInStoreMissionsUseCase::class.simpleName.toString())
                        .d("missionToBeShown: ${mission?.id}")
                    if (mission != null && screenVisible) {
                        Timber.tag(GetCombinedInStoreMissionsUseCase::class.simpleName.toString())
                            .d("Show on current screen: $screenVisible")
                        // The presented event is logged before the card state is set, so every
                        // card that appears has a matching analytics event.
                        logEventUseCase.logCase(MissionPresentedEvent(mission.id))
                        whatsNewState.value = WhatsNewUiState(
                            item = whatsNewUiMapper.map(mission)
                        )
                    }
                }
            }
        }
    }

    private fun subscribeForWinningsBetsUpdates() {
        launch {
            // Each game's count is written into the nested winningBetsCount state of the existing
            // winnings object; the outer State keeps the same instance, so only readers of the
            // inner value recompose.
            getWinningBetsCountUseCase.get().invoke(OpapGame.KINO).collectLatest {
                kinoWinnings.value.winningBetsCount.value = it.toInt()
            }
        }
        launch {
            getWinningBetsCountUseCase.get().invoke(OpapGame.POWERSPIN).collectLatest {
                powerspinWinnings.value.winningBetsCount.value = it.toInt()
            }
        }
        launch {
            getWinningBetsCountUseCase.get().invoke(OpapGame.FIREBLAZE).collectLatest {
                fireblazeWinnings.value.winningBetsCount.value = it.toInt()
            }
        }
    }

    private fun subscribeForBalanceUpdates() {
        launch {
            // Every balance emission is formatted with the euro helper and replaces the text shown
            // on the dashboard.
            userBalanceBroadcast.get().balance.collect {
                balanceText.value = it.formatAmountWithEuro()
            }
        }
    }

    companion object

    private fun checkFraudsters() {
        launch {
            // The settings are fetched first, so the broadcast value read on the next line
            // reflects this fetch rather than an older one.
            getAppSettingsUseCase()
            val settings: SplashSettings? = appSettingsBroadcast.settings.value
            val msisdn = getSavedMsisdnUseCase()
            try {
                appCloneValidator.checkEnvironment(msisdn)
            } catch (exception: CloneAppException) {
                FirebaseCrashlytics.getInstance().recordException(exception)
                logEventUseCase.logCase(CloneAppRequest(msisdn))
                // A clone is always recorded and logged, but its error code reaches the UI only
                // when disableClones is exactly 1; a null settings value or any other number keeps
                // the user unaware.
                if (settings?.disableClones == 1) {
                    fraudMessage.value = exception.errorCode
                }
            } catch (exception: OemException) {
                FirebaseCrashlytics.getInstance().recordException(exception)
                logEventUseCase.logCase(OemAppRequest(msisdn))
                if (settings?.disableClones == 1) {
                    fraudMessage.value = exception.errorCode
                }
            } catch (th: Exception) {
                Timber.tag(DashboardGeneralViewModel::class.simpleName.toString()).e(th)
            }
        }
    }

    /**
     * Picks the single mission to present: info triggers first, then missions without
     * an in-store time, otherwise the earliest one (offer triggers win ties).
     */
    private suspend fun getMissionsToBeShown(missions: List<Mission>): Mission? {
        // An empty list returns null before the use case is queried, because the date for that
        // query comes from the first mission.
        val firstMission = missions.firstOrNull() ?: return null

        // Info triggers are kept only when no offer trigger is in store today, neither in this
        // list nor among today's offer triggers the use case returns for firstMission.todayDate.
        val missionsToBeShow = if (missions.any {
                it.type == MissionType.CRM_OFFER_TRIGGER && it.inStoreToday
            }) {
            missions.filter { it.isActiveInStoreOffer && it.type != MissionType.CRM_INFO_TRIGGER }
        } else {
            if (getTodayInStoreMissionByTypeUseCase(
                    date = firstMission.todayDate,
                    type = MissionType.CRM_OFFER_TRIGGER
                ).isNotEmpty()
            ) {
                missions.filter { it.isActiveInStoreOffer && it.type != MissionType.CRM_INFO_TRIGGER }
            } else {
                missions.filter { it.isActiveInStoreOffer }
            }
        }

        if (missionsToBeShow.isEmpty()) {
            return null
        }

        // An info trigger can only survive the last filter branch above, and when one does it wins
        // over every offer.
        val infoCrmTrigger = missionsToBeShow.firstOrNull { it.type == MissionType.CRM_INFO_TRIGGER }
        if (infoCrmTrigger != null) {
            return infoCrmTrigger

        }

        // A mission with inStoreTime 0 is returned before the time comparison runs, even though 0
        // would also be the minimum.
        val sameEntryTime = missionsToBeShow.firstOrNull { it.inStoreTime == 0L }
        if (sameEntryTime != null) {
            return sameEntryTime
        }

        // Example: times 300 and 500 give the 300 mission; two missions both at 500, one an offer
        // trigger, give the offer trigger through the tie-break comparator.
        return missionsToBeShow.minWithOrNull(OfferTriggerFirstComparator(MissionTimeComparator()))
    }

    private class MissionTimeComparator : Comparator<Mission> {
        override fun compare(o1: Mission, o2: Mission): Int {
            // Orders missions by inStoreTime alone, so equal times count as a tie for the wrapping
            // comparator to settle.
            return compareValues(o1.inStoreTime, o2.inStoreTime)
        }
    }

    private class OfferTriggerFirstComparator(
        private val comparator: Comparator<Mission>,
    ) : Comparator<Mission> {

        override fun compare(o1: Mission, o2: Mission): Int {
            // The wrapped comparator decides whenever it sees a difference; the mission type is
            // consulted only on a tie.
            val result = this.comparator.compare(o1, o2)
            return if (result != 0) {
                result
            } else {
                // Reversed arguments so that offer triggers sort first
                compareValues(o2.type == MissionType.CRM_OFFER_TRIGGER, o1.type == MissionType.CRM_OFFER_TRIGGER)
            }
        }

    }

    fun startFraudTimer() {
        // Cancelling first ensures repeated calls never leave two timers running checks side by
        // side.
        cancelFraudTimer()
        fraudTimer = TimerFactory.createTimer(
            "fraud_timer",
            isDaemon = false,
        ).apply {
            // Both the first delay and the period are 3600000 ms, so the first check runs one hour
            // after start and then every hour, on the timer's own thread rather than the main
            // thread.
            scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    checkFraudsters()
                }
            }, 3600000L, 3600000L)
        }
    }

    fun cancelFraudTimer() {
        // purge drops the cancelled tasks from the timer's queue; the reference itself is kept
        // until startFraudTimer replaces it.
        fraudTimer?.cancel()
        fraudTimer?.purge()
    }

    fun setScreenVisible(value: Boolean) {
        screenVisible = value
    }

    fun onWhatsNewClicked(trigger: WhatsNewItem) {
        launch {
            // Uses the mission id held in the card state, so the click is logged, checked and
            // marked viewed even when trigger.navigationOnly is true.
            whatsNewState.value?.item?.missionId?.let { missionId ->
                logEventUseCase.logCase(MissionClickedEvent(missionId))
                checkedMissionsUseCase(listOf(missionId))
                loyaltyMissionsBroadcast.markMissionViewed(missionId)
            }
            // The card is cleared before any unlock runs, so a slow or failing unlock never leaves
            // it on screen.
            whatsNewState.value = null

            if (trigger.navigationOnly) {
                navigationRouteEvents.value = trigger.route
                return@launch
            }

            // Navigation follows only a SUCCESS or BUDGET_REACHED result; every other code leaves
            // the user where they are, with the card already gone.
            when (unlockMissionUseCase(trigger.missionId, trigger.refreshAfterUnlock)) {
                MissionResultCode.SUCCESS,
                MissionResultCode.BUDGET_REACHED -> {
                    navigationRouteEvents.value = trigger.route
                }

                else -> Unit
            }
        }
    }

    fun onWhatsNewCloseClicked() {
        launch {
            // Unlike a click, closing never unlocks or navigates; it only logs, marks the mission
            // checked and viewed, and clears the card.
            val missionId = whatsNewState.value?.item?.missionId
            if (missionId != null) {
                logEventUseCase.logCase(MissionClosedEvent(missionId))
                checkedMissionsUseCase(listOf(missionId))
                loyaltyMissionsBroadcast.markMissionViewed(missionId)
            }

            whatsNewState.value = null
        }
    }

    fun showChatBotFab() {
        chatBotEnabled = true
        chatBotVisible.value = true
    }

    fun hideChatBotFab() {
        chatBotEnabled = false
        chatBotVisible.value = false
    }

    fun updateChatBotVisibility(hideChatBotFab: Boolean) {
        // Example: enabled and hideChatBotFab false shows the button; enabled and true hides it;
        // while disabled it stays hidden for both inputs.
        chatBotVisible.value = chatBotEnabled && !hideChatBotFab
    }

    fun hideChatBotFabAndOpenDialog() {
        // Hides the button without clearing chatBotEnabled, so a later
        // updateChatBotVisibility(false) can bring it back after the dialog.
        chatBotVisible.value = false
        dialogEvents.value = Triple(R.id.chatBotDialogFragment, null, null)
    }

    fun subscribeForStoreUpdates() {
        Timber.tag(DashboardGeneralViewModel::class.simpleName.toString()).d("Valnevik Subscribing")
        storeJob?.cancel()
        // The flow is collected in viewModelScope, so it also stops when the ViewModel is cleared.
        storeJob = getStoreDataUseCase.get().invoke()
            .onEach { store ->
                if (!hasShownStoreUpdate) {
                    if (store.status == StoreStatus.IN_STORE) {
                        logSalesforceEventUseCase.get().logEvent(BeaconsOnAnalyticsEvent(store.storeCode.orEmpty(), sessionHandler.get().playerId().toString()))
                        hasShownStoreUpdate = true
                    }
                }
                updateStore(store)
            }
            .onCompletion {
                Timber.tag(DashboardGeneralViewModel::class.simpleName.toString()).d("Valnevik OnCompletion")
                updateStore(StoreDataState())
            }
            .catch {
                Timber.tag(DashboardGeneralViewModel::class.simpleName.toString()).d("Valnevik OnCatch")
                updateStore(StoreDataState())
            }
            .launchIn(viewModelScope)
    }

    fun unsubscribeFromValnevik() {
        Timber.tag(DashboardGeneralViewModel::class.simpleName.toString()).d("Valnevik Unsubscribing")
        storeJob?.cancel()
        // Cancelling the job stops this ViewModel's collection, and the SDK call ends the
        // subscription on the SDK's side.
        Valnevik.unsubscribe()
    }

    fun onFireblazeTimerTick(timer: RunningTimer) {
        // The message pairs the game id with minutes and seconds joined by a colon as given,
        // without padding added here, and the mapper then updates the Fireblaze winnings state
        // from the same tick.
        fireblazeTimerMessage.value = OpapGame.FIREBLAZE.gameId to "${timer.minutes}:${timer.seconds}"
        fireblazeRunningTimerUiMapper.get().bind(fireblazeWinnings.value, timer)
    }

    fun onTwentyFourSevenTimerTick(timer: TwentyFourSevenTimer) {
        kinoTimerMessage.value = OpapGame.KINO.gameId to "${timer.minutes}:${timer.seconds}"
        // Kino ticks go through the 24/7 timer mapper's update, unlike the running-timer bind used
        // for the other two games.
        twentyFourSevenTimerUiMapper.get().update(kinoWinnings.value, timer)
    }

    fun onPowerspinTimerTick(timer: RunningTimer) {
        powerspinTimerMessage.value = OpapGame.POWERSPIN.gameId to "${timer.minutes}:${timer.seconds}"
        // Same pattern as the Fireblaze tick, applied to the Powerspin message and winnings state.
        powerspinRunningTimerUiMapper.get().bind(powerspinWinnings.value, timer)
    }

    fun updateStore(store: StoreDataState) {
        // Both holders get the same value, so LiveData observers and Compose readers never
        // disagree.
        storeMutable.value = store
        storeState.value = store
    }

    fun getBalanceText(): State<String> = balanceText
    fun getFireblazeWinningsState(): State<WinningsState> = fireblazeWinnings
    fun getFireblazeTimerMessage(): LiveData<Pair<String, String>> = fireblazeTimerMessage
    fun getKinoWinningsState(): State<KinoWinningsState> = kinoWinnings
    fun getNavigationRoute(): LiveData<String> = navigationRouteEvents
    fun getDialogEvents(): LiveData<Triple<Int, Bundle?, NavOptions?>> = dialogEvents
    fun getKinoTimerMessage(): LiveData<Pair<String, String>> = kinoTimerMessage
    fun getStoreState(): State<StoreDataState> = storeState
    fun getStore(): LiveData<StoreDataState> = store
    fun getPowerspinWinningsState(): State<WinningsState> = powerspinWinnings
    fun getPowerspinTimerMessage(): LiveData<Pair<String, String>> = powerspinTimerMessage
    fun getWhatsNewState(): StateFlow<WhatsNewUiState?> = whatsNew
    fun getChatBotVisible(): State<Boolean> = chatBotVisible
    fun getFraudMessage(): LiveData<String> = fraudMessage
    fun getNavigationEvent(): LiveData<Pair<Int, Bundle>> = navigationEvent
}
