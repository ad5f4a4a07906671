package gr.dorberen.store.ui.more.security

import androidx.lifecycle.LiveData
import androidx.navigation.NavDirections
import unnamed.AvailabilityChecker
import unnamed.BaseViewModel
import unnamed.DataRefresher
import unnamed.DefaultOptions
import unnamed.JsonFactory
import unnamed.KeystoreInitializer
import unnamed.NavigationRoute2
import unnamed.ReactivatePinUseCase
import unnamed.RepositoryAvailabilityCheck
import unnamed.RepositoryAvailabilityChecker
import unnamed.RepositoryRefresher2
import unnamed.RouteType
import unnamed.SessionResetter
import unnamed.StoreAvailabilityChecker
import unnamed.SwitchState
import unnamed.TrackedLiveData

class SecuritySettingsViewModel constructor(
    private val logoutUseCase: SessionResetter,
    private val pinEnrolledUseCase: RepositoryAvailabilityCheck,
    private val biometricsEnrolledUseCase: RepositoryAvailabilityChecker,
    private val reactivatePinUseCase: ReactivatePinUseCase,
    private val deactivatePinUseCase: RepositoryRefresher2,
    private val pinActivatedOnceUseCase: StoreAvailabilityChecker,
    private val activateBiometricsUseCase: KeystoreInitializer,
    private val deactivateBiometricsUseCase: DataRefresher,
    private val deviceBiometricsEnrolledUseCase: AvailabilityChecker,
) : BaseViewModel() {

    private val _navigationEventLiveData = TrackedLiveData<NavDirections>()
    val navigationEventLiveData: LiveData<NavDirections>
        get() = _navigationEventLiveData

    private val _pinStateLiveData = TrackedLiveData<SwitchState>()
    val pinStateLiveData: LiveData<SwitchState>
        get() = _pinStateLiveData

    private val _biometricsStateLiveData = TrackedLiveData<SwitchState>()
    val biometricsStateLiveData: LiveData<SwitchState>
        get() = _biometricsStateLiveData

    private val _authenticationEventLiveData = TrackedLiveData<Unit>()
    val authenticationEventLiveData: LiveData<Unit>
        get() = _authenticationEventLiveData

    fun setPinEnabled(isEnabled: Boolean) {
        val pinEnrolled = pinEnrolledUseCase()
        // Reduces to biometrics enrolled, PIN not enrolled and switching off; e.g. bio=true,
        // pin=false, isEnabled=false requests authentication instead of running the action.
        val userAuthenticationIsRequired = (biometricsEnrolledUseCase() || pinEnrolled) && !isEnabled && !pinEnrolled
        checkAuthenticationRequired(userAuthenticationIsRequired) {
            disableBiometrics(isEnabled)
        }
    }

    fun navigateToRoute() {
        _navigationEventLiveData.value =
            MyBetsAction.create(JsonFactory.get().encode(NavigationRoute2(RouteType::class), DefaultOptions))
    }

    fun setBiometricsEnabled(isEnabled: Boolean) {
        val pinEnrolled = pinEnrolledUseCase()
        val biometricsEnrolled = biometricsEnrolledUseCase()
        val isUserEnrolled = biometricsEnrolled || pinEnrolled
        val pinActivatedOnce = pinActivatedOnceUseCase()
        val userAuthenticationIsRequired =
            isUserEnrolled && !isEnabled && !biometricsEnrolled
        checkAuthenticationRequired(userAuthenticationIsRequired) {
            resetPin(isEnabled, pinActivatedOnce)
        }
    }

    private fun resetPin(enabled: Boolean, pinActivatedOnce: Boolean) {
        // Order matters: switching off is handled first, then enabling before any PIN activation
        // navigates, so reactivation runs only when enabled and pinActivatedOnce are both true.
        when {
            !enabled -> {
                deactivatePinUseCase()
                // After deactivation the PIN switch still reports checked; only animate follows
                // the requested value.
                _pinStateLiveData.value =
                    SwitchState(
                        checked = true,
                        animate = enabled
                    )
            }
            !pinActivatedOnce -> {
                _navigationEventLiveData.value =
                    MyBetsAction.create(JsonFactory.get().encode(NavigationRoute2(RouteType::class), DefaultOptions))
            }
            enabled -> {
                reactivatePinUseCase()
                _pinStateLiveData.value =
                    SwitchState(
                        checked = true,
                        animate = enabled
                    )
            }
        }
    }

    fun refreshSecurityState() {
        val pinEnrolled = pinEnrolledUseCase()
        val biometricsEnrolled = biometricsEnrolledUseCase()
        val isUserEnrolled = biometricsEnrolled || pinEnrolled
        // checked is true if either method is enrolled, while animate reflects this method's own
        // enrollment.
        _pinStateLiveData.value =
            SwitchState(
                checked = isUserEnrolled,
                animate = pinEnrolled
            )

        _biometricsStateLiveData.value =
            SwitchState(
                checked = isUserEnrolled && deviceBiometricsEnrolledUseCase(),
                animate = biometricsEnrolled
            )
    }

    // Emits an authentication request instead of running the action when the user must authenticate first.
    private fun checkAuthenticationRequired(userAuthenticationIsRequired: Boolean, function: () -> Unit) {
        if (userAuthenticationIsRequired) {
            launch {
                _authenticationEventLiveData.value = Unit
            }
        } else {
            function()
        }
    }

    fun removeRemoveQuickLogin() {
        // The reset finishes before the refresh, so both switches read enrollment after the reset.
        launch {
            logoutUseCase(false)
            refreshSecurityState()
        }
    }

    private fun disableBiometrics(enabled: Boolean) {
        // In both branches checked comes from device biometric enrollment, not from the requested
        // value; only animate carries the request.
        if (!enabled) {
            deactivateBiometricsUseCase()
            _biometricsStateLiveData.value =
                SwitchState(
                    checked = deviceBiometricsEnrolledUseCase(),
                    animate = enabled
                )
        } else if (enabled) {
            activateBiometricsUseCase()
            _biometricsStateLiveData.value =
                SwitchState(
                    checked = deviceBiometricsEnrolledUseCase(),
                    animate = enabled
                )
        }
    }
}
