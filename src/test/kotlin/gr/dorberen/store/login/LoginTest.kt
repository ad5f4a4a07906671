/*
 * Drives login through the real AppActivity against a Backend seeded with three accounts, one of
 * which has a non-empty third field. The helpers open the login screen from the More menu and fill
 * the form by field label. Each test then checks what the screen shows and, through the backend's
 * session and account maps, whether a session was opened or a password changed.
 */
package gr.dorberen.store.login

import androidx.navigation.fragment.NavHostFragment
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.lobby.pastTheSplash
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.ui.app.AppActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.ChangeTrackersStatusUseCase
import unnamed.LoginDestination
import unnamed.SportsScreenObject

/**
 * Returns the nav host from the activity's layout. Callers use its navController to navigate
 * directly or to inspect the back stack.
 */
internal fun AppActivity.host() = supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment

/** The More menu's login-gated "Login and security" row: for a logged-out user the pre-lobby opens at the login screen. */
internal fun AppActivity.openLogin() {
    // Navigates straight to the More menu and waits for the row labelled with SportsScreenObject's
    // text. It taps that row, then the one with LoginDestination's title, and the awaited link
    // confirms that the login screen is up.
    host().navController.navigate(R.id.moreMenuFragment)
    Screen.await(this, getString(SportsScreenObject.textRes))
    Screen.click(this, getString(SportsScreenObject.textRes))
    Screen.click(this, getString(LoginDestination.titleRes))
    Screen.await(this, "Forgot your password?")
}

/**
 * Types into the fields found by their labels and taps Log in. Numbers are typed without the
 * leading 30 that the stored account keys carry.
 */
internal fun AppActivity.logIn(number: String, password: String) {
    Screen.type(this, number, "Mobile number")
    Screen.type(this, password, "Password")
    Screen.click(this, "Log in")
}

/** LG1-LG3 against the stand-in, in the pre-lobby host opened from the More menu, and from the start. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val backend = Backend.start().also {
        it.accounts["306900000431"] = Backend.Account("306900000431", "secret123", "", null)
        // This account is used by the other-device test; it differs from the first account only in
        // its third field.
        it.accounts["306900000432"] = Backend.Account("306900000432", "secret123", "other-device", null)
        it.accounts["306922222223"] = Backend.Account("306922222223", "old12345", "", null)
    }
    private val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()

    @Test
    fun aWrongPasswordIsRefusedWithTheCodesMessage() {
        activity.openLogin()
        // Counts sessions before the attempt, so the final assertion shows that the refused login
        // opened none.
        val sessions = backend.sessions.size
        activity.logIn("6900000431", "wrong1234")
        Screen.await(activity, activity.getString(unnamed.R.string.login_incorrect_phone_or_password))
        assertEquals(sessions, backend.sessions.size)
    }

    /** From the start: AppFragment's AppNavHost, behind the splash's check. With no caller, the quick-login set-up ends in the lobby. */
    @Test
    fun fromTheStartAPasswordLoginReachesTheLobby() {
        // Invokes the trackers-status use case with true before the splash is passed.
        runBlocking { ((activity.application as StoreApplication).generatedComponent() as StoreComponent).get(ChangeTrackersStatusUseCase::class.java)(true) }
        activity.pastTheSplash()
        Screen.await(activity, "Skip")
        Screen.click(activity, "Skip")
        Screen.await(activity, "Already have an account?")
        Screen.click(activity, "Log in")
        Screen.await(activity, "Forgot your password?")
        // Counts only this number's sessions, so the check after login expects exactly one new
        // session.
        val sessions = backend.sessions.values.count { it == "306900000431" }
        activity.logIn("6900000431", "secret123")
        Screen.await(activity, "Quick login")
        assertEquals(sessions + 1, backend.sessions.values.count { it == "306900000431" })
        Screen.click(activity, "Later")
        Screen.click(activity, activity.getString(unnamed.R.string.quickLoginCancelDialogConfirm))
        // Twenty rounds of idling with short sleeps give background work time to reach the lobby
        // before the back stack is read.
        repeat(20) { Screen.idle(); Thread.sleep(10) }
        // the lobby (a prompt of its own may stand over it)
        assertTrue(activity.host().navController.currentBackStack.value.any { it.destination.id == R.id.lobbyFragment })
    }

    /** LG1's form: the login waits for a valid number and password. */
    @Test
    fun anEmptyOrInvalidFieldKeepsTheLoginDisabled() {
        activity.openLogin()
        // An empty form, then a password alone, then a nine-digit number all keep the button
        // disabled; only the ten-digit number enables it.
        assertFalse(Screen.isEnabled(activity, "Log in"))
        Screen.type(activity, "secret123", "Password")
        assertFalse(Screen.isEnabled(activity, "Log in"))
        Screen.type(activity, "690000043", "Mobile number")
        assertFalse(Screen.isEnabled(activity, "Log in"))
        Screen.type(activity, "6900000431", "Mobile number")
        assertTrue(Screen.isEnabled(activity, "Log in"))
    }

    @Test
    fun anotherDevicesNumberIsConfirmedByOtp() {
        activity.openLogin()
        activity.logIn("6900000432", "secret123")
        // The other-device account is first asked to continue as itself; answering yes leads to
        // the number confirmation.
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
        assertFalse(Screen.isEnabled(activity, "Continue"))
        // A nine-digit number keeps Continue disabled; only the full ten digits let the flow go
        // on.
        Screen.type(activity, "692222222", "Mobile number")
        assertFalse(Screen.isEnabled(activity, "Continue"))
        Screen.type(activity, "6922222223", "Mobile number")
        Screen.click(activity, "Continue")
        Screen.await(activity, "Choose a password")
        Screen.type(activity, "new12345", "Password")
        // A confirmation one digit short shows the mismatch message and keeps Continue disabled
        // until it matches.
        Screen.type(activity, "new1234", "Confirm password")
        Screen.await(activity, "The passwords do not match.")
        assertFalse(Screen.isEnabled(activity, "Continue"))
        Screen.type(activity, "new12345", "Confirm password")
        Screen.click(activity, "Continue")
        Screen.await(activity, "Send code")
        Screen.click(activity, "Send code")
        Screen.await(activity, "Enter the code")
        // Reads the code the backend recorded for this number, so the test enters the code that
        // was actually sent.
        Screen.type(activity, backend.otps.getValue("306922222223"))
        Screen.click(activity, "Next")
        Screen.await(activity, activity.getString(unnamed.R.string.resetPasswordSuccess))
        // The backend's stored account now holds the new password, which shows the reset reached
        // it.
        assertEquals("new12345", backend.accounts.getValue("306922222223").password)
    }
}
