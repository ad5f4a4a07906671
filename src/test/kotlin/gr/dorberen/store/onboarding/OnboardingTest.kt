/*
 * Drives the sign-up flow through the real activity against the stub backend. Chained helper steps
 * cover welcome, number, password, terms and registration, and each one awaits the next screen's
 * title before returning, so every test starts from the step it needs. The tests then assert on
 * the backend's recorded accounts, one-time codes and consents, or on on-screen messages and
 * button states. Numbers are typed as ten digits but looked up in the backend with a 30 prefix:
 * 6912345601 is stored as 306912345601.
 */
package gr.dorberen.store.onboarding

import android.content.SharedPreferences
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.lobby.pastTheSplash
import gr.dorberen.store.login.host
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.OnboardingEndpoints
import gr.dorberen.store.ui.app.AppActivity
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * ON1-ON9 from the start, AppActivity's AppFragment with its AppNavHost, behind the splash's check
 * (a new user: the welcome wizard, then the onboarding), against the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    /**
     * Property initialisers run in declaration order, so the backend is started before the
     * activity is built.
     */
    private val backend = Backend.start()
    private val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()

    /** The wizard skipped: the onboarding's welcome. */
    private fun open() {
        activity.pastTheSplash()
        // A new user first meets the wizard; Skip leads to the onboarding welcome, and the wait
        // ends once its Create an account button shows.
        Screen.await(activity, "Skip")
        Screen.click(activity, "Skip")
        Screen.await(activity, "Create an account")
    }

    /** Welcome -> number, up to the password step. */
    private fun toPassword(msisdn: String) {
        open()
        Screen.click(activity, "Create an account")
        Screen.await(activity, "Create your account")
        Screen.type(activity, msisdn, "Mobile number")
        Screen.click(activity, "Continue")
        Screen.await(activity, "Choose a password")
    }

    /** ... and on to the terms step. */
    private fun toTerms(msisdn: String, password: String) {
        toPassword(msisdn)
        Screen.type(activity, password, "Password")
        Screen.type(activity, password, "Confirm password")
        Screen.click(activity, "Continue")
        Screen.await(activity, "Terms and communication")
    }

    /** ... registered, at the OTP's first step. */
    private fun toSendCode(msisdn: String) {
        // store2026 mixes letters and digits and does not contain the number, so it passes the
        // password rules that eachStepWaitsForValidInput exercises.
        toTerms(msisdn, "store2026")
        Screen.toggle(activity, "I accept the terms")
        Screen.click(activity, "Register")
        Screen.await(activity, "Send code")
    }

    @Test
    fun newUserRegistersConfirmsTheNumberAndReachesHome() {
        toSendCode("6912345601")
        // Registration alone stores the account with its password, before any code has been sent.
        assertEquals("store2026", backend.accounts.getValue("306912345601").password)
        Screen.click(activity, "Send code")
        Screen.await(activity, "Enter the code")
        // The code is read from the backend's record of what it sent, so the test needs no fixed
        // value.
        Screen.type(activity, backend.otps.getValue("306912345601"))
        Screen.click(activity, "Next")
        Screen.await(activity, "Join the rewards programme")
        Screen.toggle(activity, "I want to join")
        Screen.click(activity, "Continue")
        Screen.await(activity, "Your choice is saved. Welcome to the store!")
        Screen.click(activity, "Continue")
        // Advances the main looper's clock by two seconds, so that delayed main-thread work queued
        // by the final Continue gets to run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        // the lobby alone below what it may show over itself (its prompts)
        assertEquals(listOf(R.id.nav_app, R.id.dashboard_graph, R.id.lobbyFragment), activity.host().navController.currentBackStack.value.take(3).map { it.destination.id })
        val component = (activity.application as StoreApplication).generatedComponent() as StoreComponent
        // Joining the rewards programme is stored as the string true under this preference key.
        assertEquals("true", component.get(SharedPreferences::class.java).getString("PREFS_LOYALTY_SELECTION", null))
    }

    @Test
    fun welcomeOffersTheLogin() {
        open()
        Screen.click(activity, "Log in")
        Screen.await(activity, "Forgot your password?")
    }

    /** ON2-ON4 check what they send: a number or password breaking the rules, or the terms not accepted, keep the step's button disabled. */
    @Test
    fun eachStepWaitsForValidInput() {
        open()
        Screen.click(activity, "Create an account")
        Screen.await(activity, "Create your account")
        // 6812345678 has ten digits but starts with 68, so it breaks the starts-with-69 rule and
        // Continue stays disabled.
        Screen.type(activity, "6812345678", "Mobile number")
        Screen.await(activity, "Enter a 10-digit mobile number starting with 69.")
        assertFalse(Screen.isEnabled(activity, "Continue"))
        Screen.type(activity, "6912345602", "Mobile number")
        Screen.click(activity, "Continue")
        Screen.await(activity, "Choose a password")
        // storestore has no digits, and x6912345602 has both letters and digits but contains the
        // number typed at the previous step; each one shows its own message.
        Screen.type(activity, "storestore", "Password")
        Screen.await(activity, "The password must contain both letters and digits.")
        Screen.type(activity, "x6912345602", "Password")
        Screen.await(activity, "The password must not contain your mobile number.")
        assertFalse(Screen.isEnabled(activity, "Continue"))
        Screen.type(activity, "store2026", "Password")
        Screen.type(activity, "store2026", "Confirm password")
        Screen.click(activity, "Continue")
        Screen.await(activity, "Terms and communication")
        // Register is disabled until the terms are accepted and becomes enabled right after the
        // toggle.
        assertFalse(Screen.isEnabled(activity, "Register"))
        Screen.toggle(activity, "I accept the terms")
        assertTrue(Screen.isEnabled(activity, "Register"))
    }

    @Test
    fun registeredNumberIsRefused() {
        // The number is registered beforehand under its prefixed key, so the registration attempt
        // is refused.
        backend.accounts["306912345603"] = Backend.Account("306912345603", "other2026", "", null)
        toTerms("6912345603", "store2026")
        Screen.toggle(activity, "I accept the terms")
        Screen.click(activity, "Register")
        Screen.await(activity, "This mobile number is already registered. Log in instead.")
    }

    @Test
    fun adjustedConsentsGoWithTheRegistration() {
        toTerms("6912345604", "store2026")
        // The link opens the consent choices. The expected map has commercialOffersGroups false
        // and no SMS channel, matching the two toggles made here.
        Screen.clickLink(activity, "Adjust my choices")
        Screen.await(activity, "Push notifications")
        Screen.toggle(activity, "News and offers of the group")
        Screen.toggle(activity, "SMS")
        Screen.toggle(activity, "I accept the terms")
        Screen.click(activity, "Register")
        Screen.await(activity, "Send code")
        assertEquals(mapOf("commercialComGroups" to true, "commercialOffersGroups" to false, "channels" to listOf("PUSH_NOTIFY", "EMAIL", "CALL", "VIBER")),
            OnboardingEndpoints.consents["306912345604"])
    }

    @Test
    fun codeThatCannotBeSentIsReported() {
        toSendCode("6912345605")
        // Marks the code endpoint as down in the backend; the finally block removes the mark even
        // if the await fails, leaving the backend as it was.
        backend.down += "retailapi.example/byod/otp"
        try {
            Screen.click(activity, "Send code")
            Screen.await(activity, "The code could not be sent. Please try again.")
        } finally {
            backend.down -= "retailapi.example/byod/otp"
        }
    }

    @Test
    fun wrongCodeIsRefused() {
        toSendCode("6912345606")
        Screen.click(activity, "Send code")
        Screen.await(activity, "Enter the code")
        // Types a code that surely differs from the one sent: 1111 if the sent code is 0000,
        // otherwise 0000.
        Screen.type(activity, if (backend.otps["306912345606"] == "0000") "1111" else "0000")
        Screen.click(activity, "Next")
        Screen.await(activity, "The code is not valid. Check the SMS and try again.")
    }

    @Test
    fun codeIsSentAgainWithTheTimer() {
        toSendCode("6912345607")
        Screen.click(activity, "Send code")
        Screen.await(activity, "Enter the code")
        // The first code is kept so the test can show that Send again issues a different one.
        val first = backend.otps.getValue("306912345607")
        Screen.click(activity, "Send again")
        // Waits for the timer text 09:5, which follows the resend.
        Screen.await(activity, "09:5")
        assertNotEquals(first, backend.otps.getValue("306912345607"))
    }
}
