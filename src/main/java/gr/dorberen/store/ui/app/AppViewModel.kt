/*
 * Coordinates app-level session, start-up and analytics work for the UI. Public methods resolve
 * their use cases from Providers only when called, mostly inside launch blocks, and report
 * outcomes to observers through TrackedLiveData events for closing, re-login, logout and
 * recreation. checkAppStart uses a saved-state flag, podHelper and the in-memory appCreated value
 * to tell a first start from a repeated one. scheduleReLogin and handleLogoutNavigation both feed
 * the same reLoginEvent.
 */
package gr.dorberen.store.ui.app

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import gr.dorberen.store.util.delegate.SaveStateDelegate
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AnalyticCaseUseCase
import unnamed.AuthStateResolver
import unnamed.AuthenticationLiveData
import unnamed.BaseViewModel
import unnamed.ConnectivityState2
import unnamed.DoneFlag
import unnamed.GetSavedMsisdnUseCase
import unnamed.GetSavedPlayerIdUseCase
import unnamed.HandleSessionUseCase
import unnamed.LogPribeLixUseCase
import unnamed.LogScreenClassUseCase
import unnamed.LoginMethod
import unnamed.MaintenanceItemList
import unnamed.PribeLixEventProvider
import unnamed.ResultStatus2
import unnamed.SessionHandler
import unnamed.SessionResetter
import unnamed.StoreCloseAppEvent
import unnamed.TrackedLiveData
import unnamed.VersionStore
import unnamed.AnalyticsEvent
import javax.inject.Provider

class AppViewModel(
    savedStateHandle: SavedStateHandle,
    val networkLiveData: ConnectivityState2,
    val authenticationLiveData: AuthenticationLiveData,
    val maintenanceLiveData: MaintenanceItemList,
    val versioningLiveData: VersionStore,
    private val sessionHandler: SessionHandler,
    private val podHelper: DoneFlag,
    private val logoutUseCase: Provider<SessionResetter>,
    private val getSavedMsisdnUseCase: Provider<GetSavedMsisdnUseCase>,
    private val logScreenClassUseCase: Provider<LogScreenClassUseCase>,
    private val handleSessionUseCase: Provider<HandleSessionUseCase>,
    private val logEventUseCase: Provider<AnalyticCaseUseCase>,
    private val logOtherLeveUseCase: Provider<LogPribeLixUseCase>,
    private val getUserLoginStatusUseCase: Provider<AuthStateResolver>,
    private val pribeLixEventProvider: Provider<PribeLixEventProvider>,
    private val getSavedPlayerIdUseCase: Provider<GetSavedPlayerIdUseCase>,
) :
    BaseViewModel() {

    /**
     * Pending re-login timer; scheduleReLogin cancels it before starting another, so at most one
     * timer from this view model is live.
     */
    private var reLoginJob: Job? = null

    companion object

    /**
     * Kept through SavedStateHandle under this key, unlike appCreated; null means never set, which
     * checkAppStart treats the same as false.
     */
    private val saveStateDelegate = SaveStateDelegate<Boolean?>(savedStateHandle, "SAVE_STATE_APP")
    private var isAlreadyCreated by saveStateDelegate

    private val closeAppEvent = TrackedLiveData<Unit>()
    val closeAppEventLiveData: LiveData<Unit> = closeAppEvent
    private val reLoginEvent = TrackedLiveData<Unit>()
    val reLoginEventLiveData: LiveData<Unit> = reLoginEvent

    fun cancelScheduledReLogin(){
        reLoginJob?.cancel()
    }

    private val logoutEvent = TrackedLiveData<Unit>()
    val logoutEventLiveData: LiveData<Unit> = logoutEvent

    private val recreateAppEvent = TrackedLiveData<Unit>()
    val recreateAppEventLiveData: LiveData<Unit> = recreateAppEvent

    private val appCreated = TrackedLiveData<Boolean>()

    /**
     * Nothing runs when logged out; only an EXPIRED result pushes Unit into
     * authenticationLiveData, and any other status is ignored.
     */
    fun checkSession(showDialog: Boolean) {
        if (!sessionHandler.isLoggedIn()) return

        launch {
            val status = handleSessionUseCase.get().checkSession(showDialog)
            if (status == ResultStatus2.EXPIRED)
                authenticationLiveData.setValue(Unit)
        }
    }

    /**
     * The close event fires only when the saved flag is already true and either podHelper is not
     * done, or it is done but appCreated has no value yet. On a first call the flag is null, so no
     * event fires. On a second call to the same instance, appCreated already holds true, so
     * createdAfterDone is false.
     */
    fun checkAppStart() {
        // An already created app being started again fires the close event
        (isAlreadyCreated == true && !podHelper.done).also { createdBeforeDone ->
            (isAlreadyCreated == true && podHelper.done && appCreated.value == null).let { createdAfterDone ->
                if (createdBeforeDone || createdAfterDone) { closeAppEvent.setValue(Unit) }
            }
        }
        // These are set after the check so that the current call is judged against the state from
        // before it.
        isAlreadyCreated = true
        appCreated.setValue(true)
        podHelper.markDone()
    }

    fun logEventAnalytics(analyticCase: AnalyticsEvent) {
        launch {
            val useCase=logEventUseCase.get()
            useCase.logCase(analyticCase)
        }
    }

    fun logScreenClass(className:CharSequence?) {
        launch {
            val useCase=logScreenClassUseCase.get()
            // A null class name ends the coroutine without calling the use case.
            useCase(className ?: return@launch)
        }
    }

    fun logout() {
        launch {
            val useCase = logoutUseCase.get()
            useCase.clearSession(shouldClearCurrentSession = true)
        }
    }

    fun recreateApp() {
        launch {
            // Waits 200 ms before asking observers to recreate.
            delay(200L)
            recreateAppEvent.setValue(Unit)
        }
    }

    fun registerCloseAppEvent() {
        launch {
            val useCase = getSavedPlayerIdUseCase.get()
            val savedPlayerId = useCase.fetchAll()
            // A null player id is passed as an empty string. The close event is logged only when
            // the provider returns a non-null name.
            val eventCallModel = pribeLixEventProvider.get().getEventName(savedPlayerId.orEmpty())
            if (eventCallModel != null) {
                val event = StoreCloseAppEvent(eventCallModel)

                val otherLevelUseCase = logOtherLeveUseCase.get()
                otherLevelUseCase(event)
            }
        }
    }

    fun scheduleReLogin() {
        reLoginJob?.cancel()
        val authStateResolver = getUserLoginStatusUseCase.get()
        val method = authStateResolver.resolveAuthState()
        // Only PIN, BIOMETRICS or BOTH start a timer. For any other method no timer runs, since
        // the previous one was already cancelled.
        val requiresAuth = method == LoginMethod.PIN || method == LoginMethod.BIOMETRICS || method == LoginMethod.BOTH

        if (requiresAuth) {
            // Launched on viewModelScope directly so that the Job can be kept in reLoginJob. The
            // timer ends if the scope is cancelled before the delay finishes.
            reLoginJob = viewModelScope.launch {
                // 8 hours
                delay(28800000L)
                reLoginEvent.setValue(Unit)
            }
        }
    }

     fun handleLogoutNavigation()  {
         launch {
             val msisdn = getSavedMsisdnUseCase.get().invoke()
             // A saved msisdn marks the session logged out and emits logout. Without one, only
             // reLoginEvent fires and the logged-in flag is left unchanged. Both branches wait 300
             // ms first.
             when (msisdn.isNotEmpty()) {
                 true -> {
                     delay(300L)
                     sessionHandler.setLoggedIn(false)
                     logoutEvent.setValue(Unit)
                 }
                 false -> {
                     delay(300L)
                     reLoginEvent.setValue(Unit)
                 }
             }
         }
    }

}
