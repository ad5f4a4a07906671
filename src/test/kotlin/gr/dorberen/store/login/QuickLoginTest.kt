/*
 * Exercises quick-login set-up and use in the real activity, with one account seeded in the
 * Backend before the activity is built. Tests reach the quick-login screen through the normal
 * login, or open the pre-lobby directly at a quick-login route. Outcomes are checked through
 * SessionSecurity's isLocked and isEnabled and through ValidatePinUseCase, both looked up from the
 * component on each use.
 */
package gr.dorberen.store.login

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.store.ui.quicklogin.biometrics.viewmodel.QuickLoginBiometricsViewModel
import gr.dorberen.store.ui.quicklogin.pin.setup.viewmodel.PinSetupViewModel
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowLooper
import unnamed.JsonFactory
import unnamed.KeystoreInitializer
import unnamed.NavigationEvent
import unnamed.NavigationRoute2
import unnamed.Outcome
import unnamed.QuickLoginBiometricsRoute
import unnamed.QuickLoginPinRoute
import unnamed.SessionSecurity
import unnamed.TrackersNavigationRoute
import unnamed.ValidatePinUseCase

/**
 * QL1-QL7 in the hosts the program gives them: the More menu's "Login and security" opens the
 * pre-lobby (login, then the quick-login set-up), which hands its result back to the menu, which
 * goes on to the security settings. QL4 after a restart is AppHostsTest's.
 */
@RunWith(RobolectricTestRunner::class)
class QuickLoginTest {
    /**
     * The account is added in init, before the activity property below is built, because Kotlin
     * runs property initializers and init blocks in declaration order.
     */
    init { Backend.start().accounts["306900000411"] = Backend.Account("306900000411", "secret123", "", null) }
    private val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
    private val component = (activity.application as StoreApplication).generatedComponent() as StoreComponent
    private val security get() = component.get(SessionSecurity::class.java)
    /**
     * True only when PIN validation answers SUCCESS for this PIN.
     */
    private fun pinIs(pin: String) = component.get(ValidatePinUseCase::class.java).validate(pin) == Outcome.SUCCESS

    private fun toQuickLogin() {
        activity.openLogin()
        activity.logIn("6900000411", "secret123")
        Screen.await(activity, "Quick login")
    }

    /** Login, PIN and biometrics set up through the screens; the menu then opens the security settings. */
    private fun toSecurity() {
        // Activate on the quick-login screen leads to PIN creation, and typing four digits moves
        // on to biometrics. The second Activate ends on the security settings, which the assertion
        // checks.
        toQuickLogin()
        Screen.click(activity, "Activate")
        Screen.await(activity, "Create your PIN")
        Screen.type(activity, "1357")
        Screen.await(activity, "Log in with biometrics")
        Screen.click(activity, "Activate")
        Screen.await(activity, "Sign in with biometrics")
        assertEquals(R.id.securitySettingsFragment, activity.host().navController.currentDestination!!.id)
    }

    /**
     * Opens the pre-lobby the way a caller would, with its start route serialized to JSON and a
     * request key, skipping the login screens.
     */
    private fun open(route: NavigationRoute2) = activity.host().navController.navigate(R.id.preLobbyFragment,
        bundleOf("startDestination" to JsonFactory.json.encodeToString(route), "requestKey" to "K"))

    @Test
    fun laterAsksFirstThenReturnsToTheMenuWithoutQuickLogin() {
        toQuickLogin()
        // Later asks for confirmation first; once confirmed, the menu returns with neither the PIN
        // lock nor quick login on.
        Screen.click(activity, "Later")
        Screen.click(activity, activity.getString(unnamed.R.string.quickLoginCancelDialogConfirm))
        Screen.await(activity, "Sign in with biometrics")
        assertFalse(security.isLocked() || security.isEnabled())
    }

    @Test
    fun aPinAndBiometricsAreSetUp() {
        toSecurity()
        assertEquals(true, pinIs("1357") && security.isEnabled())
    }

    @Test
    fun thePinIsChangedFromTheSecuritySettings() {
        toSecurity()
        Screen.click(activity, "Change PIN")
        Screen.await(activity, "Enter your new PIN")
        Screen.type(activity, "2468")
        Screen.await(activity, "Sign in with biometrics")
        // After the change, the old PIN fails to validate and the new one succeeds.
        assertEquals(listOf(false, true), listOf(pinIs("1357"), pinIs("2468")))
    }

    /** Switching the PIN off leaves biometrics; switching off the last method asks, then removes quick login. */
    @Test
    fun securitySettingsSwitchThePinAndBiometricsOff() {
        toSecurity()
        // Switching the PIN off clears the lock, but quick login stays enabled because biometrics
        // remain.
        Screen.toggle(activity, "Sign in with PIN", after = true)
        assertEquals(listOf(false, true), listOf(security.isLocked(), security.isEnabled()))
        Screen.toggle(activity, "Sign in with biometrics", after = true)
        Screen.await(activity, "Turn off quick login?")
        Screen.click(activity, "Delete")
        Screen.await(activity, "Sign in with PIN")
        assertFalse(security.isEnabled())
    }

    @Test
    fun threeWrongPinsLockQuickLoginAndLeadToThePassword() {
        // Sets PIN 1357 directly through the set-up view model, so the PIN screen has a PIN to
        // check entries against.
        ViewModelProvider(activity)[PinSetupViewModel::class.java].onPinEntered("1357")
        open(QuickLoginPinRoute)
        Screen.await(activity, "Enter your PIN")
        // Three wrong entries raise the attempts dialog, and the lock is then off; confirming the
        // dialog leads to the password login.
        repeat(3) { Screen.type(activity, "2468") }
        Screen.await(activity, activity.getString(R.string.pinAttemptsDialogTitle))
        assertFalse(security.isLocked())
        Screen.click(activity, activity.getString(R.string.pinAttemptsDialogConfirm))
        Screen.await(activity, "Forgot your password?")
    }

    /** QL5: the screen asks the device at once; Cancel offers the password login instead. */
    @Test
    fun theBiometricsScreenAsksTheDeviceAndCancelLeadsToThePassword() {
        // The keystore is initialized before the route opens. The assertion then checks that a
        // device prompt was raised as soon as the screen showed.
        component.get(KeystoreInitializer::class.java).initialize()
        open(QuickLoginBiometricsRoute)
        Screen.await(activity, "Log in with biometrics")
        assertNotNull(ShadowBiometricPrompt.getCurrentPrompt())
        Screen.click(activity, "Cancel")
        Screen.click(activity, activity.getString(unnamed.R.string.dismiss_quick_login_dialog_btn_confirm_txt))
        Screen.await(activity, "Forgot your password?")
    }

    /** Robolectric's prompt answers a success without the CryptoObject AuthCallback requires: the success is the view model's. */
    @Test
    fun aBiometricsSuccessLogsIn() {
        val viewModel = ViewModelProvider(activity)[QuickLoginBiometricsViewModel::class.java]
        // Calls the success callback directly on the view model's actions, without going through
        // the prompt.
        viewModel.actions.value.onBiometricsAuthenticated()
        // Polls up to 100 times, idling the main looper 50 ms per round, until a navigation event
        // appears. That allows about five seconds of looper time in all.
        repeat(100) { if (viewModel.actions.value.navigate.state.value == null) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); Thread.sleep(10) } }
        // A successful biometric login emits NavigateSafe with the trackers route.
        assertEquals(NavigationEvent.NavigateSafe(TrackersNavigationRoute), viewModel.actions.value.navigate.state.value)
    }
}
