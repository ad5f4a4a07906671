/*
 * Drives the free-game cash-out screen: it maps the broadcast cash-out amount and prize levels
 * into a Compose UI state. On cash-out, it either signals that the user is already logged in or
 * posts a login request for the observer. The screen reads uiState and observes the LiveData
 * events. The session is checked on every click, so a login finished elsewhere is seen on the next
 * click.
 */
package gr.dorberen.store.ui.freegame.cashout.viewmodel

import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.navigation.NavOptions
import gr.dorberen.store.R
import unnamed.BaseViewModel
import unnamed.FreeGameCashOutUiMapper
import unnamed.FreeGameCashOutUiState
import unnamed.FreeGameSetupBroadcast
import unnamed.GetFreeGameConfigurationUseCase
import unnamed.AuthStateResolver
import coil3.ImageLoader
import javax.inject.Provider as InstanceProvider
import unnamed.LoginMethod
import unnamed.SessionHandler
import unnamed.SingleLiveEvent
import unnamed.LoginRoute
import unnamed.PreLobbyLaunchConfig
import unnamed.QuickLoginBiometricsRoute
import unnamed.QuickLoginPinRoute
import unnamed.RequestFactory
import unnamed.buildDefaultNavOptions
class FreeGameCashOutViewModel(
    private val freeGameSetupBroadcast: FreeGameSetupBroadcast,
    private val getFreeGameConfigurationUseCase: GetFreeGameConfigurationUseCase,
    private val getUserLoginStatusUseCase: InstanceProvider<AuthStateResolver>,
    private val sessionHandler: SessionHandler,
    private val freeGameCashOutUiMapper: FreeGameCashOutUiMapper,
    private val imageLoader: ImageLoader,
) : BaseViewModel() {

    private val mutableReadyEvent = SingleLiveEvent<Unit>()
    val readyEvent: LiveData<Unit> = mutableReadyEvent

    private val mutableLoginCompleteEvent = SingleLiveEvent<Unit>()
    val loginCompleteEvent: LiveData<Unit> = mutableLoginCompleteEvent

    /**
     * Carries an Int, an optional Bundle and optional NavOptions, the value RequestFactory.create
     * returns for the chosen login route.
     */
    private val mutableLoginRequest = SingleLiveEvent<Triple<Int, Bundle?, NavOptions?>>()
    val loginRequest: LiveData<Triple<Int, Bundle?, NavOptions?>> = mutableLoginRequest

    private val mutableUiState: MutableState<FreeGameCashOutUiState?> = mutableStateOf(null)
    val uiState: State<FreeGameCashOutUiState?> = mutableUiState

    private fun requestLogin() {
        // The resolver is taken from the provider on each call, so the login method is read at
        // request time rather than at construction.
        mutableLoginRequest.value = when (getUserLoginStatusUseCase.get().resolveAuthState()) {
            LoginMethod.BIOMETRICS -> RequestFactory.create(
                PreLobbyLaunchConfig(QuickLoginBiometricsRoute, "FREE_GAME_QUICK_LOGIN_BIOMETRICS_REQUEST_KEY", R.id.freeGameDestination),
                buildDefaultNavOptions())

            // PIN and BOTH share the PIN route, so a user with both methods gets the PIN flow; any
            // other result falls to the full login route.
            LoginMethod.PIN, LoginMethod.BOTH -> RequestFactory.create(
                PreLobbyLaunchConfig(QuickLoginPinRoute, "FREE_GAME_QUICK_LOGIN_PIN_REQUEST_KEY", R.id.freeGameDestination),
                buildDefaultNavOptions())

            else -> RequestFactory.create(
                PreLobbyLaunchConfig(LoginRoute, "FREE_GAME_LOGIN_REQUEST_KEY", R.id.freeGameDestination),
                buildDefaultNavOptions())
        }

    }

    fun loadCashOutState() {
        launch {
            // With no amount, nothing is mapped and uiState keeps its previous value, which is
            // null on the first load.
            val amount = freeGameSetupBroadcast.getCashOutAmount() ?: return@launch
            // Prize levels are null when there is no setup; the mapper receives that null.
            val prizeLevels = freeGameSetupBroadcast.getSetup()?.prizeLevels
            mutableUiState.value = freeGameCashOutUiMapper.map(
                prizeLevels,
                amount,
                getFreeGameConfigurationUseCase.execute(),
                imageLoader
            )
        }
    }

    fun onCashOutClick() {
        // A logged-in user only gets loginCompleteEvent; loginRequest is posted only when there is
        // no session.
        if (sessionHandler.isLoggedIn()) {
            mutableLoginCompleteEvent.value = Unit
            return
        }
        requestLogin()
    }

}
