package gr.dorberen.store.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.store.ui.more.security.SecuritySettingsViewModel
import gr.dorberen.store.ui.quicklogin.biometrics.setup.viewmodel.BiometricsSetupViewModel
import gr.dorberen.store.ui.quicklogin.biometrics.viewmodel.QuickLoginBiometricsViewModel
import gr.dorberen.store.ui.quicklogin.changepin.viewmodel.ChangePinViewModel
import gr.dorberen.store.ui.quicklogin.info.viewmodel.QuickLoginInfoViewModel
import gr.dorberen.store.ui.quicklogin.pin.setup.viewmodel.PinSetupViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import unnamed.LoginRoute
import unnamed.NavigationEvent
import unnamed.Outcome
import unnamed.PinSetupRoute
import unnamed.SessionSecurity
import unnamed.TrackersNavigationRoute
import unnamed.ValidatePinUseCase

/** QL1, QL3, QL5, QL6, QL7: the quick-login screens' view models through the app's factory. */
@RunWith(RobolectricTestRunner::class)
class QuickLoginTest {
    init { Backend.start() }
    private val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
    private val component = (activity.application as StoreApplication).generatedComponent() as StoreComponent
    private val security get() = component.get(SessionSecurity::class.java)

    private inline fun <reified T : ViewModel> viewModel() = ViewModelProvider(activity)[T::class.java]
    private fun pin(pin: String) = viewModel<PinSetupViewModel>().onPinEntered(pin)

    private fun <T : Any> await(read: () -> T?): T {
        repeat(250) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); read()?.let { return it }; Thread.sleep(10) }
        error("nothing came")
    }

    @Test
    fun infoLeadsToThePinOrPastQuickLogin() {
        val viewModel = viewModel<QuickLoginInfoViewModel>()
        viewModel.infoState.value.onActivateClicked()
        assertEquals(NavigationEvent.NavigateSafe(PinSetupRoute), viewModel.sheetState.value.navigate.state.value)
        viewModel.infoState.value.onCancelClicked()
        viewModel.sheetState.value.showAlertDialog.state.value!!.onConfirmButtonClicked {}
        assertEquals(NavigationEvent.NavigateSafe(TrackersNavigationRoute), viewModel.sheetState.value.navigate.state.value)
    }

    @Test
    fun biometricsAreSetUpAfterThePin() {
        pin("1470")
        val viewModel = viewModel<BiometricsSetupViewModel>()
        viewModel.uiState.value.onActivateClicked()
        assertEquals(true, security.isEnabled())
        assertEquals(NavigationEvent.NavigateSafe(TrackersNavigationRoute), viewModel.dialogState.value.navigate.state.value)
    }

    @Test
    fun biometricsLogInOrLeadBackToLogin() {
        val viewModel = viewModel<QuickLoginBiometricsViewModel>()
        viewModel.actions.value.onBiometricsAuthenticated()
        assertEquals(NavigationEvent.NavigateSafe(TrackersNavigationRoute), await { viewModel.actions.value.navigate.state.value })
        viewModel.prompt.value.onFailure()
        viewModel.actions.value.showAlertDialog.state.value!!.onConfirmButtonClicked {}
        assertEquals(NavigationEvent.NavigateSafe(LoginRoute), viewModel.actions.value.navigate.state.value)
    }

    @Test
    fun theChangedPinIsTheOneThatLogsIn() {
        pin("1111")
        val viewModel = viewModel<ChangePinViewModel>()
        viewModel.onPinEntered("2222")
        assertEquals(NavigationEvent.PopBackStack, viewModel.events.value.state.value)
        val validate = component.get(ValidatePinUseCase::class.java)
        assertEquals(Outcome.FAILURE, validate.validate("1111"))
        assertEquals(Outcome.SUCCESS, validate.validate("2222"))
    }

    @Test
    fun securitySettingsAskBeforeTheLastMethodGoesAndRemoveQuickLogin() {
        pin("3690")
        val viewModel = viewModel<SecuritySettingsViewModel>()
        viewModel.refreshSecurityState()
        assertEquals(true, viewModel.pinStateLiveData.value!!.isChecked)
        viewModel.onPinChanged(false)
        assertEquals(Unit, await { viewModel.authenticationEventLiveData.value })
        assertEquals(true, security.isLocked())
        viewModel.removeQuickLogin()
        ShadowLooper.idleMainLooper()
        assertEquals(false, viewModel.pinStateLiveData.value!!.isChecked)
    }
}
