package gr.dorberen.store.login

import androidx.lifecycle.ViewModelProvider
import gr.dorberen.store.domain.onboarding.sendotp.entity.OtpType
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.store.ui.login.viewmodel.LoginViewModel
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import unnamed.NavigationEvent
import unnamed.OtpNavigationRoute
import unnamed.QuickLoginGraph
import unnamed.R
import unnamed.StringResTextBuilder

/** LG1: logging in with number and password against the stand-in, through the app's view-model factory. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val backend = Backend.start().also { it.accounts["306900000401"] = Backend.Account("306900000401", "secret123", "", null) }
    private val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
    private val viewModel by lazy { ViewModelProvider(activity)[LoginViewModel::class.java] }

    private fun <T : Any> await(read: () -> T?): T {
        repeat(300) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); read()?.let { return it }; Thread.sleep(10) }
        error("nothing came")
    }

    private fun logIn(password: String, number: String = "6900000401") = viewModel.formStateFlow.value.run {
        onNumberChanged(number)
        onPasswordChanged(password)
        onLogin()
    }

    @Test
    fun aWrongPasswordIsRefusedWithItsMessage() {
        logIn("wrong1234")
        val dialog = await { viewModel.dialogStateFlow.value.dialog.state.value }
        assertEquals(R.string.login_incorrect_phone_or_password, (dialog.description as StringResTextBuilder).text)
        assertEquals(null, viewModel.dialogStateFlow.value.navigation.state.value)
    }

    @Test
    fun theRightPasswordLeadsToTheQuickLoginSetUp() {
        val sessions = backend.sessions.values.count { it == "306900000401" }
        logIn("secret123")
        assertEquals(NavigationEvent.NavigateSafe(QuickLoginGraph), await { viewModel.dialogStateFlow.value.navigation.state.value })
        assertEquals(sessions + 1, backend.sessions.values.count { it == "306900000401" })
    }

    @Test
    fun anotherDevicesNumberIsConfirmedByOtp() {
        backend.accounts["306900000402"] = Backend.Account("306900000402", "secret123", "other-device", null)
        logIn("secret123", "6900000402")
        await { viewModel.dialogStateFlow.value.dialog.state.value }.onConfirmButtonClicked {}
        assertEquals(NavigationEvent.NavigateSafe(OtpNavigationRoute("6900000402", OtpType.UpdateUuid)), viewModel.dialogStateFlow.value.navigation.state.value)
    }
}
