package gr.dorberen.store.login

import androidx.navigation.fragment.NavHostFragment
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.ui.app.AppActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.LoginDestination
import unnamed.SportsScreenObject
import unnamed.StringRes

internal fun AppActivity.host() = supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment

/** The More menu's login-gated "Login and security" row: for a logged-out user the pre-lobby opens at the login screen. */
internal fun AppActivity.openLogin() {
    host().navController.navigate(R.id.moreMenuFragment)
    Screen.await(this, getString(SportsScreenObject.textRes))
    Screen.click(this, getString(SportsScreenObject.textRes))
    Screen.click(this, getString(LoginDestination.titleRes))
    Screen.await(this, "Forgot your password?")
}

internal fun AppActivity.logIn(number: String, password: String) {
    Screen.type(this, number, "Mobile number")
    Screen.type(this, password, "Password")
    Screen.click(this, "Log in")
}

/** LG1-LG3 in the pre-lobby host, opened from the More menu, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val backend = Backend.start().also {
        it.accounts["306900000401"] = Backend.Account("306900000401", "secret123", "", null)
        it.accounts["306900000402"] = Backend.Account("306900000402", "secret123", "other-device", null)
        it.accounts["306922222223"] = Backend.Account("306922222223", "old12345", "", null)
    }
    private val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()

    @Test
    fun aWrongPasswordIsRefusedWithItsMessageTheRightOneLeadsToQuickLogin() {
        activity.openLogin()
        activity.logIn("6900000401", "wrong1234")
        Screen.await(activity, activity.getString(unnamed.R.string.login_incorrect_phone_or_password))
        Screen.click(activity, "Confirm")
        val sessions = backend.sessions.values.count { it == "306900000401" }
        Screen.type(activity, "secret123", "Password")
        Screen.click(activity, "Log in")
        Screen.await(activity, "Quick login")
        assertEquals(sessions + 1, backend.sessions.values.count { it == "306900000401" })
    }

    @Test
    fun anotherDevicesNumberIsConfirmedByOtp() {
        activity.openLogin()
        activity.logIn("6900000402", "secret123")
        Screen.await(activity, activity.getString(unnamed.R.string.continue_as))
        Screen.click(activity, activity.getString(unnamed.R.string.yes))
        Screen.await(activity, "Confirm your number")
    }

    /** LG2, LG3: number, new password, then the reset OTP (the code the stand-in sent). */
    @Test
    fun thePasswordIsResetThroughTheOtp() {
        activity.openLogin()
        Screen.click(activity, "Forgot your password?")
        Screen.await(activity, "Reset your password")
        Screen.type(activity, "6922222223", "Mobile number")
        Screen.click(activity, "Continue")
        Screen.await(activity, "Choose a password")
        Screen.type(activity, "new12345", "Password")
        Screen.type(activity, "new1234", "Confirm password")
        Screen.click(activity, "Continue")
        Screen.type(activity, "new12345", "Confirm password")
        Screen.click(activity, "Continue")
        Screen.await(activity, "Send code")
        Screen.click(activity, "Send code")
        Screen.await(activity, "Enter the code")
        Screen.type(activity, backend.otps.getValue("306922222223"))
        Screen.click(activity, "Next")
        Screen.await(activity, activity.getString(unnamed.R.string.resetPasswordSuccess))
        assertEquals("new12345", backend.accounts.getValue("306922222223").password)
    }
}
