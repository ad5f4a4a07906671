/*
 * Passes a submitted PIN to the activation use case and then emits a pin-changed event that the
 * screen turns into leaving.
 */
package gr.dorberen.store.ui.quicklogin.changepin

import androidx.lifecycle.LiveData
import androidx.navigation.NavDirections
import kotlinx.coroutines.delay
import unnamed.ActivatePinUseCase
import unnamed.BaseViewModel
import unnamed.DeviceBiometricsEnrolledUseCase
import unnamed.SingleLiveEvent

class ChangePinViewModel(
    private val activatePinUseCase: ActivatePinUseCase,
    private val deviceBiometricsEnrolledUseCase: DeviceBiometricsEnrolledUseCase,
) : BaseViewModel() {
    private val _showKeyboardEvents = SingleLiveEvent<Unit>()
    val showKeyboardEvents: LiveData<Unit> = _showKeyboardEvents

    private val _stateEvents = SingleLiveEvent<NavDirections>()
    val stateEvents: LiveData<NavDirections> = _stateEvents

    private val _pinChangedEvents = SingleLiveEvent<Unit>()
    val pinChangedEvents: LiveData<Unit> = _pinChangedEvents

    /**
     * run executes its block only after activate returns, so the event is emitted only if activate
     * does not throw.
     */
    fun submitPin(pin: String) = activatePinUseCase.activate(pin).run {
        _pinChangedEvents.value = Unit
    }

    fun signalPinChanged() {
        _pinChangedEvents.value = Unit
    }

    fun showKeyboardWithDelay() {
        launch {
            // delay suspends the coroutine for 400 ms without blocking the main thread, and then
            // the keyboard event is emitted.
            delay(400)

            _showKeyboardEvents.value = Unit
        }
    }
}
