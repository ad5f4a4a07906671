package gr.dorberen.store.login

import androidx.lifecycle.ViewModelProvider
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.store.ui.quicklogin.pin.setup.viewmodel.PinSetupViewModel
import gr.dorberen.store.ui.quicklogin.pin.viewmodel.QuickLoginPinViewModel
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import unnamed.BiometricsSetupRoute
import unnamed.NavigationEvent
import unnamed.Outcome
import unnamed.SessionSecurity
import unnamed.StringRes
import unnamed.StringResTextBuilder
import unnamed.TrackersNavigationRoute
import unnamed.ValidatePinUseCase

/** QL2 and QL4: a PIN set up, then used to log in, through the app's view-model factory. */
@RunWith(RobolectricTestRunner::class)
class PinTest {
    init { Backend.start() }
    private val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
    private val component = (activity.application as StoreApplication).generatedComponent() as StoreComponent
    private val pinLogin by lazy { ViewModelProvider(activity)[QuickLoginPinViewModel::class.java] }

    private fun setUp(pin: String) = ViewModelProvider(activity)[PinSetupViewModel::class.java].also { it.onPinEntered(pin) }

    @Test
    fun aFourDigitPinIsSetAndLeadsOn() {
        val viewModel = setUp("123")
        assertEquals(null, viewModel.effects.value.navigate.state.value)
        viewModel.onPinEntered("1357")
        assertEquals(NavigationEvent.NavigateSafe(BiometricsSetupRoute), viewModel.effects.value.navigate.state.value)
        assertEquals(Outcome.SUCCESS, component.get(ValidatePinUseCase::class.java).validate("1357"))
    }

    @Test
    fun theSetPinLogsInAWrongOneIsCounted() {
        setUp("1357")
        pinLogin.validatePin("2468")
        assertEquals(true, pinLogin.stateFlow.value.pinIncorrect.value)
        pinLogin.validatePin("1357")
        repeat(300) { if (pinLogin.dialogStateFlow.value.navigationEvent.state.value == null) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); Thread.sleep(10) } }
        assertEquals(NavigationEvent.NavigateSafe(TrackersNavigationRoute), pinLogin.dialogStateFlow.value.navigationEvent.state.value)
    }

    @Test
    fun threeWrongPinsLockQuickLogin() {
        setUp("1357")
        repeat(3) { pinLogin.validatePin("2468") }
        assertEquals(StringRes.pinAttemptsDialogTitle, (pinLogin.dialogStateFlow.value.dialogProperties.state.value!!.title as StringResTextBuilder).text)
        assertEquals(false, component.get(SessionSecurity::class.java).isLocked())
    }
}
