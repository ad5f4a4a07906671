package gr.dorberen.store.login

import androidx.core.os.bundleOf
import androidx.lifecycle.SAVED_STATE_REGISTRY_OWNER_KEY
import androidx.lifecycle.VIEW_MODEL_STORE_OWNER_KEY
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.MutableCreationExtras
import gr.dorberen.store.domain.onboarding.sendotp.entity.OtpType
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.Screen
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.store.ui.onboarding.otp.enterotp.viewmodel.EnterOtpViewModel
import gr.dorberen.store.ui.resetpassword.mobilenumber.viewmodel.MobileNumberViewModel
import gr.dorberen.store.ui.resetpassword.newpassword.viewmodel.NewPasswordViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import unnamed.NavigationEvent
import unnamed.NewPasswordRoute
import unnamed.OtpNavigationRoute
import unnamed.OtpSuccessRoute
import unnamed.OtpTypeOptions
import unnamed.R

/** LG2 and LG3: the reset-password steps through the app's view-model factory. */
@RunWith(RobolectricTestRunner::class)
class ResetPasswordTest {
    private val backend = Backend.start()
    private val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()

    private fun extras(key: String, vararg args: Pair<String, Any?>) = MutableCreationExtras(activity.defaultViewModelCreationExtras).apply {
        set(ViewModelProvider.NewInstanceFactory.VIEW_MODEL_KEY, key)
        set(SAVED_STATE_REGISTRY_OWNER_KEY, activity)
        set(VIEW_MODEL_STORE_OWNER_KEY, activity)
        set(androidx.lifecycle.DEFAULT_ARGS_KEY, bundleOf(*args))
    }

    /**
     * The steps' states are Compose states: a write asks Compose's main dispatcher to send the apply
     * notifications. Run it before the test ends, or Robolectric drops that message and the
     * dispatcher stays stuck for every later test of the JVM.
     */
    @After
    fun runTheMainLooper() = ShadowLooper.idleMainLooper()

    @Test
    fun mobileNumberStepLeadsToTheNewPasswordStep() {
        val viewModel = ViewModelProvider(activity)[MobileNumberViewModel::class.java]
        val state = viewModel.uiState.value
        state.updatePhoneNumber("6912")
        state.setPhoneNumberValidity(state.validatePhoneNumber(state.phoneNumber.value))
        assertEquals(false, state.isValid.value)
        state.updatePhoneNumber("6922222222")
        state.setPhoneNumberValidity(state.validatePhoneNumber(state.phoneNumber.value))
        assertEquals(true, state.isValid.value)
        state.onContinue()
        assertEquals(NavigationEvent.NavigateSafe(NewPasswordRoute("6922222222")), viewModel.events.value.navigate.state.value)
    }

    @Test
    fun newPasswordGoesToTheOtpForTheReset() {
        val extras = extras("new-password", "validMsisdn" to "6922222222")
        val viewModel = ViewModelProvider.create(activity.viewModelStore, activity.defaultViewModelProviderFactory, extras)[NewPasswordViewModel::class.java]
        val state = viewModel.uiState.value
        state.updatePasswordTextFieldValue("new12345")
        state.updateConfirmPasswordTextFieldValue("new1234")
        state.onButtonToCommunicationClicked()
        assertEquals(null, viewModel.events.value.navigate.state.value)
        state.updateConfirmPasswordTextFieldValue("new12345")
        state.onButtonToCommunicationClicked()
        val route = (viewModel.events.value.navigate.state.value as NavigationEvent.NavigateSafe).navigationState
        assertEquals(OtpNavigationRoute("6922222222", OtpType.ResetPassword("new12345")), route)
    }

    @Test
    fun theOtpSetsTheNewPassword() {
        backend.accounts["306922222223"] = Backend.Account("306922222223", "old12345", "", null)
        backend.otps["306922222223"] = "4321"
        val otpType = OtpTypeOptions.serializeAsValue(OtpType.ResetPassword("new12345")).let(android.net.Uri::decode)
        val viewModel = ViewModelProvider.create(activity.viewModelStore, activity.defaultViewModelProviderFactory,
            extras("otp", "msisdn" to "6922222223", "otpType" to otpType))[EnterOtpViewModel::class.java]
        viewModel.uiState.value.onOtpTextFieldValueChanged("4321")
        viewModel.uiState.value.onNextClicked()
        repeat(250) { if (viewModel.navigationState.value.navigate.state.value == null) { Screen.idle(); Thread.sleep(20) } }
        assertEquals(NavigationEvent.NavigateSafe(OtpSuccessRoute(R.string.resetPasswordSuccess)), viewModel.navigationState.value.navigate.state.value)
        assertEquals("new12345", backend.accounts.getValue("306922222223").password)
    }
}
