/*
 * Drives a security settings screen with a PIN switch and a biometrics switch. Each toggle handler
 * reads current enrollment from the availability checks and decides whether the user must
 * authenticate first. If so, it emits an authentication event; otherwise it calls an activate or
 * deactivate use case and publishes a new SwitchState. refreshSecurityState rebuilds both switch
 * states from enrollment, and removeQuickLogin clears the session and then calls it.
 */
package gr.dorberen.store.ui.more.security

import androidx.lifecycle.LiveData
import androidx.navigation.NavDirections
import kotlinx.serialization.PolymorphicSerializer
import unnamed.ChangePinRoute
import unnamed.AvailabilityChecker
import unnamed.BaseViewModel
import unnamed.DataRefresher
import unnamed.JsonFactory
import unnamed.KeystoreInitializer
import unnamed.NavigationRoute2
import unnamed.ReactivatePinUseCase
import unnamed.RepositoryAvailabilityCheck
import unnamed.RepositoryAvailabilityChecker
import unnamed.RepositoryRefresher2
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

    /**
     * Set by onChangePinClicked, and by resetPin when the PIN has never been activated; both send
     * the same JSON-encoded change-PIN route.
     */
    private val _navigationEventLiveData = TrackedLiveData<NavDirections>()
    val navigationEventLiveData: LiveData<NavDirections>
        get() = _navigationEventLiveData

    private val _pinStateLiveData = TrackedLiveData<SwitchState>()
    val pinStateLiveData: LiveData<SwitchState>
        get() = _pinStateLiveData

    private val _biometricsStateLiveData = TrackedLiveData<SwitchState>()
    val biometricsStateLiveData: LiveData<SwitchState>
        get() = _biometricsStateLiveData

    /**
     * Carries no data; a new Unit value alone tells the UI to ask the user to authenticate.
     */
    private val _authenticationEventLiveData = TrackedLiveData<Unit>()
    val authenticationEventLiveData: LiveData<Unit>
        get() = _authenticationEventLiveData

    fun onBiometricsChanged(isEnabled: Boolean) {
        val pinEnrolled = pinEnrolledUseCase.isAvailable()
        // Reduces to biometrics enrolled, PIN not enrolled and switch turned off. For example,
        // bio=true, pin=false and isEnabled=false give true, so switching off the only enrolled
        // method asks for authentication. With a PIN also enrolled the result is false and the
        // change runs at once.
        val userAuthenticationIsRequired = (biometricsEnrolledUseCase.isAvailable() || pinEnrolled) && !isEnabled && !pinEnrolled
        checkAuthenticationRequired(userAuthenticationIsRequired) {
            disableBiometrics(isEnabled)
        }
    }

    fun onChangePinClicked() {
        _navigationEventLiveData.value = SecuritySettingsDirections.toChangePin(
            JsonFactory.json.encodeToString(PolymorphicSerializer(NavigationRoute2::class), ChangePinRoute)
        )
    }

    fun onPinChanged(isEnabled: Boolean) {
        val pinEnrolled = pinEnrolledUseCase.isAvailable()
        val biometricsEnrolled = biometricsEnrolledUseCase.isAvailable()
        val isUserEnrolled = biometricsEnrolled || pinEnrolled
        // Read here and passed into resetPin, where it decides whether enabling the PIN goes to
        // PIN setup instead of reactivating.
        val pinActivatedOnce = pinActivatedOnceUseCase.isRepositoryAvailable()
        val userAuthenticationIsRequired =
            isUserEnrolled && !isEnabled && !biometricsEnrolled
        checkAuthenticationRequired(userAuthenticationIsRequired) {
            resetPin(isEnabled, pinActivatedOnce)
        }
    }

    private fun resetPin(enabled: Boolean, pinActivatedOnce: Boolean) {
        // Branch order matters: disabling is handled first, so pinActivatedOnce only affects
        // enable requests. Enabling a PIN that was never activated navigates to PIN setup and
        // publishes no switch state. The last branch is reached only with enabled true.
        when {
            !enabled -> {
                deactivatePinUseCase.refresh()
                // After deactivation the PIN switch stays enabled; only isChecked follows
                // the requested value.
                _pinStateLiveData.value =
                    SwitchState(
                        isEnabled = true,
                        isChecked = enabled
                    )
            }
            !pinActivatedOnce -> {
                _navigationEventLiveData.value = SecuritySettingsDirections.toChangePin(
                    JsonFactory.json.encodeToString(PolymorphicSerializer(NavigationRoute2::class), ChangePinRoute)
                )
            }
            enabled -> {
                reactivatePinUseCase()
                _pinStateLiveData.value =
                    SwitchState(
                        isEnabled = true,
                        isChecked = enabled
                    )
            }
        }
    }

    fun refreshSecurityState() {
        val pinEnrolled = pinEnrolledUseCase.isAvailable()
        val biometricsEnrolled = biometricsEnrolledUseCase.isAvailable()
        val isUserEnrolled = biometricsEnrolled || pinEnrolled
        // isEnabled is true if either method is enrolled, while isChecked reflects this method's own
        // enrollment.
        _pinStateLiveData.value =
            SwitchState(
                isEnabled = isUserEnrolled,
                isChecked = pinEnrolled
            )

        _biometricsStateLiveData.value =
            SwitchState(
                isEnabled = isUserEnrolled && deviceBiometricsEnrolledUseCase.isAvailable(),
                isChecked = biometricsEnrolled
            )
    }

    // Emits an authentication request instead of running the action when the user must authenticate first.
    private fun checkAuthenticationRequired(userAuthenticationIsRequired: Boolean, function: () -> Unit) {
        if (userAuthenticationIsRequired) {
            // Only the authentication path goes through launch; otherwise the action runs directly
            // on the caller.
            launch {
                _authenticationEventLiveData.value = Unit
            }
        } else {
            function()
        }
    }

    fun removeQuickLogin() {
        launch {
            // The refresh follows clearSession in the same launch block, so the switch states are
            // rebuilt after the session is cleared.
            logoutUseCase.clearSession(false)
            refreshSecurityState()
        }
    }

    private fun disableBiometrics(enabled: Boolean) {
        // In both branches isEnabled comes from device biometric enrollment, not from the requested
        // value; only isChecked carries the request.
        if (!enabled) {
            deactivateBiometricsUseCase.refresh()
            _biometricsStateLiveData.value =
                SwitchState(
                    isEnabled = deviceBiometricsEnrolledUseCase.isAvailable(),
                    isChecked = enabled
                )
        } else if (enabled) {
            activateBiometricsUseCase.initialize()
            _biometricsStateLiveData.value =
                SwitchState(
                    isEnabled = deviceBiometricsEnrolledUseCase.isAvailable(),
                    isChecked = enabled
                )
        }
    }
}
